package load.file;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the products of a MyBusiness POS point of sale from its SQL Server database. The source
 * table (tableName, in dbSchema when one is given) has the columns id, codigo, descripcion, precio,
 * precio2, depto (integer), depto_nombre, tipo (PESO, UNIDAD, ...) and codebar. A whole JDBC URL
 * in dbUrl points the connector at another server.
 */
public class MyBusinessPosSQLServerConnector {

    public MyBusinessPosSQLServerConnector() {
    }

    /**
     * @param dbUrl host[:port] of the SQL Server, or a whole JDBC URL
     * @param dbType source engine; only SQLSERVER is read by this connector
     * @param dbname database name on that server
     * @return every product of the table, ordered by id
     */
    public static List<MyBusinessPosProducto> getPLUs(String dbUrl, String dbUser, String dbPassword, String tableName,
            String dbType, String dbname, String dbSchema) throws SQLException, ClassNotFoundException {
        String url = dbUrl;
        if (!url.startsWith("jdbc:")) {
            Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
            url = "jdbc:sqlserver://" + dbUrl + ";databaseName=" + dbname + ";encrypt=false";
        }
        String table = (dbSchema == null || dbSchema.trim().isEmpty()) ? tableName : dbSchema.trim() + "." + tableName;
        List<MyBusinessPosProducto> plus = new ArrayList<>();
        try (Connection con = DriverManager.getConnection(url, dbUser, dbPassword);
             Statement st = con.createStatement();
             ResultSet rs = st.executeQuery("SELECT id, codigo, descripcion, precio, precio2, depto, depto_nombre, tipo, codebar FROM "
                     + table + " ORDER BY id")) {
            while (rs.next()) {
                plus.add(new MyBusinessPosProducto(rs.getString("id"), rs.getString("codigo"), rs.getString("descripcion"),
                        rs.getDouble("precio"), rs.getDouble("precio2"), rs.getInt("depto"), rs.getString("depto_nombre"),
                        rs.getString("tipo"), rs.getString("codebar")));
            }
        }
        return plus;
    }

    /**
     * Un producto de MyBusiness POS.
     */
    public static class MyBusinessPosProducto {

        private final String id;
        private final String codigo;
        private final String descripcion;
        private final double precio;
        private final double precio2;
        private final int depto;
        private final String deptoNombre;
        private final String tipo;
        private final String codebar;

        public MyBusinessPosProducto(String id, String codigo, String descripcion, double precio, double precio2, int depto,
                String deptoNombre, String tipo, String codebar) {
            this.id = id;
            this.codigo = codigo;
            this.descripcion = descripcion;
            this.precio = precio;
            this.precio2 = precio2;
            this.depto = depto;
            this.deptoNombre = deptoNombre;
            this.tipo = tipo;
            this.codebar = codebar;
        }

        public String getId() {
            return id;
        }

        public String getCodigo() {
            return codigo;
        }

        public String getDescripcion() {
            return descripcion;
        }

        public double getPrecio() {
            return precio;
        }

        public double getPrecio2() {
            return precio2;
        }

        public int getDepto() {
            return depto;
        }

        public String getDeptoNombre() {
            return deptoNombre;
        }

        public String getTipo() {
            return tipo;
        }

        public String getCodebar() {
            return codebar;
        }

        @Override
        public String toString() {
            return id + " " + codigo + " " + descripcion + " " + precio + " " + precio2 + " " + depto + " " + deptoNombre + " " + tipo + " " + codebar;
        }
    }
}
