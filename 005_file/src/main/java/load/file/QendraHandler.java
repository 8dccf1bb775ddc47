package load.file;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Keeps a copy of each imported product in the Qendra scale database (Firebird). The database is
 * reached through Jaybird at 127.0.0.1 with the path the settings give (qendraPath, or the
 * default install path) and the login qendraUser/qendraPass. Each product is written to the table
 * PLU (ID bigint, NOMBRE varchar(56), PRECIO double precision, TIPO char(1) 'P' weighed or 'U'
 * unit, SECCION integer, VENCIMIENTO integer days), inserted or updated by ID.
 */
public class QendraHandler {

    private static final String UPSERT = "UPDATE OR INSERT INTO PLU (ID, NOMBRE, PRECIO, TIPO, SECCION, VENCIMIENTO) "
            + "VALUES (?, ?, ?, ?, ?, ?) MATCHING (ID)";

    protected Connection connection;

    /**
     * Opens the Qendra database file. A connection failure is logged and leaves the handler
     * without a connection, so the inserts are skipped.
     *
     * @throws ClassNotFoundException when the Firebird driver is missing
     */
    public void connectDB(String fdbPath) throws ClassNotFoundException {
        Class.forName("org.firebirdsql.jdbc.FBDriver");
        try {
            connection = DriverManager.getConnection("jdbc:firebirdsql://127.0.0.1/" + fdbPath,
                    ConfigProperties.ConfigFile.getQendraUser(), ConfigProperties.ConfigFile.getQendraPass());
        } catch (SQLException ex) {
            connection = null;
            CustomLogger.getInstance().writeLog(MainApp.ERROR, "Qendra", "No se pudo abrir " + fdbPath + ": " + ex.toString());
        }
    }

    /** Writes the product parsed from an item file under the given id. */
    public void InsertProduct(CsvProductRow product, long id) throws SQLException {
        write(id, product.name, product.price, product.unitType, product.departmentId, product.shelfLifeDays);
    }

    protected void write(long id, String name, double price, char unitType, int section, int days) throws SQLException {
        if (connection == null) {
            return;
        }
        try (PreparedStatement ps = connection.prepareStatement(UPSERT)) {
            ps.setLong(1, id);
            ps.setString(2, name.length() > 56 ? name.substring(0, 56) : name);
            ps.setDouble(3, price);
            ps.setString(4, unitType == 'P' ? "P" : "U");
            ps.setInt(5, section);
            ps.setInt(6, days);
            ps.execute();
        }
    }
}
