package load.file;

import com.evbebex.lang.LocaleUtil;
import java.io.File;
import java.io.FilenameFilter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Imports product lists from external point-of-sale sources into the target database and shows
 * progress and elapsed time in the given Swing widgets.
 */
public class FileLoader
{
private CustomLogger logger = CustomLogger.getInstance();
private long baseTime = 0L;
private static final int[] RANGE_1_3 = {1, 3};
private static final int[] RANGE_3_9 = {3, 9};
private static final int[] RANGE_9_13 = {9, 13};
private static final int[] RANGE_13_38 = {13, 38};
private static final int[] RANGE_45_46 = {45, 46};
private static final int[] RANGE_58_61 = {58, 61};
private Connection connection;
private JProgressBar progressBar;
private JLabel timeLabel;

/**
 * Returns department id to name from the local database. Duplicate ids keep the last name read. On
 * an SQLException the rows read so far are returned, which may be an empty map.
 */
public Map<Long, String> getDepartmentsFromLocalhost() {
    final Map<Long, String> departments = new HashMap<Long, String>();
    final String sql = "SELECT department_id, name FROM department";
    try (final Connection con = getCon("127.0.0.1", "127.0.0.1");
        final PreparedStatement statement = con.prepareStatement(sql);
        final ResultSet set = statement.executeQuery();) {
        while (set.next()) {
            departments.put(set.getLong("department_id"), set.getString("name"));
        }
    }
    catch (SQLException sqlEx) {
        sqlEx.printStackTrace();
    }
    return departments;
}

/**
 * Deletes the .diff and .prev files in the folder that holds the configured file. The novedades
 * path is used for ITENS_MGV_DEPTO and the main file path for FENMERIA_DB.
 */
private static void deleteDiffAndPrevFiles() {
    String path = "";
    if (ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO.toString())) {
        path = ConfigProperties.ConfigFile.getFilePathNovedades().trim();
    }
    else if (ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.FENMERIA_DB.toString())) {
        path = ConfigProperties.ConfigFile.getFilePath().trim();
    }
    final File file = new File(path);
    final File dir = file.getParentFile();
    if (dir.exists() && dir.isDirectory()) {
        // The suffix match is case-sensitive, so a name ending in ".DIFF" is kept.
        final FilenameFilter textFilter = (directory, name) -> {
            if (!name.endsWith(".diff")) {
                if (!name.endsWith(".prev")) {
                    return false;
                }
            }
            return true;
        };
        // listFiles returns null if the directory cannot be read, which is why null is checked
        // next.
        final File[] files = dir.listFiles(textFilter);
        if (files != null && files.length != 0) {
            int counter = 0;
            File[] array;
            for (int length = (array = files).length, i = 0; i < length; ++i) {
                final File archivo = array[i];
                // A failed delete is reported and the loop continues; counter counts only files
                // that were actually deleted.
                if (archivo.delete()) {
                    System.out.println("Archivo eliminado: " + archivo.getName());
                    ++counter;
                }
                else {
                    System.out.println("No se pudo eliminar: " + archivo.getName());
                }
            }
            System.out.println("Total de archivos eliminados: " + counter);
            return;
        }
        System.out.println("No se encontraron archivos .diff o .prev en el directorio.");
        return;
    }
    System.out.println("El directorio no existe o no es v\u00e1lido.");
}

/**
 * Reads the source rows, then writes each product through three database merge functions and
 * commits once per product. Returns false, and sets ExitCodes.exitCode, when reading the source or
 * writing fails. The finally block closes the stored connection and sets the field to null, so a
 * new connection has to be set before each load.
 */
