/*
 * Runs the importer end to end for each supported file type, against the cuora PostgreSQL
 * database. Each test copies its samples into a shared temporary folder and writes a settings file
 * through run. It then calls MainApp.runImport, checks the returned code, and reads the written
 * rows back through value and its small wrappers. The folder and the connection are static and
 * shared by every test, so settings files, sample copies and the .prev/.diff files the loaders
 * leave behind persist from test to test. OutsideSourcesTest reuses run after pointing the folder
 * at its own.
 */
package load.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each file type through the importer's command-line path (MainApp.runImport on a settings file
 * of its own) into cuora on 127.0.0.1, with the sample files of src/test/resources/samples.
 */
class ImportJobsTest {

    /**
     * One folder for the whole class. It is static and not final because OutsideSourcesTest
     * replaces it with its own folder before each of its tests.
     */
    @TempDir
    static Path dir;
    /**
     * Opened once before all tests and closed after them. It is used only for the checks and for a
     * few direct changes to rows.
     */
    static Connection db;

    @BeforeAll
    static void connect() throws SQLException {
        // The same host and database the imports are expected to write into. If this connection
        // fails, every test in the class fails before it runs.
        db = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/cuora", "appuser", "");
    }

    @AfterAll
    static void close() throws SQLException {
        db.close();
    }

    /** A copy of a sample in a folder of the test (the loaders write .prev/.diff beside it). */
    static String sample(String name) throws IOException {
        // The same name always resolves to the same path in the shared folder. REPLACE_EXISTING
        // lets a second test overwrite a copy made earlier, such as fenmeria.csv, which is used by
        // two tests.
        Path copy = dir.resolve(name);
        // getResourceAsStream gives null for a missing sample, and Files.copy then throws a
        // NullPointerException, so a misspelled name fails the test at once.
        try (InputStream in = ImportJobsTest.class.getResourceAsStream("/samples/" + name)) {
            Files.copy(in, copy, StandardCopyOption.REPLACE_EXISTING);
        }
        // Returned as text because it goes straight into a settings value such as filePath.
        return copy.toString();
    }

