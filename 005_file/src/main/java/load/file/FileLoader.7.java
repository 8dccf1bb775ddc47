package load.file;
import com.opencsv.CSVReader;
import com.evbebex.lang.LocaleUtil;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Loads products into the target database while updating a progress bar and an elapsed-time label.
 */
public class FileLoader {
    private CustomLogger logger = CustomLogger.getInstance();
    private long baseTime = 0;
    private final static int[] codeSpan = {1, 3};
    private final static int[] codeRange = {3, 9};
    private final static int[] whitespaceCodes = {9, 13};
    private final static int[] nameRange = {13, 38};
    private final static int[] barcodeSpan = {38, 45};
    private final static int[] flagRange = {45, 46};
    private final static int[] colRange7 = {58, 61};

    private Connection connection;
    private String statusMessage = "";
    private JProgressBar progressBar;
    private JLabel timeLabel;
    public static HashMap<String, String> map_label_format;

    /**
     * Imports a '¬'-separated ISO-8859-1 file into the target database through the merge_*
     * functions, optionally mirroring each product to Qendra. progressBar and timeLabel are used
     * without null checks. Returns false on any error inside the loop.
     */
    public boolean loadCSVIntellibuild(String fileName, String entryName, boolean inComment, String opcion, boolean existProduct) {
        boolean resultado = true;
        String[] nextLine;
        CSVReader csvReader = null;

        // A missing connection is only logged and flagged in the exit code; execution continues.
        if (connection == null) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));
            ExitCodes.exitCode = ExitCodes.invalidConnection;
        }
        try {
            CustomLogger.getInstance().writeLog(MainApp.INFO, opcion, LocaleUtil.getMessage("Inicio importando el archivo:") + fileName);
            // Fields are separated by the '¬' character
            csvReader = new CSVReader(new InputStreamReader(new FileInputStream(fileName), "ISO-8859-1"), (char) 172, '\'', 0);

        } catch (Exception e) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, "Importando el archivo: " + fileName + ": " + e.toString());
            ExitCodes.exitCode = ExitCodes.fileError;
        }
        Connection pgconn = this.connection;
        QendraHandler qh2= new QendraHandler();
        // Qendra is opened from the configured path, or the default install path if configured so.
        // A missing driver is only logged.
        if(ConfigProperties.ConfigFile.useQendra()){
            if(!ConfigProperties.ConfigFile.useQendraDefPath()){
                try {
                qh2.connectDB(ConfigProperties.ConfigFile.getQendraPath());
                } catch (ClassNotFoundException ex) {
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, " se encuentra el archivo: " + ConfigProperties.ConfigFile.getQendraPath() + "\n Con error: " + ex.toString());
                }
            }else{
                try {
                qh2.connectDB("C:\\Program Files\\Qendra\\qendra.fdb");
                } catch (ClassNotFoundException ex) { 
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, "No se encuentra el archivo: C:\\Program Files\\Qendra\\qendra.fdb\n Con error: " + ex.toString());
                }
            }
        }
        PreparedStatement depInsert = null,
            
                prodInsert = null,
                prodCheck = null,
                pricInsert = null,
                lat_infInsert = null;
        int lineNo = 0;

        CsvProductRow prodRow = new CsvProductRow();
        try {
            pgconn.setAutoCommit(false);
            String sql = "select merge_department(${values})";
            // The number of placeholders must match the parameters set by the row's insert
            // methods: 2 for department, 13 for product, 4 for price and 6 for nutrition.
            depInsert = pgconn.prepareStatement(sql.replaceFirst("\\$\\{values\\}", "?,?"));

            sql = "select merge_product(${values})";
            String sql2 = "select 1 from product where product_id = ${values}";
            prodInsert = pgconn.prepareStatement(sql.replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?,?,?,?,?,?,?"));

            prodCheck = pgconn.prepareStatement(sql2.replaceFirst("\\$\\{values\\}", "?"));

            sql = "select merge_product_price(${values})";
            pricInsert = pgconn.prepareStatement(sql.replaceFirst("\\$\\{values\\}", "?,?,?,?"));

            sql = "select merge_nut_info(${values})";
            lat_infInsert = pgconn.prepareStatement(sql.replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?"));

            // The file is read a second time only to count lines. A 101-line file gives a maximum
            // of 100.
            progressBar.setMaximum((int) (Files.lines(Paths.get(fileName), StandardCharsets.ISO_8859_1).count()-1));
            DateTime hora = new DateTime();
            while ((nextLine = csvReader.readNext()) != null) {
                Duration dura= new Duration(hora, DateTime.now());
                String linea ="";
                // Fields are joined back into one string with no separator, so parseLine sees the
                // record as a single line; for example, fields "12" and "AB" become "12AB".
                for(String t:nextLine){
                    linea+=t;
                }
                lineNo++;
                progressBar.setValue(lineNo);
                // Seconds are taken modulo 60 next to whole minutes; 125 seconds shows as 2 min
                // and 5 seg.
                timeLabel.setText(LocaleUtil.getMessage("Tiempo:")+ dura.getStandardMinutes() + LocaleUtil.getMessage("min")+ dura.getStandardSeconds()%60 + LocaleUtil.getMessage("seg"));
                // Lines that parseLine rejects are skipped but still advance lineNo and the
                // progress bar.
                if (prodRow.parseLine(linea)) {
                    boolean insert = false;
                    
                    // With existProduct set, a product already in the table gets only its price
                    // merged. Department, product and nutrition rows are merged only for new
                    // products.
                    if (existProduct) {

                        prodCheck.setLong(1, prodRow.productId);

                        ResultSet rs_check = prodCheck.executeQuery();
                        if (rs_check.next()) {

                            prodRow.insertPriceRow(pricInsert);

                        } else {
                            insert = true;
                        }
                    } else {
                        insert = true;
                    }

                    if (insert) {
                        prodRow.insertDepartmentRow(depInsert);
                        prodRow.insertProductRow(prodInsert);
                        prodRow.insertPriceRow(pricInsert);
                        prodRow.insertNutritionRow(lat_infInsert);
                    }
                    // Each parsed line is committed on its own. A later failure rolls back only
                    // the current line, and earlier lines stay in the database.
                    pgconn.commit();
                    if(ConfigProperties.ConfigFile.useQendra()){
                        // The Qendra copy is written after the commit, so a Qendra failure cannot
                        // undo the row already committed to the main database.
                        qh2.InsertProduct(prodRow, prodRow.productId);
                    }
                    // The same row object is reused for every line, so it is reset to keep values
                    // from one line out of the next.
                    prodRow.reset();
                }
            }
        } catch (SQLException e) {
            // SQL errors and other errors set different exit codes; only the second kind reports
            // the line number.
            resultado = false;
            try {
                pgconn.rollback();
            } catch (SQLException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
            CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, "En la importación: " + e.toString());
            ExitCodes.exitCode = ExitCodes.sqlError;

        } catch (Exception e) {
            resultado = false;
            try {
                pgconn.rollback();
            } catch (SQLException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
            CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, "Al leer la línea: " + lineNo
                + " Mensaje: " + e.toString());
            ExitCodes.exitCode = ExitCodes.lineError;
        } finally {
            try {

                if (depInsert != null) {
                    depInsert.close();
                }

                if (prodCheck != null) {
                    prodCheck.close();
                }
                if (prodInsert != null) {
                    prodInsert.close();
                }
                if (pricInsert != null) {
                    pricInsert.close();
                }
                if (lat_infInsert != null) {
                    lat_infInsert.close();
                }
                if (pgconn != null) {
                    pgconn.close();
                }
                if (connection != null) {
                    connection.close();
                }
                csvReader.close();
                // The connection is dropped after every run, so each call needs a new connection
                // set beforehand.
                this.connection = null;
            } catch (Exception ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return (resultado);

    }

    /**
     * Despite the name, this reads products from an external database chosen by configuration, not
     * from a file. For Firebird, fileName is the database path.
     */
    public boolean loadCSVPVMex(String fileName, 
        String entryName, 
        boolean inComment, 
        String opcion,
        boolean existProduct) {

        boolean resultado = true;
        Connection importConn;
        if (connection == null) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));
        }

        try {
            CustomLogger.getInstance().writeLog(MainApp.INFO,opcion, LocaleUtil.getMessage("Inicio importando el archivo:") + fileName);
            
            String connectionUrl = "";
            if (ConfigProperties.ConfigFile.getImportDBType().equals(ConfigProperties.ConfigFile.DBType.FIREBIRD)) {
                connectionUrl = "jdbc:firebirdsql://" + ConfigProperties.ConfigFile.getImportDBIP() + ":" + ConfigProperties.ConfigFile.getImportDBPort() + "/" + fileName;
                Class.forName("org.firebirdsql.jdbc.FBDriver");
            } else if (ConfigProperties.ConfigFile.getImportDBType().equals(ConfigProperties.ConfigFile.DBType.POSTGRESQL)) {
                connectionUrl = "jdbc:postgresql://" + ConfigProperties.ConfigFile.getImportDBIP() + ":" + ConfigProperties.ConfigFile.getImportDBPort() + "/" + ConfigProperties.ConfigFile.getImportDBName();
                Class.forName("org.postgresql.Driver");
            } else if (ConfigProperties.ConfigFile.getImportDBType().equals(ConfigProperties.ConfigFile.DBType.SQLSERVER)) {
                connectionUrl = "jdbc:sqlserver://" + ConfigProperties.ConfigFile.getImportDBIP() + ":" + ConfigProperties.ConfigFile.getImportDBPort() + ";";
                Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
            } else if (ConfigProperties.ConfigFile.getImportDBType().equals(ConfigProperties.ConfigFile.DBType.MySQL)) {
                connectionUrl = "jdbc:mysql://" + ConfigProperties.ConfigFile.getImportDBIP() + ":" + ConfigProperties.ConfigFile.getImportDBPort() + "/" + ConfigProperties.ConfigFile.getImportDBName();
                Class.forName("com.mysql.jdbc.Driver");
            } else if (ConfigProperties.ConfigFile.getImportDBType().equals(ConfigProperties.ConfigFile.DBType.SQLITE)) {
                connectionUrl = "jdbc:firebirdsql://" + fileName;
                Class.forName("org.sqlite.jdbc");
            }

            // If no branch matched, the URL stays empty, no driver accepts it, and the method logs
            // and returns false.
            Driver driver = DriverManager.getDriver(connectionUrl);
            Properties props = new Properties();
            props.put("user", ConfigProperties.ConfigFile.getImportDBUser());
            props.put("password", ConfigProperties.ConfigFile.getImportDBPass());

            importConn = driver.connect(connectionUrl, props);
            
            System.out.println("Connection established.");
        } catch (Exception e) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, "Importando desde la DB, IP: " + ConfigProperties.ConfigFile.getImportDBIP()
                + ", Port: " + ConfigProperties.ConfigFile.getImportDBPort()
                + ", DB: " + ConfigProperties.ConfigFile.getImportDBName()
                + ", User: " + ConfigProperties.ConfigFile.getImportDBUser()
                + "....\r\n Con error: " + e.toString());
            return false;
        }
        int lineNo = 0;

        ProductRecord prodRow = new ProductRecord();

        PreparedStatement depInsert = null;
        PreparedStatement prodInsert = null;
        PreparedStatement prodCheck = null;
        PreparedStatement pricInsert = null;
        PreparedStatement lat_infInsert = null;
        PreparedStatement remove_lat_infInd = null;
        ResultSet rs = null;
        Statement statement = null;

        Connection conn = this.connection;
        try {
            conn.setAutoCommit(false);
            String sql = "select merge_department(${values})";
            depInsert = conn.prepareStatement(sql.replaceFirst("\\$\\{values\\}", "?,?"));

            sql = "select merge_product(${values})";
            String sql2 = "select 1 from product where product_id = ${values}";
            prodInsert = conn.prepareStatement(sql.replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?,?,?,?,?,?"));

            prodCheck = conn.prepareStatement(sql2.replaceFirst("\\$\\{values\\}", "?"));

            sql = "select merge_product_price(${values})";
            pricInsert = conn.prepareStatement(sql.replaceFirst("\\$\\{values\\}", "?,?,?,?"));

            sql = "select merge_nut_info(${values})";
            lat_infInsert = conn.prepareStatement(sql.replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?"));

            remove_lat_infInd = conn.prepareStatement("UPDATE product SET nut_info_set_id=null WHERE product_id=?");

            // Returning here still runs finally, which closes the target connection.
            if (importConn == null) {
                return false;
            }

            // A scrollable result set is needed so that last() and beforeFirst() can count the
            // rows before the loop walks them.
            statement = importConn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            rs = statement.executeQuery(ConfigProperties.ConfigFile.getImportDBQuery());

            // An empty result is treated as a failure: the method logs and returns false, and
            // finally still closes the target connection.
            if (!rs.last()) {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, "No se pudo obtener la cantidad productos a importar");
                return false;
            }
            progressBar.setMaximum(rs.getRow());
            rs.beforeFirst();
            DateTime hora = new DateTime();
            while (rs.next()) {
                
                Duration dura= new Duration(hora, DateTime.now());
                lineNo++;
                progressBar.setValue(lineNo);
                timeLabel.setText(LocaleUtil.getMessage("Tiempo:")+ dura.getStandardMinutes() + LocaleUtil.getMessage("min")+ dura.getStandardSeconds()%60 + LocaleUtil.getMessage("seg"));
                
                // Codes are trimmed and parsed as long. A non-numeric code throws and rolls back
                // the whole run, because nothing is committed inside the loop.
                prodRow.code = Long.parseLong(rs.getString("codigo").trim());
                prodRow.description = rs.getString("descripcion").trim();
                // Column 6 is read by position. "N" maps to 'P' and any other value maps to 'U'.
                prodRow.saleType = ("N".equals(rs.getString(6).trim())) ? 'P' : 'U';
                // Prices arrive in hundredths; "1250" becomes 12.5.
                prodRow.price = Double.parseDouble(rs.getString("pventa").trim()) / 100;
                
                boolean insert = false;
                if (existProduct) {

                    prodCheck.setLong(1, prodRow.code);

                    ResultSet rs_check = prodCheck.executeQuery();
                    if (rs_check.next()) {

                        prodRow.insertPriceRows(pricInsert);

                    } else {
                        insert = true;
                    }
                } else {
                    insert = true;
                }
                if (insert) {
                    prodRow.insertBasicRow(depInsert);
                    prodRow.insertMainRow(prodInsert, opcion);
                    prodRow.insertPriceRows(pricInsert);
                    prodRow.insertNutritionRows(lat_infInsert);
                }
                // A nutrition level of 0 clears the product's nutrition link on both the insert
                // path and the price-only path.
                if (prodRow.nutritionLevel == 0) {
                    remove_lat_infInd.setLong(1, prodRow.code);
                    remove_lat_infInd.execute();
                }

                prodRow.reset();
            }

            // Products, then prices, then nutrition are flushed and committed one after another. A
            // failure in a later flush rolls back only what came after the last commit.
            prodInsert.executeLargeBatch(); // insert remaining records
            conn.commit();
            pricInsert.executeLargeBatch(); // insert remaining records
            conn.commit();
            lat_infInsert.executeLargeBatch(); // insert remaining records
            conn.commit();

        } catch (SQLException e) {
            resultado = false;
            try {
                conn.rollback();
            } catch (SQLException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
            CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, "En la importación: " + e.toString());

        } catch (Exception e) {
            resultado = false;
            try {
                conn.rollback();
            } catch (SQLException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
            CustomLogger.getInstance().writeLog(MainApp.ERROR,opcion, "Al leer la línea: " + lineNo
                + " Mensaje: " + e.toString());

        } finally {
            try {
                if (conn != null) {
                    // conn and connection are the same object; the field is nulled so the next
                    // call needs a new connection.
                    conn.close();
                    connection.close();
                    connection = null;
                }
            } catch (SQLException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return resultado;
    }

    public static HashMap<String, String> getMap_label_format() {
        return map_label_format;
    }
}
