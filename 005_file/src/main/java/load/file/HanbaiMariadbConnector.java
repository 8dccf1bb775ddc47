package load.file;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the products of a Hanbai point of sale from its MariaDB database, at the server and
 * database given, with the login of the settings (importDBUser, importDBPass). The products are
 * in the table articulos: id, codigo, descripcion, precio, precio2, depto, depto_nombre, tipo
 * (PESO, UNIDAD, ...), codebar, caducidad (shelf-life days), sucursal (branch) and
 * fecha_modificacion (date of the last change).
 */
public class HanbaiMariadbConnector {

    /**
     * Each filter whose argument is empty is left out.
     *
     * @param server host[:port] of the MariaDB server
     * @param initCode first code (codigo) read
     * @param endCode last code read
     * @param date first modification date read (yyyy-MM-dd)
     * @param dateEnd last modification date read (yyyy-MM-dd)
     * @param branch sucursal whose products are read
     * @return the products, ordered by code
     */
    public List<HanbaiProducto> getPLUs(String server, String dbName, String initCode, String endCode, String date,
            String dateEnd, String branch) throws SQLException, ClassNotFoundException {
        Class.forName("org.mariadb.jdbc.Driver");
        StringBuilder sql = new StringBuilder("SELECT id, codigo, descripcion, precio, precio2, depto, depto_nombre, tipo, codebar, caducidad FROM articulos WHERE 1=1");
        List<String> args = new ArrayList<>();
        filter(sql, args, " AND codigo >= ?", initCode);
        filter(sql, args, " AND codigo <= ?", endCode);
        filter(sql, args, " AND fecha_modificacion >= ?", date);
        filter(sql, args, " AND fecha_modificacion <= ?", dateEnd);
        filter(sql, args, " AND sucursal = ?", branch);
        sql.append(" ORDER BY codigo");
        List<HanbaiProducto> plus = new ArrayList<>();
        try (Connection con = DriverManager.getConnection("jdbc:mariadb://" + server + "/" + dbName,
                ConfigProperties.ConfigFile.getImportDBUser(), ConfigProperties.ConfigFile.getImportDBPass());
             PreparedStatement ps = con.prepareStatement(sql.toString())) {
            for (int i = 0; i < args.size(); i++) {
                ps.setString(i + 1, args.get(i));
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    plus.add(new HanbaiProducto(rs.getString("id"), rs.getString("codigo"), rs.getString("descripcion"),
                            rs.getDouble("precio"), rs.getDouble("precio2"), rs.getString("depto"), rs.getString("depto_nombre"),
                            rs.getString("tipo"), rs.getString("codebar"), rs.getInt("caducidad")));
                }
            }
        }
        return plus;
    }

    private static void filter(StringBuilder sql, List<String> args, String condition, String value) {
        if (value != null && !value.trim().isEmpty()) {
            sql.append(condition);
            args.add(value.trim());
        }
    }

    /**
     * Un artículo de Hanbai.
     */
    public static class HanbaiProducto {

        private final String id;
        private final String codigo;
        private final String descripcion;
        private final double precio;
        private final double precio2;
        private final String depto;
        private final String deptoNombre;
        private final String tipo;
        private final String codebar;
        private final int caducidad;

        public HanbaiProducto(String id, String codigo, String descripcion, double precio, double precio2, String depto,
                String deptoNombre, String tipo, String codebar, int caducidad) {
            this.id = id;
            this.codigo = codigo;
            this.descripcion = descripcion;
            this.precio = precio;
            this.precio2 = precio2;
            this.depto = depto;
            this.deptoNombre = deptoNombre;
            this.tipo = tipo;
            this.codebar = codebar;
            this.caducidad = caducidad;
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

        public String getDepto() {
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

        public int getCaducidad() {
            return caducidad;
        }

        @Override
        public String toString() {
            return id + " " + codigo + " " + descripcion + " " + precio + " " + precio2 + " " + depto + " " + deptoNombre + " " + tipo + " " + codebar + " " + caducidad;
        }
    }
}
