package load.file;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the products of an Eleventas point of sale from its Firebird database. The source table
 * (tableName, in dbSchema when one is given) has the columns id (integer), codigo, descripcion,
 * precio, depto (integer), depto_nombre and tipo (PESO, UNIDAD, ...).
 */
public class EleventasFirebirdDBConnector {

    public EleventasFirebirdDBConnector() {
    }

    /**
     * @param dbUrl host[:port] of the Firebird server, or a whole JDBC URL
     * @param dbType source engine; only FIREBIRD is read by this connector
     * @param dbname database path or alias on that server
     * @return every product of the table, ordered by id
     */
    public static List<EleventasProducto> getPLUs(String dbUrl, String dbUser, String dbPassword, String tableName,
            String dbType, String dbname, String dbSchema) throws SQLException, ClassNotFoundException {
        String url = dbUrl;
        if (!url.startsWith("jdbc:")) {
            Class.forName("org.firebirdsql.jdbc.FBDriver");
            url = "jdbc:firebirdsql://" + dbUrl + "/" + dbname;
        }
        String table = (dbSchema == null || dbSchema.trim().isEmpty()) ? tableName : dbSchema.trim() + "." + tableName;
        List<EleventasProducto> plus = new ArrayList<>();
        try (Connection con = DriverManager.getConnection(url, dbUser, dbPassword);
             Statement st = con.createStatement();
             ResultSet rs = st.executeQuery("SELECT id, codigo, descripcion, precio, depto, depto_nombre, tipo FROM "
                     + table + " ORDER BY id")) {
            while (rs.next()) {
                plus.add(new EleventasProducto(rs.getInt("id"), rs.getString("codigo"), rs.getString("descripcion"),
                        rs.getDouble("precio"), rs.getInt("depto"), rs.getString("depto_nombre"), rs.getString("tipo")));
            }
        }
        return plus;
    }

    /**
     * Un producto de Eleventas.
     */
    public static class EleventasProducto {

        private final int id;
        private final String codigo;
        private final String descripcion;
        private final double precio;
        private final int depto;
        private final String deptoNombre;
        private final String tipo;

        public EleventasProducto(int id, String codigo, String descripcion, double precio, int depto, String deptoNombre, String tipo) {
            this.id = id;
            this.codigo = codigo;
            this.descripcion = descripcion;
            this.precio = precio;
            this.depto = depto;
            this.deptoNombre = deptoNombre;
            this.tipo = tipo;
        }

        public int getId() {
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

        public int getDepto() {
            return depto;
        }

        public String getDeptoNombre() {
            return deptoNombre;
        }

        public String getTipo() {
            return tipo;
        }

        @Override
        public String toString() {
            return id + " " + codigo + " " + descripcion + " " + precio + " " + depto + " " + deptoNombre + " " + tipo;
        }
    }
}