    /** Writes the settings (separator ';' unless given) and runs the import they name. */
    static int run(String... keysAndValues) throws IOException {
        Properties settings = new Properties();
        settings.setProperty("separator", ";");
        // Arguments are read as key, value pairs. For example, run("fileType", "FIRES",
        // "filePath", p) sets fileType at i = 0 and filePath at i = 2. An odd number of arguments
        // throws ArrayIndexOutOfBoundsException on keysAndValues[i + 1].
        for (int i = 0; i < keysAndValues.length; i += 2) {
            settings.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        Path file = dir.resolve("Importador.properties");
        try (OutputStream out = Files.newOutputStream(file)) {
            settings.store(out, null);
        }
        // The configuration must be pointed at the new file before runImport, or the import would
        // use whatever file was set before.
        ConfigProperties.useFile(file);
        // The returned code is what the tests compare, either with 0 or with ExitCodes.LINE_ERROR.
        return MainApp.runImport();
    }

    /** The first column of the first row, as text (null when there is none). */
    static String value(String sql, Object... params) throws SQLException {
        // Parameters are bound by position, starting at JDBC index 1.
        try (PreparedStatement st = db.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = st.executeQuery()) {
                // Only the first column of the first row is read. getString turns any SQL type
                // into text, so a count comes back as "2". A SQL NULL also comes back as null, so
                // it cannot be told apart from a missing row.
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    static String name(long id) throws SQLException {
        // Null when the product does not exist, which is how malformedLineIsReportedInTheExitCode
        // shows that a line was not imported.
        return value("SELECT name FROM product WHERE product_id = ?", id);
    }

    static String price(long id) throws SQLException {
        // Only price list 'lst1'. Casting through float8 to text drops trailing zeros, so a stored
        // 120.50 reads "120.5" and 5200.00 reads "5200".
        return value("SELECT pricelist::float8::text FROM productprice WHERE product_id = ? AND pricelist_version_id = 'lst1'", id);
    }

    static String count(String sql, Object... params) throws SQLException {
        // The caller passes the table and WHERE part. For example, "discount_schema_line WHERE
        // discount_schema_id = '91001'" becomes a count(*) query whose bigint result reads as "2".
        return value("SELECT count(*) FROM " + sql, params);
    }

    @Test
    void fenmeriaWithPriceRanges() throws Exception {
        // The ranges file is passed under its own key. The checks expect the discount schema id to
        // be the product id as text, with two range lines for 91001.
        assertEquals(0, run("fileType", "FENMERIA", "filePath", sample("fenmeria.csv"), "filePathRangos", sample("fenmeria_rangos.csv")));
        assertEquals("MANZANA ROJA", name(91001));
        assertEquals("120.5", price(91001));
        assertEquals("FRUTAS", value("SELECT d.name FROM product JOIN department d USING (department_id) WHERE product_id = 91001"));
        assertEquals("2", count("discount_schema_line WHERE discount_schema_id = '91001'"));
        assertEquals("1", value("SELECT nut_info_set_id FROM product WHERE product_id = 91003"));
        // The energy cell is expected as kcal followed by a kJ figure, in the same cell.
        assertEquals("89 kcal 373 kJ", value("SELECT value FROM nut_info_el_instance WHERE product_id = 91003 AND pos_row = 2 AND pos_column = 1"));
    }

    @Test
    void priceOnlyModeKeepsTheProduct() throws Exception {
        // A full import first, so product 91001 exists with its original name. The exit code of
        // this run is not checked.
        run("fileType", "FENMERIA", "filePath", sample("fenmeria.csv"));
        Path file = dir.resolve("precios.csv");
        // A one-line file with a different name ("OTRO NOMBRE") and a different price (130).
        Files.writeString(file, "FRUTAS;91001;OTRO NOMBRE;A91001;130;110;PESO;5\n");
        // With importOnlyPrice = 1, the name must stay "MANZANA ROJA" while the price changes to
        // 130.
        assertEquals(0, run("fileType", "FENMERIA", "filePath", file.toString(), "importOnlyPrice", "1"));
        assertEquals("MANZANA ROJA", name(91001));
        assertEquals("130", price(91001));
    }

    @Test
    void fenmeriaShortLineAndEnergyWithoutSpace() throws Exception {
        Path file = dir.resolve("cortas.csv");
        // The first line stops after the tenth field, with no nutrition fields. The second line
        // writes its energy as "250kcal" with no space. The checks expect both lines imported, and
        // the energy rewritten as "250 kcal 1047 kJ".
        Files.writeString(file, "FRUTAS;91004;PERA;A91004;150;;PESO;5;Williams;0\n"
                + "FRUTAS;91005;MANGO;A91005;300;;PESO;5;Brasil;0;;FRUTA;Mango;Sin TACC;1;30 g;250kcal;23;1;0;0;0;2;1\n");
        assertEquals(0, run("fileType", "FENMERIA", "filePath", file.toString()));
        assertEquals("PERA", name(91004));
        assertEquals("250 kcal 1047 kJ", value("SELECT value FROM nut_info_el_instance WHERE product_id = 91005 AND pos_row = 2 AND pos_column = 1"));
    }

    @Test
    void fenmeriaDbSecondRunOfAnUnchangedFileDoesNothing() throws Exception {
        // The loader leaves .prev/.diff files beside this copy. The second run below compares the
        // same unchanged file against them.
        String file = sample("fenmeria_db.csv");
        String ranges = sample("fenmeria_db_rangos.csv");
        assertEquals(0, run("fileType", "FENMERIA_DB", "filePath", file, "filePathRangos", ranges));
        assertEquals("BIFE ANGOSTO", name(92001));
        assertEquals("5200", price(92001));
        assertEquals("1", count("discount_schema_line WHERE discount_schema_id = '92001'"));
        // A manual change between the two runs. It survives only if the second run of an unchanged
        // file writes nothing for that product.
        db.createStatement().executeUpdate("UPDATE product SET name = 'CAMBIADO' WHERE product_id = 92001");
        assertEquals(0, run("fileType", "FENMERIA_DB", "filePath", file, "filePathRangos", ranges));
        assertEquals("CAMBIADO", name(92001));
    }

    @Test
    void cotoAfterItsLabelFormats() throws Exception {
        // The labels file is given under filePathEtiquetas. The checks expect the label format "P
        // CARNES" to be created with id 31 and linked from product 93002 through label_format_w.
        assertEquals(0, run("fileType", "COTO", "filePath", sample("coto.txt"), "filePathEtiquetas", sample("etiquetas.txt")));
        assertEquals("31", value("SELECT label_format_id FROM label_format WHERE name = 'P CARNES'"));
        assertEquals("31", value("SELECT label_format_w FROM product WHERE product_id = 93002"));
        assertEquals("6250", price(93002));
        assertEquals("3", value("SELECT nut_info_set_id FROM product WHERE product_id = 93002"));
        assertEquals("ARROZ LARGO FINO", name(93001));
    }

    @Test
    void digi() throws Exception {
        // Besides the name and price, the checks cover nutrition set 3, the kcal cell in column 1,
        // and department 3 for 94002.
        assertEquals(0, run("fileType", "DIGI", "filePath", sample("digi.txt")));
        assertEquals("QUESO CREMOSO", name(94001));
        assertEquals("890", price(94001));
        assertEquals("3", value("SELECT nut_info_set_id FROM product WHERE product_id = 94003"));
        assertEquals("1", value("SELECT pos_column FROM nut_info_el_instance WHERE product_id = 94003 AND value = '120 kcal'"));
        assertEquals("3", value("SELECT department_id FROM product WHERE product_id = 94002"));
    }

    @Test
    void sdr() throws Exception {
        // Product 95002 is expected to carry attribute 1.
        assertEquals(0, run("fileType", "SDR", "filePath", sample("sdr.txt")));
        assertEquals("JAMON COCIDO", name(95001));
        assertEquals("1", value("SELECT attribute FROM product WHERE product_id = 95002"));
    }

    @Test
    void systelRdc429NutritionTable() throws Exception {
        // For SYSTELRDC429, row 2, column 1 of the nutrition table holds "250" with no unit,
        // unlike the FENMERIA energy cell.
        assertEquals(0, run("fileType", "SYSTELRDC429", "filePath", sample("systel.txt")));
        assertEquals("2", value("SELECT nut_info_set_id FROM product WHERE product_id = 96001"));
        assertEquals("250", value("SELECT value FROM nut_info_el_instance WHERE product_id = 96001 AND pos_row = 2 AND pos_column = 1"));
    }

    @Test
    void bizerba() throws Exception {
        // Product 961 has three digits, unlike the five-digit ids of the other samples.
        assertEquals(0, run("fileType", "BIZERBA", "filePath", sample("bizerba.txt")));
        assertEquals("SALAME MILAN", name(961));
        assertEquals("1234.5", price(961));
    }

    @Test
    void sicarCsvAndXls() throws Exception {
        // Two runs in one test, first the CSV file and then the XLS file. Each run writes a new
        // settings file, so haveHeader = 1 applies only to the XLS run.
        assertEquals(0, run("fileType", "SICAR", "filePath", sample("sicar.csv")));
        assertEquals("TOMATE PERITA", name(97001));
        assertEquals("45.5", price(97001));
        assertEquals(0, run("fileType", "SICAR", "filePath", sample("sicar.xls"), "haveHeader", "1"));
        assertEquals("PAPA NEGRA", name(97101));
        assertEquals("VERDULERIA", value("SELECT d.name FROM product JOIN department d USING (department_id) WHERE product_id = 97101"));
        // The XLS rows are also expected to bring a department name and two discount range lines.
        assertEquals("2", count("discount_schema_line WHERE discount_schema_id = '97101'"));
    }

    @Test
    void dibalXls() throws Exception {
        // DIBAL from an XLS file with a header. Product 97201 is expected with attribute 0 and two
        // discount range lines.
        assertEquals(0, run("fileType", "DIBAL", "filePath", sample("dibal.xls"), "haveHeader", "1"));
        assertEquals("PECHUGA", name(97201));
        assertEquals("0", value("SELECT attribute FROM product WHERE product_id = 97201"));
        assertEquals("2", count("discount_schema_line WHERE discount_schema_id = '97201'"));
    }

    @Test
    void mt8450() throws Exception {
        // MT8450 fixed-format text file. The price check shows two decimals kept: "23.99".
        assertEquals(0, run("fileType", "MT8450", "filePath", sample("mt8450.txt")));
        assertEquals("QUESO DE MAQUINA", name(98002));
        assertEquals("23.99", price(98002));
    }

    @Test
    void anonima() throws Exception {
        // The name and price are checked on two different products, 98101 and 98102.
        assertEquals(0, run("fileType", "ANONIMA", "filePath", sample("anonima.txt")));
        assertEquals("ZANAHORIA", name(98101));
        assertEquals("9.9", price(98102));
    }

    @Test
    void intellibuildItemFile() throws Exception {
        assertEquals(0, run("fileType", "INTELLIBUILD", "filePathNovedades", sample("intellibuild.txt")));
        assertEquals("PECHITO DE CERDO", name(98201));
        assertEquals("550", price(98201));
    }

    @Test
    void intellibuildSeparatedFile() throws Exception {
        assertEquals(0, run("fileType", "INTELLIBUILD", "separator", "\u00ac", "filePath", sample("intellibuild_sep.txt")));
        assertEquals("PECHITO DE CERDO", name(98201));
        assertEquals("1", value("SELECT nut_info_set_id FROM product WHERE product_id = 98201"));
    }

    @Test
    void pvMexFromAnOutsideDatabase() throws Exception {
        // The query returns one literal row built with VALUES, so no source table is needed. Its
        // pventa of '250000' is expected to come out as price 2500, which is the value divided by
        // 100.
        assertEquals(0, run("fileType", "PVMEX", "importDBType", "POSTGRESQL", "importDBIP", "127.0.0.1", "importDBPort", "5432",
                "importDBName", "cuora", "importDBUser", "appuser", "importDBQuery", "SELECT * FROM (VALUES ('99401', 'CAFE EN GRANO', 1, 1, 1, 'N', '250000'))"
                + " AS t (codigo, descripcion, a, b, c, tipo, pventa)"));
        assertEquals("CAFE EN GRANO", name(99401));
        assertEquals("2500", price(99401));
    }

    /** A point-of-sale table in cuora itself, read through a whole JDBC URL. */
    static int runPointOfSale(String type, String id) throws Exception {
        // The table is created if missing and then emptied, so each call leaves exactly one row,
        // whose id and codigo are both the given id.
        try (Statement st = db.createStatement()) {
            st.execute("CREATE TABLE IF NOT EXISTS pos_prueba (id varchar, codigo varchar, descripcion varchar, precio float8,"
                    + " precio2 float8, depto int, depto_nombre varchar, tipo varchar, codebar varchar)");
            st.execute("DELETE FROM pos_prueba");
        }
        // The row has price 350 and second price 300. myBusinessPos expects 300 in list 'lst2'.
        try (PreparedStatement st = db.prepareStatement("INSERT INTO pos_prueba VALUES (?, ?, 'JABON', 350, 300, 41, 'LIMPIEZA', 'UNIDAD', '779')")) {
            st.setString(1, id);
            st.setString(2, id);
            st.execute();
        }
        // importDBIP holds a whole JDBC URL here, not an address, and importDBQuery holds just the
        // table name.
        return run("fileType", type, "importDBIP", "jdbc:postgresql://127.0.0.1:5432/cuora", "importDBUser", "appuser", "importDBQuery", "pos_prueba");
    }

    @Test
    void myBusinessPos() throws Exception {
        assertEquals(0, runPointOfSale("MY_BUSINESS_POS", "99602"));
        assertEquals("JABON", name(99602));
        assertEquals("300", value("SELECT pricelist::float8::text FROM productprice WHERE product_id = 99602 AND pricelist_version_id = 'lst2'"));
    }

    @Test
    void intellibuildNewsFile() throws Exception {
        // With modeArchive = 0 the novedades file is read as comma-separated values. The price
        // keeps its decimal part: "4500.5".
        assertEquals(0, run("fileType", "INTELLIBUILD", "modeArchive", "0", "filePathNovedades", sample("intellibuild_novedades.csv")));
        assertEquals("CHORIZO PARRILLERO", name(99301));
        assertEquals("4500.5", price(99301));
    }

    @Test
    void intellibuildNewsNameWithComma() throws Exception {
        // The name is quoted because it contains a comma. The checks expect it stored whole, with
        // its comma, rather than split into two fields.
        Path news = Files.writeString(dir.resolve("novedades_coma.csv"), "99303,24,\"SALAME, TIPO MILAN\",2100.25,U\n");
        assertEquals(0, run("fileType", "INTELLIBUILD", "modeArchive", "0", "filePathNovedades", news.toString()));
        assertEquals("SALAME, TIPO MILAN", name(99303));
        assertEquals("2100.25", price(99303));
    }

    @Test
    void itensMgvWithItsSecondaryFiles() throws Exception {
        // Each secondary file has its own key: nutrition, recipes, tare, preservation, extra field
        // 2, and the two ingredient files. The checks read one field from several of them for
        // product 98301.
        assertEquals(0, run("fileType", "ITENS_MGV", "filePathNovedades", sample("ITENSMGV.TXT"),
                "itensMGVNutInfoFilePath", sample("INFNUTRI.TXT"), "itensMGVReceingFilePath", sample("RECEITA.TXT"),
                "itensMGVTaraFilePath", sample("TARA.TXT"), "itensMGVConservacionFilePath", sample("CONSERVA.TXT"),
                "itensMGVExtra2FilePath", sample("CAMPEXT2.TXT"), "itensMGVIngredientsFilePath", sample("INGREDIENTES.TXT"),
                "itensMGVIngredientsFilePath2", sample("INGREDIENTES2.TXT")));
        assertEquals("QUESO DANBO", name(98301));
        assertEquals("0.015", value("SELECT tare FROM product WHERE product_id = 98301"));
        assertEquals("Conservar entre 2 y 8 grados", value("SELECT preservation_info FROM product WHERE product_id = 98301"));
        // Only the end of the ingredients is checked, so the text may be built from more than one
        // piece, such as the two ingredient files.
        assertTrue(value("SELECT ingredients FROM product WHERE product_id = 98301").endsWith("Contiene lactosa."));
        assertEquals("1", value("SELECT nut_info_set_id FROM product WHERE product_id = 98301"));
    }

    @Test
    void itensMgvDeptoWithPricePoint() throws Exception {
        // The price point file is expected to fill price_point_product with the product's name.
        assertEquals(0, run("fileType", "ITENS_MGV_DEPTO", "filePathNovedades", sample("ITENSMGV_DEPTO.TXT"),
                "itensMGVNutInfoFilePath", sample("NUT_DEPTO.TXT"), "itensMGVPricePointFilePath", sample("PRICEPOINT.TXT")));
        assertEquals("PALETA COCIDA", name(98401));
        assertEquals("999", price(98401));
        assertEquals("PALETA COCIDA", value("SELECT name FROM price_point_product WHERE product_id = 98401"));
    }

    @Test
    void postQendra() throws Exception {
        // The department name is checked on 99002, while the name and price are checked on 99001.
        assertEquals(0, run("fileType", "POSTQENDRA", "filePath", sample("postqendra.csv")));
        assertEquals("PAN FRANCES", name(99001));
        assertEquals("1200.5", price(99001));
        assertEquals("PANADERIA", value("SELECT d.name FROM product JOIN department d USING (department_id) WHERE product_id = 99002"));
    }

    @Test
    void almacor() throws Exception {
        // Tare is expected in the same decimal form as for ITENS_MGV: "0.015".
        assertEquals(0, run("fileType", "ALMACOR", "filePath", sample("almacor.csv")));
        assertEquals("LOMITO", name(99102));
        assertEquals("0.015", value("SELECT tare FROM product WHERE product_id = 99102"));
    }

    @Test
    void fires() throws Exception {
        // The unchanged FIRES sample. The next test derives its malformed file from it.
        assertEquals(0, run("fileType", "FIRES", "filePath", sample("fires.txt")));
        assertEquals("POLLO ENTERO", name(9201));
        assertEquals("3450", price(9201));
    }

    @Test
    void malformedLineIsReportedInTheExitCode() throws Exception {
        // Test order is not fixed, so 9202 may already exist from the fires test. It is deleted
        // first, so the final null check proves this import skipped it.
        db.createStatement().execute("SELECT delete_plu(9202)");
        Path file = dir.resolve("fires_mal.txt");
        // The first line is kept intact, so the test can show that a bad line does not stop the
        // good ones before it.
        List<String> lines = Files.readAllLines(Path.of(sample("fires.txt")));
        // The PLU of the second line is not a number.
        Files.write(file, List.of(lines.get(0), lines.get(1).substring(0, 8) + "92X2" + lines.get(1).substring(12)));
        // The exit code is expected to report the bad line, while 9201 is still imported and 9202
        // is not.
        assertEquals(ExitCodes.LINE_ERROR, run("fileType", "FIRES", "filePath", file.toString()));
        assertEquals("POLLO ENTERO", name(9201));
        assertEquals(null, name(9202));
    }
}