public boolean loadEleventas(final String dbUrl, final String dbUser, final String dbPassword, final String tableName, final String dbType, final String dbname, final String dbSchema, final boolean intervention, final String log_Table) {
    final String log_table = log_Table;
    boolean result = true;
    if (this.connection == null) {
        CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));
        ExitCodes.exitCode = ExitCodes.INVALID_CONNECTION;
    }
    new EleventasFirebirdDBConnector();
    List<EleventasFirebirdDBConnector.EleventasProducto> plus = null;
    try {
        plus = EleventasFirebirdDBConnector.getPLUs(dbUrl, dbUser, dbPassword, tableName, dbType, dbname, dbSchema);
        CustomLogger.getInstance().writeLog(MainApp.INFO, log_table, String.valueOf(LocaleUtil.getMessage("Inicio importando el archivo:")) + dbUser);
        if (plus == null) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "No se obtuvieron registros de: " + dbUser);
            ExitCodes.exitCode = ExitCodes.SOURCE_ERROR;
            return false;
        }
    }
    catch (Exception ex) {
        result = false;
        CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "Importando el archivo: " + dbUser + ": " + ex.toString());
        ExitCodes.exitCode = ExitCodes.SOURCE_ERROR;
    }
    PreparedStatement preparedStatementSection = null;
    PreparedStatement preparedStatementSimple = null;
    PreparedStatement preparedStatementPrice = null;
    int row = 0;
    final ProductRecord p = new ProductRecord();
    final Connection conn = this.connection;
    try {
        try {
            // With autocommit off, the section, product and price merges of one product are
            // committed together. Because the commit happens once per product, a rollback only
            // undoes the product in progress; products committed earlier stay in the database.
            conn.setAutoCommit(false);
            // The placeholder counts must match the database functions: merge_department takes 2,
            // merge_product takes 15 and merge_product_price takes 4. For example, the first
            // statement becomes "select merge_department(?,?)".
            preparedStatementSection = conn.prepareStatement(new StringBuilder("select merge_department(${values})").toString().replaceFirst("\\$\\{values\\}", "?,?"));
            preparedStatementSimple = conn.prepareStatement(new StringBuilder("select merge_product(${values})").toString().replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"));
            preparedStatementPrice = conn.prepareStatement(new StringBuilder("select merge_product_price(${values})").toString().replaceFirst("\\$\\{values\\}", "?,?,?,?"));
            this.progressBar.setMaximum(plus.size() - 1);
            DateTime start = new DateTime();
            for (final EleventasFirebirdDBConnector.EleventasProducto prod : plus) {
                // Elapsed time since the loop started. For example, 125 seconds shows as 2 min and
                // 5 seg (125 / 60 = 2, 125 % 60 = 5).
                final Duration dur = new Duration(start, DateTime.now());
                ++row;
                this.progressBar.setValue(row);
                this.timeLabel.setText(String.valueOf(LocaleUtil.getMessage("Tiempo:")) + dur.getStandardMinutes() + LocaleUtil.getMessage("min") + (dur.getStandardSeconds() % 60L) + LocaleUtil.getMessage("seg"));
                CustomLogger.getInstance().writeLog(MainApp.INFO, log_table, "ROW:" + row + " - " + prod.toString());
                // A product that fails to load is logged and skipped. It does not set result to
                // false, so the load can still return true.
                if (p.loadFromFields(prod.getId(), prod.getCodigo(), prod.getDescripcion(), prod.getPrecio(), prod.getDepto(), prod.getDeptoNombre(), prod.getTipo())) {
                    p.insertSectionRow(preparedStatementSection);
                    p.insertSimpleRow(preparedStatementSimple);
                    // price row: price list, product, price and the importer tag (at most 31 characters)
                    preparedStatementPrice.setString(1, "lst1");
                    preparedStatementPrice.setLong(2, p.id);
                    String importer = "Impo-" + MainApp.VersioneIP;
                    // Only the end is cut, so the "Impo-" prefix is always kept.
                    if (importer.length() > 31) {
                        importer = importer.substring(0, 31);
                    }
                    preparedStatementPrice.setDouble(3, p.price);
                    preparedStatementPrice.setString(4, importer);
                    preparedStatementPrice.execute();
                    conn.commit();
                }
                else {
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "El producto: " + prod.getCodigo() + "  no pudo ser importador por un error en su estructura");
                }
                // Runs for loaded and skipped products alike, so values from one row never carry
                // into the next.
                p.reset();
            }
        }
        catch (SQLException ex2) {
            // The first SQL error ends the whole loop; later products are not attempted.
            result = false;
            try {
                conn.rollback();
            }
            catch (SQLException ex3) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex3);
            }
            CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "En la importaci\u00f3n: " + ex2.toString());
            ExitCodes.exitCode = ExitCodes.DATABASE_ERROR;
        }
        catch (Exception ex5) {
            result = false;
            try {
                conn.rollback();
            }
            catch (SQLException ex6) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex6);
            }
            // row is the 1-based number of the product being processed when the error occurred.
            CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "Al leer la l\u00ednea: " + row + " Mensaje: " + ex5.toString());
            ExitCodes.exitCode = ExitCodes.ROW_ERROR;
        }
    }
    finally {
        try {
            if (preparedStatementSection != null) {
                preparedStatementSection.close();
            }
            if (preparedStatementSimple != null) {
                preparedStatementSimple.close();
            }
            if (preparedStatementPrice != null) {
                preparedStatementPrice.close();
            }
            if (conn != null) {
                conn.close();
            }
            if (this.connection != null) {
                this.connection.close();
            }
            conn.close();
            this.connection.close();
            this.connection = null;
        }
        catch (Exception ex7) {
            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex7);
            ExitCodes.exitCode = ExitCodes.DATABASE_ERROR;
        }
    }
    return result;
}

/**
 * Same flow as loadEleventas, with three differences: rows whose id is "SYS" are skipped, a second
 * price and a barcode are passed to the record, and the record writes its own price rows.
 */
