/*
 * Imports data from databases of other point-of-sale programs. Each test first builds its own
 * source: a Firebird database file created through FBManager, or the MariaDB schema pos_test. It
 * then runs the import through ImportJobsTest.run and compares the resulting cuora product as one
 * pipe-separated string built by product and row. Before each test the shared static folder of
 * ImportJobsTest is replaced with this test's own temporary folder, so settings and news files
 * land there. Every helper opens and closes its own connection.
 */
package load.file;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import org.firebirdsql.management.FBManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The imports from other programs' databases, through MainApp's command-line path into cuora on
 * 127.0.0.1. Each test makes its source: a Firebird file on the server at 127.0.0.1:3050
 * (SYSDBA/masterkey, db/setup.sh) or the database pos_test on MariaDB at 127.0.0.1:3306 (root,
 * no password). MyBusiness POS, read through a whole JDBC URL, is tested in ImportJobsTest.
 */
class OutsideSourcesTest {

    static final String FIREBIRD_DATA = "/var/lib/firebird/3.0/data/";

    /**
     * An instance field, so each test gets a new folder.
     */
    @TempDir
    Path dir;

    /** A new Firebird file (an older one is dropped) with the given tables and rows. */
    static String firebird(String name, String... sql) throws Exception {
        String path = FIREBIRD_DATA + name;
        // FBManager is closed by try-with-resources after the database is created.
        // setForceCreate(true) replaces a file of the same name, so each run starts from the given
        // tables only.
        try (FBManager manager = new FBManager()) {
            manager.setServer("127.0.0.1");
            manager.setPort(3050);
            manager.setForceCreate(true);
            manager.start();
            manager.createDatabase(path, "SYSDBA", "masterkey");
        }
        // execute closes this connection once the statements have run.
        execute(DriverManager.getConnection("jdbc:firebirdsql://127.0.0.1:3050/" + path, "SYSDBA", "masterkey"), sql);
        return path;
    }

    /** Runs the statements on the MariaDB database pos_test, made when it is not there. */
    static void mariadb(String... sql) throws SQLException {
        // The first URL names no database, so pos_test can be created before anything connects to
        // it. The second connection then opens pos_test directly.
        execute(DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "root", ""), "CREATE DATABASE IF NOT EXISTS pos_test", "USE pos_test");
        execute(DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/pos_test", "root", ""), sql);
    }

    static void execute(Connection con, String... sql) throws SQLException {
        // The passed-in connection is a resource of this try, so it is closed even when a
        // statement fails. Statements run in order and stop at the first failure.
        try (con; Statement st = con.createStatement()) {
            for (String s : sql) {
                st.execute(s);
            }
        }
    }