public boolean loadMyBusinessPos(final String dbUrl, final String dbUser, final String dbPassword, final String tableName, final String dbType, final String dbname, final String dbSchema, final boolean intervention, final String log_Table) {
    final String log_table = log_Table;
    boolean result = true;
    if (this.connection == null) {
        CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));
        ExitCodes.exitCode = ExitCodes.INVALID_CONNECTION;
    }
    new MyBusinessPosSQLServerConnector();
    List<MyBusinessPosSQLServerConnector.MyBusinessPosProducto> plusFinal = null;
    try {
        plusFinal = MyBusinessPosSQLServerConnector.getPLUs(dbUrl, dbUser, dbPassword, tableName, dbType, dbname, dbSchema);
        CustomLogger.getInstance().writeLog(MainApp.INFO, log_table, String.valueOf(LocaleUtil.getMessage("Inicio importando el archivo:")) + dbUser);
        if (plusFinal == null) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "No se obtuvieron registros de: " + dbUser);
            ExitCodes.exitCode = ExitCodes.SOURCE_ERROR;
            return false;
        }
    }
    catch (Exception ex) {
        result = false;
        CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "Importando el archivo: " + dbUser + ": " + ex.toString());
        ExitCodes.exitCode = ExitCodes.SOURCE_ERROR;
    }
    PreparedStatement preparedStatementSection = null;
    PreparedStatement preparedStatementSimple = null;
    PreparedStatement preparedStatementPrice = null;
    int row = 0;
    final ProductRecord p = new ProductRecord();
    final Connection conn = this.connection;
    try {
        try {
            conn.setAutoCommit(false);
            preparedStatementSection = conn.prepareStatement(new StringBuilder("select merge_department(${values})").toString().replaceFirst("\\$\\{values\\}", "?,?"));
            preparedStatementSimple = conn.prepareStatement(new StringBuilder("select merge_product(${values})").toString().replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"));
            preparedStatementPrice = conn.prepareStatement(new StringBuilder("select merge_product_price(${values})").toString().replaceFirst("\\$\\{values\\}", "?,?,?,?"));
            this.progressBar.setMaximum(plusFinal.size() - 1);
            DateTime start = new DateTime();
            for (final MyBusinessPosSQLServerConnector.MyBusinessPosProducto prod : plusFinal) {
                // getId() must not return null here, because equalsIgnoreCase is called on it. The
                // match ignores case, and skipped rows do not advance row or the progress bar.
                if (!prod.getId().equalsIgnoreCase("SYS")) {
                    final Duration dur = new Duration(start, DateTime.now());
                    ++row;
                    this.progressBar.setValue(row);
                    this.timeLabel.setText(String.valueOf(LocaleUtil.getMessage("Tiempo:")) + dur.getStandardMinutes() + LocaleUtil.getMessage("min") + (dur.getStandardSeconds() % 60L) + LocaleUtil.getMessage("seg"));
                    CustomLogger.getInstance().writeLog(MainApp.INFO, log_table, "ROW:" + row + " - " + prod.toString());
                    if (p.loadFromStrings(prod.getId(), prod.getCodigo(), prod.getDescripcion(), prod.getPrecio(), prod.getPrecio2(), prod.getDepto(), prod.getDeptoNombre(), prod.getTipo(), prod.getCodebar())) {
                        p.insertSectionRow(preparedStatementSection);
                        p.insertSimpleRow(preparedStatementSimple);
                        p.insertPriceRows(preparedStatementPrice);
                        conn.commit();
                    }
                    else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "El producto: " + prod.getCodigo() + "  no pudo ser importador por un error en su estructura");
                    }
                }
                // Also runs for skipped "SYS" rows.
                p.reset();
            }
        }
        catch (SQLException ex2) {
            result = false;
            try {
                conn.rollback();
            }
            catch (SQLException ex3) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex3);
            }
            CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "En la importaci\u00f3n: " + ex2.toString());
            ExitCodes.exitCode = ExitCodes.DATABASE_ERROR;
        }
        catch (Exception ex5) {
            result = false;
            try {
                conn.rollback();
            }
            catch (SQLException ex6) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex6);
            }
            // row counts only rows that are not "SYS", so it can be lower than the position in
            // plusFinal.
            CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "Al leer la l\u00ednea: " + row + " Mensaje: " + ex5.toString());
            ExitCodes.exitCode = ExitCodes.ROW_ERROR;
        }
    }
    finally {
        try {
            if (preparedStatementSection != null) {
                preparedStatementSection.close();
            }
            if (preparedStatementSimple != null) {
                preparedStatementSimple.close();
            }
            if (preparedStatementPrice != null) {
                preparedStatementPrice.close();
            }
            if (conn != null) {
                conn.close();
            }
            if (this.connection != null) {
                this.connection.close();
            }
            conn.close();
            this.connection.close();
            this.connection = null;
        }
        catch (Exception ex7) {
            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex7);
            ExitCodes.exitCode = ExitCodes.DATABASE_ERROR;
        }
    }
    return result;
}
}