    /** The values of the row of the query for the id as "a|b|c", or null when there is none. */
    static String row(String url, String user, String password, String sql, long id) throws SQLException {
        // Only the first row is read. The result set is closed together with its statement.
        try (Connection con = DriverManager.getConnection(url, user, password);
             PreparedStatement st = con.prepareStatement(sql)) {
            st.setLong(1, id);
            ResultSet rs = st.executeQuery();
            if (!rs.next()) {
                return null;
            }
            StringBuilder values = new StringBuilder(rs.getString(1));
            // Columns after the first are joined with '|'. A SQL NULL appends the text "null",
            // which is why expected strings end in "|null" when there is no 'lst2' price.
            for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) {
                values.append('|').append(rs.getString(i));
            }
            return values.toString();
        }
    }

    /** The product as "name|attribute|department|department name|lst1 price|lst2 price". */
    static String product(long id) throws SQLException {
        // A LEFT JOIN, so a product without a department row still gives a result. Each price
        // comes from a subquery that is null when that list has no price. The float8 casts make
        // 12.50 read "12.5".
        return row("jdbc:postgresql://127.0.0.1:5432/cuora", "appuser", "",
                "SELECT p.name, p.attribute, p.department_id, d.name,"
                + " (SELECT pricelist::float8 FROM productprice WHERE product_id = p.product_id AND pricelist_version_id = 'lst1'),"
                + " (SELECT pricelist::float8 FROM productprice WHERE product_id = p.product_id AND pricelist_version_id = 'lst2')"
                + " FROM product p LEFT JOIN department d ON d.department_id = p.department_id WHERE p.product_id = ?", id);
    }

    /** The imports write their settings in the folder of this test (ImportJobsTest.run). */
    @BeforeEach
    void settingsFolder() {
        // run writes its settings file into ImportJobsTest.dir, so that folder is pointed here
        // before each test.
        ImportJobsTest.dir = dir;
    }

    @Test
    void eleventasFromFirebird() throws Exception {
        // Two rows whose tipo values differ, PESO and PZA. The checks expect attribute 0 for the
        // first and 1 for the second, and no 'lst2' price for either.
        String fdb = firebird("pos_eleventas.fdb",
                "CREATE TABLE productos (id INTEGER, codigo VARCHAR(20), descripcion VARCHAR(60), precio DOUBLE PRECISION,"
                + " depto INTEGER, depto_nombre VARCHAR(40), tipo VARCHAR(10))",
                "INSERT INTO productos VALUES (1, '950101', 'QUESO DANBO', 12.5, 951, 'FIAMBRERIA', 'PESO')",
                "INSERT INTO productos VALUES (2, '950102', 'YOGUR', 3.25, 952, 'LACTEOS', 'PZA')");
        // For ELEVENTAS, importDBQuery names only the table.
        assertEquals(0, ImportJobsTest.run("fileType", "ELEVENTAS", "importDBType", "FIREBIRD", "importDBIP", "127.0.0.1",
                "importDBPort", "3050", "importDBName", fdb, "importDBUser", "SYSDBA", "importDBPass", "masterkey",
                "importDBQuery", "productos"));
        assertEquals("QUESO DANBO|0|951|FIAMBRERIA|12.5|null", product(950101));
        assertEquals("YOGUR|1|952|LACTEOS|3.25|null", product(950102));
    }

    @Test
    void hanbaiFromMariadb() throws Exception {
        // The table is dropped and created again, so each run starts with exactly these two rows.
        // The second row has an empty depto_nombre.
        mariadb("DROP TABLE IF EXISTS articulos",
                "CREATE TABLE articulos (id VARCHAR(20), codigo VARCHAR(20), descripcion VARCHAR(60), precio DOUBLE, precio2 DOUBLE,"
                + " depto VARCHAR(10), depto_nombre VARCHAR(40), tipo VARCHAR(10), codebar VARCHAR(20), caducidad INTEGER,"
                + " sucursal VARCHAR(10), fecha_modificacion DATE)",
                "INSERT INTO articulos VALUES ('950301', 'H1', 'BIFE ANGOSTO', 30, 28, '955', 'CARNICERIA', 'KG', '', 5, '1', '2026-12-01'),"
                + " ('950302', 'H2', 'HUEVOS', 4.5, 4, '956', '', 'PZ', '', 0, '1', '2026-12-01')");
        // No database type and no query are given. The test expects the articulos rows to be read
        // anyway.
        assertEquals(0, ImportJobsTest.run("fileType", "HANBAI", "importDBIP", "127.0.0.1", "importDBPort", "3306",
                "importDBName", "pos_test", "importDBUser", "root", "importDBPass", ""));
        // precio2 is expected in list 'lst2': 28 beside the 'lst1' price of 30.
        assertEquals("BIFE ANGOSTO|0|955|CARNICERIA|30|28", product(950301));
        // Without a department name the department is named after its number.
        assertEquals("HUEVOS|1|956|Seccion 956|4.5|4", product(950302));
    }

    @Test
    void pvmexQueryOnFirebird() throws Exception {
        // pventa holds whole numbers. The checks expect them divided by 100 (1890 becomes 18.9,
        // 275 becomes 2.75). granel 'S' gives attribute 1 and 'N' gives 0. With no department
        // column, the product gets department 0, named "Seccion 0".
        String fdb = firebird("pos_pvmex.fdb",
                "CREATE TABLE productos (codigo VARCHAR(20), descripcion VARCHAR(60), pventa INTEGER, costo INTEGER,"
                + " existencia INTEGER, granel CHAR(1))",
                "INSERT INTO productos VALUES ('950501', 'ACEITUNAS', 1890, 1000, 10, 'N')",
                "INSERT INTO productos VALUES ('950502', 'GALLETAS', 275, 100, 5, 'S')");
        assertEquals(0, ImportJobsTest.run("fileType", "PVMEX", "importDBType", "FIREBIRD", "importDBIP", "127.0.0.1",
                "importDBPort", "3050", "importDBName", fdb, "importDBUser", "SYSDBA", "importDBPass", "masterkey",
                "importDBQuery", "SELECT * FROM productos"));
        assertEquals("ACEITUNAS|0|0|Seccion 0|18.9|0", product(950501));
        assertEquals("GALLETAS|1|0|Seccion 0|2.75|0", product(950502));
    }

    @Test
    void qendraCopyOfAnIntellibuildNewsFile() throws Exception {
        // The PLU table starts empty. Its rows can only come from the import copying the news file
        // into it.
        String fdb = firebird("pos_qendra.fdb",
                "CREATE TABLE PLU (ID BIGINT NOT NULL PRIMARY KEY, NOMBRE VARCHAR(56), PRECIO DOUBLE PRECISION, TIPO CHAR(1),"
                + " SECCION INTEGER, VENCIMIENTO INTEGER)");
        // Each line has id, section, name, price and type. Section 957 is shared by both lines.
        Path news = Files.writeString(dir.resolve("novedades.csv"), "950401,957,MORTADELA,8.75,P\n950402,957,SALAME,11.2,U\n");
        // With useQendra = 1, the same news file is also expected to be written to the Firebird
        // file named by qendraPath.
        assertEquals(0, ImportJobsTest.run("fileType", "INTELLIBUILD", "modeArchive", "0", "filePathNovedades", news.toString(),
                "useQendra", "1", "qendraPath", fdb, "qendraUser", "SYSDBA", "qendraPass", "masterkey"));
        // The cuora side of the copy, checked for one product.
        assertEquals("SALAME|1|957|Seccion 957|11.2|null", product(950402));
        String qendra = "jdbc:firebirdsql://127.0.0.1:3050/" + fdb;
        // Both lines are read back from PLU with name, price, type and section, showing the type
        // letters P and U are kept as given.
        assertEquals("MORTADELA|8.75|P|957", row(qendra, "SYSDBA", "masterkey", "SELECT NOMBRE, PRECIO, TIPO, SECCION FROM PLU WHERE ID = ?", 950401));
        assertEquals("SALAME|11.2|U|957", row(qendra, "SYSDBA", "masterkey", "SELECT NOMBRE, PRECIO, TIPO, SECCION FROM PLU WHERE ID = ?", 950402));
    }
}
