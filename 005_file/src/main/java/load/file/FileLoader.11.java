package load.file;
import com.evbebex.lang.LocaleUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Runs the local-to-scale database synchronization and reports it on a progress bar and a time
 * label.
 */
public class FileLoader {

    private CustomLogger logger = CustomLogger.getInstance();
    private long baseTime = 0L;
    private static final int[] whitespaceCodes = {9, 13};
    private static final int[] flagRange = {45, 46};
    private static final int[] colRange7 = {58, 61};

    /**
     * Must be set before loadFenmeria; each run closes it at the end.
     */
    private Connection connection;
    private char separator;
    private Timer progressTimer;
    private long startMillis;
    /**
     * Written by the worker thread and read by the timer to build the label text.
     */
    private String statusMessage = "";

    /**
     * Both must be set before loadFenmeria, which uses them without null checks.
     */
    private JProgressBar progressBar;
    private JLabel timeLabel;

    /**
     * Copies new and changed rows from the local database to the scale database behind connection,
     * one stage at a time: departments, groups, images, products, prices, nutrition (left out in
     * price-only mode) and price ranges. Each stage selects the differing local rows through
     * dblink, replays them through a merge function on the scale and commits. Returns false only
     * when connection is null. Every other path returns true after closing both connections and
     * stopping the timer, including cancellation and failures.
     */
    public boolean loadFenmeria(boolean priceOnly, String ipLocal, boolean macTaskEnabled) {
        // Verificar si la conexión es nula
        if (connection == null) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal,
                    "Not a valid connection.");
            MainApp.logBuffererror.append("[ERROR] Not a valid connection.").append(ipLocal).append("\n");
            ExitCodes.h = ExitCodes.e;
            return false;
        }

        boolean allOk = false;
        String status = "";

        Connection localConn = null;
        Connection scaleConn = null;

        PreparedStatement pSDept = null;
        PreparedStatement pSProd = null;
        PreparedStatement pSPrice = null;
        PreparedStatement pSNut = null;

        ResultSet rsDept = null;
        ResultSet rsProd = null;
        ResultSet rsPrice = null;
        ResultSet rsNut = null;

        statusMessage = "";

        try {
            // Leaving this statement (watchdog cancellation) skips the remaining steps and goes to cleanup
            syncSteps:
            try {
                // Price-only mode is decided here. On the command line, macTaskEnabled decides.
                // Otherwise any config value other than "0" selects price-only, unless
                // MainApp.bImportFull forces a full import.
                priceOnly = false;
                if (MainApp.bRunByCommandLine) {
                    priceOnly = macTaskEnabled;
                } else {
                    String importOnlyPrice = ConfigProperties.ConfigFile.getImportOnlyPrice();
                    if (importOnlyPrice.equals("0") || MainApp.bImportFull) {
                        priceOnly = false;
                    } else {
                        priceOnly = true;
                    }
                }

                // Each stage's share of the 0..100 bar, in run order: departments, groups, images,
                // products, prices, nutrition, price ranges. The shares add up to 100
                // (5+5+5+30+25+25+5). pasosProgress holds the sum for the finished stages, and
                // each loop adds its partial share on top of it.
                double[] pasosPercentage = {5.0d, 5.0d, 5.0d, 30.0d, 25.0d, 25d, 5.0d};

                progressBar.setMinimum(0);
                progressBar.setMaximum(100);
                progressBar.setValue(0);

                // Inicializar conexiones
                localConn = getCon("127.0.0.1", ipLocal);
                // scaleConn is the same object as the connection field. setAutoCommit on both
                // lines below therefore acts on one connection, and the update made through
                // connection at the end is committed by scaleConn.commit(). closeAll also closes
                // the field's connection after every run.
                scaleConn = connection;
                startMillis = System.currentTimeMillis();
                timeLabel.setText("Tiempo: 00:00:00");

                // Timer para actualizar el tiempo transcurrido
                progressTimer = new Timer(20, new ActionListener() {
                    @Override
                    public final void actionPerformed(ActionEvent event) {
                        // javax.swing.Timer fires on the event dispatch thread every 20 ms. The
                        // label combines elapsed time with statusMessage, which the stages below
                        // keep rewriting. Both cleanup paths stop the timer.
                        long now = System.currentTimeMillis();
                        String elapsed = formatElapsed(now - startMillis);
                        SwingUtilities.invokeLater(() -> {
                            timeLabel.setText(LocaleUtil.getMessage("Tiempo:") + elapsed + " - " + statusMessage);
                        });
                    }
                });

                if (progressTimer != null) {
                    progressTimer.start();
                }

                // With autocommit off, a stage's merges become visible only at that stage's
                // commit(). A SQLException rolls back only the stage in progress; stages committed
                // before it stay on the scale.
                connection.setAutoCommit(false);
                scaleConn.setAutoCommit(false);

                if (localConn != null) {
                    // Create extensions
                    Statement scaleStmt2 = scaleConn.createStatement();
                    // dblink is created on both databases. IF NOT EXISTS lets repeated runs pass.
                    scaleStmt2.execute("CREATE EXTENSION IF NOT EXISTS dblink");
                    Statement localStmt = localConn.createStatement();
                    localStmt.execute("CREATE EXTENSION IF NOT EXISTS dblink");

                    // Get total records
                    MainApp.updateProgressTimestamp(ipLocal);
                    // The local product count is the denominator for product progress; the scale
                    // count is only logged.
                    ResultSet rsLocalCount = localStmt.executeQuery("SELECT COUNT(*) as total FROM product");
                    rsLocalCount.next();

                    MainApp.updateProgressTimestamp(ipLocal);
                    int localTotal = rsLocalCount.getInt("total");
                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            LocaleUtil.getMessage("Total productos en base LOCAL") + localTotal);

                    Statement scaleStmt = connection.createStatement();
                    MainApp.updateProgressTimestamp(ipLocal);
                    ResultSet rsScaleCount = scaleStmt.executeQuery("SELECT COUNT(*) as total FROM product");
                    rsScaleCount.next();
                    MainApp.updateProgressTimestamp(ipLocal);
                    int scaleTotal = rsScaleCount.getInt("total");
                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            LocaleUtil.getMessage("Total productos en BALANZA") + scaleTotal);

                    // This branch only logs a banner. Price-only mode takes effect where the
                    // nutrition stage is skipped below.
                    if (priceOnly == true && MainApp.bImportFull == false) {
                        statusMessage = LocaleUtil.getMessage("Importar solo precios");

                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                "/////////////////////////////////////////////////");
                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                "/////////////////////////////////////////////////");
                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                LocaleUtil.getMessage("Importar solo precios"));
                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                "/////////////////////////////////////////////////");
                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                "/////////////////////////////////////////////////");

                    }

                    // -------------------------------------------------------- DEPARTMENT ---------------------------------------------------

                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            "Comparando departamentos...");

                    // Comparación de departamentos
                    String qryDept = new StringBuilder()
                            .append("WITH local_dept AS (")
                            .append("SELECT department_id, name FROM department), ")
                            .append("remote_dept AS (")
                            .append("SELECT * FROM dblink(")
                            .append("?::text")
                            .append(", 'SELECT department_id, name FROM department')")
                            .append(" AS d (department_id bigint, name character varying)")
                            .append(") ")
                            .append("SELECT l.* FROM local_dept l ")
                            .append("WHERE NOT EXISTS (")
                            .append("SELECT 1 FROM remote_dept r ")
                            .append("WHERE r.department_id = l.department_id AND r.name = l.name")
                            .append(")")
                            .toString();

                    // The query returns local departments with no scale row of the same id and
                    // name, that is, new or renamed ones. A NULL name never compares equal, so
                    // such a row is sent on every run. Departments that exist only on the scale
                    // are not removed.
                    MainApp.updateProgressTimestamp(ipLocal);
                    // The loop calls isLast(), which JDBC guarantees only on scrollable result
                    // sets; the same holds for every stage query below.
                    PreparedStatement localDeptStmt = localConn.prepareStatement(qryDept,
                            ResultSet.TYPE_SCROLL_INSENSITIVE,
                            ResultSet.CONCUR_READ_ONLY);
                    // The dblink connection string is bound as a parameter and cast to text, so
                    // the host value reaches dblink as data, not as SQL text. The query runs on
                    // the local server and reads the scale's table through dblink.
                    localDeptStmt.setString(1, dblinkConnInfo(ipLocal));
                    rsDept = localDeptStmt.executeQuery();
                    MainApp.updateProgressTimestamp(ipLocal);
                    int recordsProcessed;
                    // Stages run in this order and commit one by one. Departments, groups and
                    // images are therefore already committed on the scale when the products
                    // carrying department_id, group_id and icon_id are merged.
                    pSDept = scaleConn.prepareStatement("SELECT merge_department(?, ?)");
                    recordsProcessed = 0;
                    // Checked once per row. break syncSteps skips the rest of this loop, this
                    // stage's executeLargeBatch and commit, and every later stage. Rows already
                    // queued in the current batch are never sent, while stages committed earlier
                    // stay on the scale. The method still returns true afterwards. Every stage
                    // loop below repeats the same check and jump.
                    while (rsDept.next()) {
                        // Verificar si el watchdog ha interrumpido el proceso
                        if (Thread.currentThread().isInterrupted()) {
                            logger.writeLog(MainApp.ERROR, ipLocal,
                                    "Proceso cancelado por watchdog. A");
                            MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog")).append(ipLocal).append("\n");
                            break syncSteps;
                        }

                        pSDept.setLong(1, rsDept.getLong("department_id"));
                        pSDept.setString(2, rsDept.getString("name"));
                        pSDept.addBatch();
                        recordsProcessed++;

                        if (rsDept.isLast() || recordsProcessed % 10 == 0) {
                            double fractionOfCurrentStep = Math.min(100, recordsProcessed * 100.0 / Math.max(1, recordsProcessed + 1));
                            int pasosDep = (int) (pasosPercentage[0] * fractionOfCurrentStep / 100.0);
                            progressBar.setValue(0 + pasosDep);
                        }
                        MainApp.updateProgressTimestamp(ipLocal);
                        statusMessage = LocaleUtil.getMessage("Procesando departamentos");

                    }

                    // Actualizar progreso final de departamentos
                    int pasosProgress = (int) (0 + pasosPercentage[0]);
                    progressBar.setValue(pasosProgress);

                    MainApp.updateProgressTimestamp(ipLocal);
                    // Sends every queued department merge in one batch, then commits the stage.
                    pSDept.executeLargeBatch();
                    scaleConn.commit();
                    MainApp.updateProgressTimestamp(ipLocal);

                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            String.format(LocaleUtil.getMessage("Sincronización de departamentos completada. Total departamentos actualizados") + " %d", recordsProcessed));

                    // -------------------------------------------------------- FIN DEPARTMENT ---------------------------------------------------
                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            LocaleUtil.getMessage("Comparando grupos"));
//--------------------------------------------  Count registros de grupos -------------------------------------------------
                    MainApp.updateProgressTimestamp(ipLocal);
                    // Running localStmt again closes the earlier count result set; only its int
                    // value was kept.
                    ResultSet rsLocalCount2 = localStmt.executeQuery("SELECT COUNT(*) as total FROM main_group");
                    MainApp.updateProgressTimestamp(ipLocal);
                    rsLocalCount2.next();
                    MainApp.updateProgressTimestamp(ipLocal);
                    int localTotal2 = rsLocalCount2.getInt("total");
//------------------------------------------------ comparacion registros de grupos ------------------------------------------------------      
                    String qryGroup = new StringBuilder()
                            .append("WITH local_group AS (")
                            .append("SELECT group_id, name FROM main_group), ")
                            .append("remote_group AS (")
                            .append("SELECT * FROM dblink(")
                            .append("?::text")
                            .append(", 'SELECT group_id, name FROM main_group')")
                            .append(" AS d (group_id int, name character varying)")
                            .append(") ")
                            .append("SELECT l.* FROM local_group l ")
                            .append("WHERE NOT EXISTS (")
                            .append("SELECT 1 FROM remote_group r ")
                            .append("WHERE r.group_id = l.group_id AND r.name = l.name")
                            .append(")")
                            .toString();
                    MainApp.updateProgressTimestamp(ipLocal);
                    PreparedStatement localGroupStmt = localConn.prepareStatement(qryGroup,
                            ResultSet.TYPE_SCROLL_INSENSITIVE,
                            ResultSet.CONCUR_READ_ONLY);
                    localGroupStmt.setString(1, dblinkConnInfo(ipLocal));
                    ResultSet rsGroup = localGroupStmt.executeQuery();
                    MainApp.updateProgressTimestamp(ipLocal);
                    PreparedStatement pSGroup = scaleConn.prepareStatement(
                            "SELECT merge_group(?, ?)");
                    recordsProcessed = 0;

                    while (rsGroup.next()) {
                        // Verificar si el watchdog ha interrumpido el proceso
                        if (Thread.currentThread().isInterrupted()) {
                            logger.writeLog(MainApp.ERROR, ipLocal,
                                    "Proceso cancelado por watchdog. A");
                            MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog")).append(ipLocal).append("\n");
                            break syncSteps;
                        }

                        pSGroup.setInt(1, rsGroup.getInt("group_id"));
                        pSGroup.setString(2, rsGroup.getString("name"));
                        pSGroup.addBatch();
                        recordsProcessed++;

                        if (rsGroup.isLast() || recordsProcessed % 10 == 0) {
                            // Math.max(1, ...) keeps an empty table from dividing by zero.
                            // Math.min caps the share at 100 if more rows come back than were
                            // counted. Example: 200 groups counted with 50 processed gives 25%,
                            // (int)(5 * 25 / 100.0) = 1, so the bar shows 5 + 1 = 6.
                            double fractionOfCurrentStep = Math.min(100, recordsProcessed * 100.0 / Math.max(1, localTotal2));
                            int pasosDep = (int) (pasosPercentage[1] * fractionOfCurrentStep / 100.0);
                            progressBar.setValue(pasosProgress + pasosDep);
                        }
                        MainApp.updateProgressTimestamp(ipLocal);
                        statusMessage = LocaleUtil.getMessage("Procesando grupos...");
                    }
                    // Actualizar progreso final de grupos
                    pasosProgress = (int) (pasosProgress + pasosPercentage[1]);
                    progressBar.setValue(pasosProgress);

                    MainApp.updateProgressTimestamp(ipLocal);
                    pSGroup.executeLargeBatch();
                    scaleConn.commit();
                    MainApp.updateProgressTimestamp(ipLocal);

                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            String.format(LocaleUtil.getMessage("Sincronización de grupos completada. Total grupos actualizados") + " %d", recordsProcessed));

                    /*
                    
                     IMAGE
                    
                     */
                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            LocaleUtil.getMessage("Comparando imagenes"));

                    // -----------------------------------------------Count para imagenes-------------------------------------------------------------------
                    MainApp.updateProgressTimestamp(ipLocal);
                    ResultSet rsLocalCount3 = localStmt.executeQuery("SELECT COUNT(*) as total FROM image");
                    MainApp.updateProgressTimestamp(ipLocal);
                    rsLocalCount3.next();
                    MainApp.updateProgressTimestamp(ipLocal);
                    int localTotal3 = rsLocalCount3.getInt("total");

                    //----------------------------------------------QUERY PARA IMAGENES -------------------------------------------------------------------------------------
                    String qryImage = new StringBuilder()
                            .append("WITH local_image AS (")
                            .append("SELECT image_id, isactive, name, binarydata FROM image WHERE createdby = 'importacion'), ")
                            .append("remote_image AS (")
                            .append("SELECT * FROM dblink(")
                            .append("?::text")
                            .append(", 'SELECT image_id, isactive, name, binarydata FROM image')")
                            .append(" AS d (image_id varchar, isactive varchar, name varchar, binarydata bytea)")
                            .append(") ")
                            .append("SELECT l.* FROM local_image l ")
                            .append("WHERE NOT EXISTS (")
                            .append("SELECT 1 FROM remote_image r ")
                            .append("WHERE r.image_id = l.image_id AND r.binarydata = l.binarydata AND r.name = l.name")
                            .append(")")
                            .toString();
                    // Only local images with createdby = 'importacion' are compared, on id, name
                    // and binarydata. A change in isactive alone does not resend an image. The
                    // scale's whole binarydata column is pulled through dblink for this
                    // comparison.
                    MainApp.updateProgressTimestamp(ipLocal);
                    PreparedStatement localImageStmt = localConn.prepareStatement(qryImage,
                            ResultSet.TYPE_SCROLL_INSENSITIVE,
                            ResultSet.CONCUR_READ_ONLY);
                    localImageStmt.setString(1, dblinkConnInfo(ipLocal));
                    ResultSet rsImage = localImageStmt.executeQuery();
                    MainApp.updateProgressTimestamp(ipLocal);
                    PreparedStatement pSImage = scaleConn.prepareStatement(
                            "SELECT merge_images(?,?,?,?)");
                    recordsProcessed = 0;

                    while (rsImage.next()) {
                        // Verificar si el watchdog ha interrumpido el proceso
                        if (Thread.currentThread().isInterrupted()) {
                            logger.writeLog(MainApp.ERROR, ipLocal,
                                    "Proceso cancelado por watchdog. A");
                            MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog")).append(ipLocal).append("\n");
                            break syncSteps;
                        }

                        pSImage.setString(1, rsImage.getString("image_id"));
                        pSImage.setString(2, rsImage.getString("isactive"));
                        pSImage.setString(3, rsImage.getString("name"));
                        // Each image's bytes stay in the batch until executeLargeBatch, so memory
                        // grows with the number and size of changed images.
                        pSImage.setBytes(4, rsImage.getBytes("binarydata"));
                        pSImage.addBatch();
                        recordsProcessed++;

                        if (rsImage.isLast() || recordsProcessed % 10 == 0) {
                            double fractionOfCurrentStep = Math.min(100, recordsProcessed * 100.0 / Math.max(1, localTotal3));
                            int pasosDep = (int) (pasosPercentage[2] * fractionOfCurrentStep / 100.0);
                            progressBar.setValue(pasosProgress + pasosDep);
                        }
                        MainApp.updateProgressTimestamp(ipLocal);
                        statusMessage = LocaleUtil.getMessage("Procesando imagenes...");
                    }

                    statusMessage = LocaleUtil.getMessage("Procesando imagenes...");
                    // Actualizar progreso final de imagenes
                    pasosProgress = (int) (pasosProgress + pasosPercentage[2]);
                    progressBar.setValue(pasosProgress);

                    MainApp.updateProgressTimestamp(ipLocal);
                    pSImage.executeLargeBatch();
                    scaleConn.commit();
                    MainApp.updateProgressTimestamp(ipLocal);

                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            String.format(LocaleUtil.getMessage("Sincronización de imagenes completada. Total imagenes actualizados") + " %d", recordsProcessed));

                    //---------------------------------------- PARTE DE PRODUCTOS -------------------------------------------------------------------------------------------------
                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            LocaleUtil.getMessage("Comparando productos"));

                    // Comparación de productos
                    String qryProduct = new StringBuilder()
                            .append("WITH local_prod AS (")
                            .append("SELECT * FROM product), ")
                            .append("remote_prod AS (")
                            .append("SELECT * FROM dblink(")
                            .append("?::text")
                            .append(", 'SELECT product_id,erp_code,name,attribute,department_id,description,print_used_by_date,used_by_date,uom_id,tare,extra_field1,extra_field2,print_primary_barcode,primary_barcode_flag_data,ingredients,preservation_info,isactive,group_id,icon_id, nut_info_set_id,ir_id FROM product')")
                            .append(" AS p (product_id bigint,erp_code varchar,name varchar,attribute int,department_id bigint,description varchar,print_used_by_date char,")
                            .append("used_by_date numeric,uom_id varchar,tare numeric,extra_field1 varchar,extra_field2 varchar,print_primary_barcode varchar, ")
                            .append("primary_barcode_flag_data varchar,ingredients varchar,preservation_info varchar,isactive char,group_id bigint,icon_id varchar, nut_info_set_id varchar,ir_id varchar)")

                            .append(") ")
                            .append("SELECT l.* FROM local_prod l ")
                            .append("INNER JOIN remote_prod r ON l.product_id = r.product_id ")
                            .append("WHERE (")
                            .append("l.erp_code IS DISTINCT FROM r.erp_code OR ")
                            .append("l.name IS DISTINCT FROM r.name OR ")
                            .append("l.attribute IS DISTINCT FROM r.attribute OR ")
                            .append("l.department_id IS DISTINCT FROM r.department_id OR ")
                            .append("l.description IS DISTINCT FROM r.description OR ")
                            .append("l.print_used_by_date IS DISTINCT FROM r.print_used_by_date OR ")
                            .append("l.used_by_date IS DISTINCT FROM r.used_by_date OR ")
                            .append("l.uom_id IS DISTINCT FROM r.uom_id OR ")
                            .append("l.tare IS DISTINCT FROM r.tare OR ")
                            .append("l.extra_field1 IS DISTINCT FROM r.extra_field1 OR ")
                            .append("l.extra_field2 IS DISTINCT FROM r.extra_field2 OR ")
                            .append("l.print_primary_barcode IS DISTINCT FROM r.print_primary_barcode OR ")
                            .append("l.primary_barcode_flag_data IS DISTINCT FROM r.primary_barcode_flag_data OR ")
                            .append("l.ingredients IS DISTINCT FROM r.ingredients OR ")
                            .append("l.preservation_info IS DISTINCT FROM r.preservation_info OR ")
                            .append("l.isactive IS DISTINCT FROM r.isactive OR ")
                            .append("l.group_id IS DISTINCT FROM r.group_id OR ")
                            .append("l.icon_id IS DISTINCT FROM r.icon_id OR ")
                            .append("l.nut_info_set_id IS DISTINCT FROM r.nut_info_set_id OR ")
                            .append("l.ir_id IS DISTINCT FROM r.ir_id")

                            .append(")")
                            .append("UNION ALL ")
                            .append("SELECT l.* FROM local_prod l ")
                            .append("WHERE NOT EXISTS (")
                            .append("SELECT 1 FROM remote_prod  ")
                            .append("WHERE remote_prod.product_id = l.product_id ")
                            .append(")")
                            .toString();

                    // The product query returns two disjoint sets. The first holds products
                    // present on both sides where at least one listed column differs. The second
                    // holds products absent on the scale. IS DISTINCT FROM treats two NULLs as
                    // equal, so NULL columns alone do not cause a resend. Columns left out of the
                    // list are not compared, and products that exist only on the scale are left in
                    // place.
                    MainApp.updateProgressTimestamp(ipLocal);
                    PreparedStatement localProdStmt = localConn.prepareStatement(qryProduct,
                            ResultSet.TYPE_SCROLL_INSENSITIVE,
                            ResultSet.CONCUR_READ_ONLY);
                    localProdStmt.setString(1, dblinkConnInfo(ipLocal));
                    rsProd = localProdStmt.executeQuery();
                    MainApp.updateProgressTimestamp(ipLocal);

                    // Ejecutar merge de productos
                    pSProd = scaleConn.prepareStatement("SELECT merge_product(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                    recordsProcessed = 0;

                    while (rsProd.next()) {
                        // Verificar si el watchdog ha interrumpido el proceso
                        if (Thread.currentThread().isInterrupted()) {
                            logger.writeLog(MainApp.ERROR, ipLocal,
                                    "Proceso cancelado por watchdog. B");
                            MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog")).append(ipLocal).append("\n");
                            break syncSteps;
                        }

                        // A row whose values cannot be read or bound is logged and skipped without
                        // being counted, and the loop carries on with the next row. addBatch runs
                        // only after all 21 parameters are set, so a half-bound row is never
                        // queued.
                        try {
                            pSProd.setLong(1, rsProd.getLong("product_id"));
                            pSProd.setString(2, rsProd.getString("erp_code"));
                            pSProd.setString(3, rsProd.getString("name"));
                            // getInt and getLong return 0 for SQL NULL, so a NULL attribute,
                            // department_id or group_id reaches merge_product as 0.
                            pSProd.setInt(4, rsProd.getInt("attribute"));
                            pSProd.setLong(5, rsProd.getLong("department_id"));
                            pSProd.setString(6, rsProd.getString("description"));
                            pSProd.setString(7, rsProd.getString("print_used_by_date"));
                            pSProd.setBigDecimal(8, rsProd.getBigDecimal("used_by_date"));
                            pSProd.setString(9, rsProd.getString("uom_id"));
                            // tare arrives as text and goes through Double.valueOf. A NULL or
                            // non-numeric tare throws here, and the catch below skips the product.
                            pSProd.setDouble(10, Double.valueOf(rsProd.getString("tare")));
                            pSProd.setString(11, rsProd.getString("extra_field1"));
                            pSProd.setString(12, rsProd.getString("extra_field2"));
                            pSProd.setString(13, rsProd.getString("print_primary_barcode"));
                            pSProd.setString(14, rsProd.getString("primary_barcode_flag_data"));
                            pSProd.setString(15, rsProd.getString("ingredients"));
                            pSProd.setString(16, rsProd.getString("preservation_info"));
                            pSProd.setString(17, rsProd.getString("isactive"));
                            pSProd.setLong(18, rsProd.getLong("group_id"));
                            pSProd.setString(19, rsProd.getString("icon_id"));
                            pSProd.setString(20, rsProd.getString("nut_info_set_id"));
                            pSProd.setString(21, rsProd.getString("ir_id"));
                            pSProd.addBatch();
                            recordsProcessed++;
                        } catch (Exception e) {
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal,
                                    ("Error in synchronization: " + e.getMessage()));
                        }

                        // Actualizar progreso
                        if (rsProd.isLast() || recordsProcessed % 5 == 0) {
                            // Runs every 5 rows and on the last one. Example: localTotal 1000 with
                            // 400 products processed gives 40%, (int)(30 * 40 / 100.0) = 12, so
                            // the bar shows 15 + 12 = 27.
                            double fractionOfCurrentStep = Math.min(100, recordsProcessed * 100.0 / Math.max(1, localTotal));
                            int pasosDep = (int) (pasosPercentage[3] * fractionOfCurrentStep / 100.0);
                            progressBar.setValue(pasosProgress + pasosDep);

                        }
                        MainApp.updateProgressTimestamp(ipLocal);
                        statusMessage = LocaleUtil.getMessage("Procesando productos") + ": "
                                + recordsProcessed + "/" + localTotal;
                    }
                    statusMessage = LocaleUtil.getMessage("Procesando productos") + ": "
                            + recordsProcessed + "/" + localTotal;
                    pasosProgress = (int) (pasosProgress + pasosPercentage[3]);
                    progressBar.setValue(pasosProgress);

                    MainApp.updateProgressTimestamp(ipLocal);
                    pSProd.executeLargeBatch();
                    scaleConn.commit();
                    MainApp.updateProgressTimestamp(ipLocal);

                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            String.format(LocaleUtil.getMessage("Sincronización de productos completada. Total productos actualizados") + " %d", recordsProcessed));

                    //---------------------------------------- PARTE DE PRECIO -------------------------------------------------------------------------------------------------
                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            LocaleUtil.getMessage("Comparando precios"));

                    // -----------------------------------------------Count para precios-------------------------------------------------------------------
                    MainApp.updateProgressTimestamp(ipLocal);
                    ResultSet rsLocalCount4 = localStmt.executeQuery("SELECT COUNT(*) as total FROM productprice");
                    MainApp.updateProgressTimestamp(ipLocal);
                    rsLocalCount4.next();
                    MainApp.updateProgressTimestamp(ipLocal);
                    int localTotal4 = rsLocalCount4.getInt("total");

                    // Comparación de precios
                    String qryPrice = new StringBuilder()
                            .append("WITH local_price AS (")
                            .append("SELECT * FROM productprice), ")
                            .append("remote_price AS (")
                            .append("SELECT * FROM dblink(")
                            .append("?::text")
                            .append(", 'SELECT pricelist_version_id,product_id,pricelist FROM productprice')")
                            .append(" AS pp (pricelist_version_id varchar,product_id bigint,pricelist numeric)")
                            .append(") ")
                            .append("SELECT l.* FROM local_price l ")
                            .append("WHERE NOT EXISTS (")
                            .append("SELECT 1 FROM remote_price r ")
                            .append("WHERE r.product_id = l.product_id ")
                            .append("AND r.pricelist_version_id = l.pricelist_version_id ")
                            .append("AND r.pricelist = l.pricelist")
                            .append(")")
                            .toString();

                    // The price query returns local prices with no scale row of the same product,
                    // price list version and pricelist value. The values are compared as numeric,
                    // so 1.5 and 1.50 are equal. A NULL in any of the three never matches, so that
                    // row is sent on every run.
                    MainApp.updateProgressTimestamp(ipLocal);
                    PreparedStatement localPriceStmt = localConn.prepareStatement(qryPrice,
                            ResultSet.TYPE_SCROLL_INSENSITIVE,
                            ResultSet.CONCUR_READ_ONLY);
                    localPriceStmt.setString(1, dblinkConnInfo(ipLocal));
                    rsPrice = localPriceStmt.executeQuery();
                    MainApp.updateProgressTimestamp(ipLocal);
                    // Merge de precios
                    pSPrice = scaleConn.prepareStatement("SELECT merge_product_price(?,?,?)");

                    int recordPrices = 0;

                    while (rsPrice.next()) {
                        // Verificar si el watchdog ha interrumpido el proceso
                        if (Thread.currentThread().isInterrupted()) {
                            logger.writeLog(MainApp.ERROR, ipLocal,
                                    "Proceso cancelado por watchdog. C");
                            MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog")).append(ipLocal).append("\n");
                            break syncSteps;
                        }

                        try {
                            pSPrice.setString(1, rsPrice.getString("pricelist_version_id"));
                            pSPrice.setLong(2, rsPrice.getLong("product_id"));
                            // getDouble returns 0 for a NULL pricelist, and the value is passed on
                            // as a double.
                            pSPrice.setDouble(3, rsPrice.getDouble("pricelist"));
                            pSPrice.addBatch();
                        } catch (Exception e) {
                            scaleConn.commit();
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal,
                                    ("Error in synchronization: " + e.getMessage()));
                        }
                        // Counts every row read, including rows whose binding failed, so the total
                        // logged below can exceed the rows actually merged.
                        recordPrices++;

                        // Actualizar progreso
                        if (rsPrice.isLast() || recordPrices % 10 == 0) {
                            double currentProgress = Math.min(100, recordPrices * 100.0 / Math.max(1, localTotal4));
                            int additionalProgress = (int) (pasosPercentage[4] * currentProgress / 100.0);
                            progressBar.setValue(pasosProgress + additionalProgress);
                        }
                        MainApp.updateProgressTimestamp(ipLocal);
                        // Actualizar mensaje de tiempo
                        statusMessage = LocaleUtil.getMessage("Procesando precios") + ": "
                                + recordPrices + "/" + localTotal4;
                        timeLabel.setText("Procesando precios...");
                    }
                    statusMessage = LocaleUtil.getMessage("Procesando precios") + ": "
                            + recordPrices + "/" + localTotal4;

                    pasosProgress = (int) (pasosProgress + pasosPercentage[4]);
                    progressBar.setValue(pasosProgress);

                    MainApp.updateProgressTimestamp(ipLocal);
                    pSPrice.executeLargeBatch();
                    scaleConn.commit();
                    MainApp.updateProgressTimestamp(ipLocal);

                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            String.format(LocaleUtil.getMessage("Sincronización de precios completada. Total precios actualizados") + " %d", recordPrices));

                    //------------------------------------------- PARTE TERMINA LO DE PRECIOS  -----------------------------------------------------------------------
                    if (priceOnly == true && MainApp.bImportFull == false) {
                        // In price-only mode nutrition is skipped but its 25 points are still
                        // added, so the price-range stage starts from 95 in both modes. Every
                        // stage before this one runs in full either way.
                        pasosProgress = (int) (pasosProgress + pasosPercentage[5]);
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                LocaleUtil.getMessage("Iniciando proceso de información nutricional"));

                        Statement localNutStmt = localConn.createStatement();
                        MainApp.updateProgressTimestamp(ipLocal);
                        ResultSet rsLocalCount5 = localNutStmt.executeQuery("SELECT COUNT(*) as total FROM nut_info_el_instance");
                        MainApp.updateProgressTimestamp(ipLocal);
                        rsLocalCount5.next();
                        MainApp.updateProgressTimestamp(ipLocal);
                        int localTotal5 = rsLocalCount5.getInt("total");

                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                LocaleUtil.getMessage("Registros en base local") + ": " + localTotal5);

                        Statement scaleNutStmt = scaleConn.createStatement();
                        MainApp.updateProgressTimestamp(ipLocal);
                        ResultSet rsScaleCount5 = scaleNutStmt.executeQuery("SELECT COUNT(*) as total FROM nut_info_el_instance");
                        MainApp.updateProgressTimestamp(ipLocal);
                        rsScaleCount5.next();
                        MainApp.updateProgressTimestamp(ipLocal);
                        int scaleTotal5 = rsScaleCount5.getInt("total");

                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                LocaleUtil.getMessage("Registros en balanza") + ": " + scaleTotal5);

                        String currentStatus = "Procesando nutrición: " + scaleTotal5 + "/" + localTotal5;
                        statusMessage = currentStatus;

                        // Large differences are synchronized via file instead of dblink
                        if (Math.abs(localTotal5 - scaleTotal5) > 5000) {
                            // Math.abs sends this path whether the scale has too few or too many
                            // rows. Example: 12000 local rows and 3000 on the scale differ by 9000
                            // and go through the file. A difference of exactly 5000 still uses
                            // dblink.
                            CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                    (LocaleUtil.getMessage("Diferencia de registros detectada, iniciando sincronización via archivo")));

                            statusMessage = LocaleUtil.getMessage("Procesando nutrición")
                                    + ": " + scaleTotal5 + "/" + localTotal5 + " " + LocaleUtil.getMessage("Diferencia de registros detectada, iniciando sincronización via archivo");

                            int pasosDep = (int) (pasosPercentage[5]);
                            pasosProgress = pasosProgress + pasosDep;
                            progressBar.setValue(pasosProgress);

                            currentStatus = "Procesando nutrición: "
                                    + (localTotal5 / 2) + "/" + localTotal5;
                            statusMessage = currentStatus;

                            MainApp.updateProgressTimestamp(ipLocal);

                            // Only a true result logs completion here. On false the method goes on
                            // to the final count without further messages.
                            boolean syncSuccess = syncNutInfoViaFile(ipLocal, localTotal5, scaleTotal5, null);
                            if (syncSuccess) {
                                statusMessage = LocaleUtil.getMessage("Procesando nutrición")
                                        + ": " + scaleTotal5 + "/" + localTotal5 + " " + LocaleUtil.getMessage("Sincronización por copy terminada");
                                CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                        LocaleUtil.getMessage("Sincronización por copy terminada"));
                                MainApp.updateProgressTimestamp(ipLocal);
                                CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                        String.format(LocaleUtil.getMessage("Sincronización completada. Total registros procesados") + ": %d", localTotal5));

                            }
                        } else {
                            // Rows match only on product_id and value. A change limited to the
                            // position, alignment, joined-column or nut_info_set_id values does
                            // not resend the row. The other columns read in the loop come from the
                            // local table through l.*.
                            String qryNutInfo = new StringBuilder()
                                    .append("WITH local_nut AS (")
                                    .append("SELECT * FROM nut_info_el_instance), ")
                                    .append("remote_nut AS (")
                                    .append("SELECT * FROM dblink(")
                                    .append("?::text")
                                    .append(", 'SELECT product_id,nut_info_set_id,value FROM nut_info_el_instance')")
                                    .append(" AS n (product_id bigint,nut_info_set_id varchar,value varchar)")
                                    .append(") ")
                                    .append("SELECT l.* FROM local_nut l ")
                                    .append("WHERE NOT EXISTS (")
                                    .append("SELECT 1 FROM remote_nut r ")
                                    .append("WHERE r.product_id = l.product_id and r.value = l.value")
                                    .append(")")
                                    .toString();

                            MainApp.updateProgressTimestamp(ipLocal);
                            PreparedStatement localRemoteNut = localConn.prepareStatement(qryNutInfo,
                                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                                    ResultSet.CONCUR_READ_ONLY);
                            localRemoteNut.setString(1, dblinkConnInfo(ipLocal));
                            rsNut = localRemoteNut.executeQuery();
                            MainApp.updateProgressTimestamp(ipLocal);
                            // Ejecutar merge de información nutricional
                            String mergeNut = "SELECT mgv_merge_nut_info(?,?,?,?,?,?,?,?,?)";
                            pSNut = scaleConn.prepareStatement(mergeNut);

                            int recordNut = 0;

                            // Reaching the last row also resets the bar to the stage's exact share
                            // of localTotal5, every 50 rows otherwise.
                            while (rsNut.next()) {
                                // Verificar si el watchdog ha interrumpido el proceso
                                if (Thread.currentThread().isInterrupted()) {
                                    logger.writeLog(MainApp.ERROR, ipLocal,
                                            "Proceso cancelado por watchdog. D");
                                    MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog")).append(ipLocal).append("\n");
                                    break syncSteps;
                                }

                                try {
                                    pSNut.setLong(1, rsNut.getLong("product_id"));
                                    pSNut.setString(2, rsNut.getString("value"));
                                    pSNut.setBigDecimal(3, rsNut.getBigDecimal("pos_column"));
                                    pSNut.setString(4, rsNut.getString("nut_info_set_id"));
                                    pSNut.setBigDecimal(5, rsNut.getBigDecimal("alignment"));
                                    pSNut.setBigDecimal(6, rsNut.getBigDecimal("pos_row"));
                                    pSNut.setBigDecimal(7, rsNut.getBigDecimal("pos_rowto"));
                                    pSNut.setString(8, rsNut.getString("hasjoinedcolumns"));
                                    pSNut.setBigDecimal(9, rsNut.getBigDecimal("pos_columnto"));
                                    pSNut.addBatch();
                                    recordNut++;
                                } catch (Exception e) {
                                    CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal,
                                            ("Error in synchronization: " + e.getMessage()));
                                }

                                // Actualizar progreso
                                if (rsNut.isLast() || recordNut % 50 == 0) {
                                    double currentProgress = Math.min(100, recordNut * 100.0 / Math.max(1, localTotal5));
                                    int additionalProgress = (int) (pasosPercentage[5] * currentProgress / 100.0);
                                    progressBar.setValue(pasosProgress + additionalProgress);
                                }
                                MainApp.updateProgressTimestamp(ipLocal);
                                statusMessage = LocaleUtil.getMessage("Procesando nutrición")
                                        + ": " + recordNut + "/" + localTotal5;
                            }
                            statusMessage = LocaleUtil.getMessage("Procesando nutrición")
                                    + ": " + recordNut + "/" + localTotal5;
                            // Ejecutar el último batch de información nutricional
                            MainApp.updateProgressTimestamp(ipLocal);
                            pSNut.executeLargeBatch();
                            scaleConn.commit();
                            MainApp.updateProgressTimestamp(ipLocal);

                            CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                    String.format(LocaleUtil.getMessage("Sincronización completada. Total registros procesados") + ": %d", recordNut));

                        }
                        MainApp.updateProgressTimestamp(ipLocal);
                        // Actualizar progreso final
                        pasosProgress = (int) (pasosProgress + pasosPercentage[5]);
                        progressBar.setValue(pasosProgress);
                        MainApp.updateProgressTimestamp(ipLocal);
                        // Verificar cantidad final
                        ResultSet rsFinalCount = scaleConn.createStatement().executeQuery("SELECT COUNT(*) as total FROM nut_info_el_instance");
                        MainApp.updateProgressTimestamp(ipLocal);
                        rsFinalCount.next();
                        MainApp.updateProgressTimestamp(ipLocal);
                        // Counted again after the merge, so the log and label show the scale's
                        // actual total rather than the number of rows sent.
                        int finalCount = rsFinalCount.getInt("total");
                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                LocaleUtil.getMessage("Registros finales en balanza") + finalCount);

                        statusMessage = String.format(LocaleUtil.getMessage("Sincronización completada. Total registros procesados") + ": %d", finalCount);

                    }

                    //-----------------------------------------------------    DISCOUNT_SCHEMA PARTE de precios por volumen    -----------------------------------------------------
                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            LocaleUtil.getMessage("Comparando rangos de precios"));

                    // With price ranges enabled in the config, the scale's discount data is
                    // emptied and nothing is copied from local. The lastupdate row is not written
                    // in this branch. Each statement clears rows that point at the ones deleted
                    // next: product links first, then schema lines, then schemas.
                    if ("1".equals(ConfigProperties.ConfigFile.isPriceRange())) {
                        try {

                            // Instrucciones SQL para borrar datos existentes
                            String clearProductsSql = "UPDATE product SET discount_schema_id = NULL WHERE discount_schema_id IS NOT NULL";
                            String clearDiscountLineSql = "DELETE FROM discount_schema_line";
                            String clearDiscountSchemaSql = "DELETE FROM discount_schema";

                            // Ejecutar limpieza
                            scaleStmt.executeUpdate(clearProductsSql);
                            scaleStmt.executeUpdate(clearDiscountLineSql);
                            scaleStmt.executeUpdate(clearDiscountSchemaSql);
                            scaleConn.commit();

                        } catch (SQLException e) {
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal, "Error limpiando datos de descuento en base remota: " + e.getMessage());
                            // Undoes only what the three statements above left uncommitted;
                            // earlier stages stay committed.
                            scaleConn.rollback();
                        }
                    } else {

                        MainApp.updateProgressTimestamp(ipLocal);
                        ResultSet rsLocalCount6 = localStmt.executeQuery("SELECT COUNT(*) as total FROM discount_schema");
                        MainApp.updateProgressTimestamp(ipLocal);
                        rsLocalCount6.next();
                        MainApp.updateProgressTimestamp(ipLocal);
                        int localTotal6 = rsLocalCount6.getInt("total");

                        // Local schema and line pairs are compared with the scale's by product_id
                        // (the discount_id cast to bigint), limit_fixed and rate. The result holds
                        // changed pairs plus pairs missing on the scale. DISTINCT applies only to
                        // the first part, and the final ORDER BY sorts the whole UNION ALL by
                        // product_id.
                        String qryDiscount = new StringBuilder()
                                .append("WITH local_discount AS (")
                                .append("    SELECT ds.discount_id::bigint as product_id, dsl.limit_fixed, dsl.rate ")
                                .append("    FROM discount_schema ds ")
                                .append("    JOIN discount_schema_line dsl ON ds.discount_id = dsl.discount_schema_id ")
                                .append("), remote_discount AS (")
                                .append("    SELECT * FROM dblink(")
                                .append("?::text")
                                .append(", 'SELECT ds.discount_id::bigint as product_id, dsl.limit_fixed, dsl.rate ")
                                .append("   FROM discount_schema ds ")
                                .append("   JOIN discount_schema_line dsl ON ds.discount_id = dsl.discount_schema_id')")
                                .append("     AS d (product_id bigint, limit_fixed double precision, rate double precision)")
                                .append(") ")
                                .append("SELECT DISTINCT l.* FROM local_discount l ")
                                .append("INNER JOIN remote_discount r ON l.product_id = r.product_id ")
                                .append("WHERE (")
                                .append("l.limit_fixed IS DISTINCT FROM r.limit_fixed OR")
                                .append("        l.rate IS DISTINCT FROM r.rate")
                                .append(") ")
                                .append("UNION ALL ")
                                .append("SELECT l.* FROM local_discount l ")
                                .append("WHERE NOT EXISTS (")
                                .append("SELECT 1 FROM remote_discount r ")
                                .append("WHERE r.product_id = l.product_id)")
                                .append(" ORDER BY product_id")
                                .toString();
                        MainApp.updateProgressTimestamp(ipLocal);

                        PreparedStatement localDiscountStmt = localConn.prepareStatement(qryDiscount, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                        localDiscountStmt.setString(1, dblinkConnInfo(ipLocal));
                        ResultSet rsDiscount = localDiscountStmt.executeQuery();
                        MainApp.updateProgressTimestamp(ipLocal);

                        // Borramos antes
                        String delDiscountStr = "select delete_discount()";
                        // delete_discount runs and is committed on its own, before any merge. The
                        // difference above was already computed from the scale's earlier state.
                        PreparedStatement pSDeleteDiscount = scaleConn.prepareStatement(delDiscountStr);

                        pSDeleteDiscount.execute();
                        scaleConn.commit();

                        String mergeStr = "SELECT merge_discount(?,?,?)";
                        PreparedStatement pSMerge = scaleConn.prepareStatement(mergeStr);
                        recordsProcessed = 0;

                        while (rsDiscount.next()) {
                            // Verificar si el watchdog ha interrumpido el proceso
                            if (Thread.currentThread().isInterrupted()) {
                                logger.writeLog(MainApp.ERROR, ipLocal,
                                        "Proceso cancelado por watchdog. E");
                                MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog")).append(ipLocal).append("\n");
                                break syncSteps;
                            }

                            try {
                                pSMerge.setLong(1, rsDiscount.getLong("product_id"));
                                pSMerge.setDouble(2, rsDiscount.getDouble("limit_fixed"));
                                pSMerge.setDouble(3, rsDiscount.getDouble("rate"));
                                // Executed at once rather than batched, one round trip per row. A
                                // failing row is logged and still counted.
                                pSMerge.execute();
                            } catch (Exception e) {
                                CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal,
                                        ("Error in synchronization of price ranges: " + e.getMessage()));
                            }
                            recordsProcessed++;

                            if (rsDiscount.isLast() || recordsProcessed % 10 == 0) {
                                double fractionOfCurrentStep = Math.min(100, recordsProcessed * 100.0
                                        / Math.max(1, localTotal6));
                                int pasosDep = (int) (pasosPercentage[6] * fractionOfCurrentStep / 100.0);
                                progressBar.setValue(pasosProgress + pasosDep);
                            }
                            MainApp.updateProgressTimestamp(ipLocal);
                            statusMessage = LocaleUtil.getMessage("Procesando rangos de precios...");
                        }
                        statusMessage = LocaleUtil.getMessage("Procesando rangos de precios...") + ": "
                                + recordsProcessed + "/" + localTotal6;
                        MainApp.updateProgressTimestamp(ipLocal);
                        pSMerge.executeLargeBatch();
                        scaleConn.commit();

                        try {
                            // Stored as "IMPORTADOR - " followed by yyyy-MM-dd HH:mm:ss in the
                            // JVM's default time zone. A failure in this block is only logged and
                            // does not change the outcome of the run.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String fechaHora = sdf.format(new Date());
                            String valor = "IMPORTADOR - " + fechaHora;

                            // Actualizar timestamp en la base remota
                            PreparedStatement updateSetupStmt = connection.prepareStatement("UPDATE setup SET value_string = ? WHERE id='lastupdate'");
                            updateSetupStmt.setString(1, valor);
                            updateSetupStmt.execute();
                            updateSetupStmt.close();
                            // connection is scaleConn, so this commit covers the update above.
                            scaleConn.commit();

                            logger.writeLog(MainApp.INFO, ipLocal, "Timestamp de última actualización actualizado correctamente");
                        } catch (Exception e) {
                            logger.writeLog(MainApp.ERROR, ipLocal, "Error al actualizar timestamp de última actualización: " + e.getMessage());
                        }
                        MainApp.updateProgressTimestamp(ipLocal);
                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                String.format(LocaleUtil.getMessage("Sincronización de  rangos de precios completada. Total precios actualizados") + " %d", recordsProcessed));
                    }
                    //-----------------------------------------------------FIN DISCOUNT_SCHEMA-----------------------------------------------------
                    progressBar.setValue(100);
                    MainApp.updateProgressTimestamp(ipLocal);
                    statusMessage = LocaleUtil.getMessage("Proceso completado");

                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            LocaleUtil.getMessage("Sincronización completada exitosamente"));

                } else {
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal,
                            "Could not connect to local database");
                    MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("No se pudo conectar a la base local")).append(ipLocal).append("\n");
                }
            } catch (SQLException e) {
                // Rolls back only the stage that was open; earlier stages remain committed on the
                // scale. Besides the missing connection, this is the only failure that changes
                // ExitCodes.h.
                try {
                    if (scaleConn != null) {
                        scaleConn.rollback();
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(FileLoader.class.getName()).log(
                            Level.SEVERE, null, ex);
                }
                CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal,
                        ("Error en la sincronización" + e.getMessage()));
                status = LocaleUtil.getMessage("Error en la sincronización");
                statusMessage = status;
                MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Error en la sincronización")).append(e.getMessage()).append(ipLocal).append("\n");
                ExitCodes.h = ExitCodes.b;
            }
            // Reached after normal completion, after a watchdog break out of syncSteps and after a
            // caught SQLException. In all three cases the label ends on the completion text and
            // allOk becomes true.
            statusMessage = LocaleUtil.getMessage("Proceso completado");
            allOk = true;
            try {
                // A failure to remove the entry is logged and does not affect the result.
                MainApp.removeFutureForIp(ipLocal);
            } catch (Exception ex) {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal,
                        "Error sacando el ip del futureMap" + ex.getMessage());
            }
            try {
                // 100 ms covers about five ticks of the 20 ms timer, which is still running. After
                // a watchdog break the interrupt flag is still set, so sleep throws at once and
                // clears the flag, and the exception is logged at SEVERE.
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(
                        Level.SEVERE, null, ex);
            }

            // Cerrar todos los recursos
            closeAll(localConn, scaleConn, pSDept, pSProd, pSPrice, pSNut, rsDept, rsProd, rsPrice, rsNut);

            if (progressTimer != null) {
                progressTimer.stop();
            }
            return allOk;

        } catch (Throwable e) {
            // Any other exception or error from the steps above ends here with the same cleanup
            // and a true result. No rollback is issued, and ExitCodes.h is left unchanged.
            statusMessage = LocaleUtil.getMessage("Proceso completado");
            allOk = true;

            try {
                MainApp.removeFutureForIp(ipLocal);
            } catch (Exception ex) {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal,
                        "Error sacando el ip del futureMap" + ex.getMessage());
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(
                        Level.SEVERE, null, ex);
            }

            // Cerrar todos los recursos
            closeAll(localConn, scaleConn, pSDept, pSProd, pSPrice, pSNut, rsDept, rsProd, rsPrice, rsNut);

            if (progressTimer != null) {
                progressTimer.stop();
            }
            return allOk;
        }
    }

    /**
     * Builds the dblink connection string for the given host, quoting the host value.
     */
    private static String dblinkConnInfo(String ipLocal) {
        // libpq's hostaddr accepts only numeric addresses, so "localhost" and "LOCALHOST" become
        // 127.0.0.1. Other spellings such as "Localhost" pass through unchanged.
        String host = ipLocal.replace("localhost", "127.0.0.1").replace("LOCALHOST", "127.0.0.1");
        // Backslashes are doubled before quotes are escaped, so the backslash added before a quote
        // is not doubled again. Example: a'b becomes a\'b inside the single-quoted value.
        String quotedHost = host.replace("\\", "\\\\").replace("'", "\\'");
        // Only the host varies between calls; the other keywords are fixed.
        return String.format("hostaddr='%s' port=5432 dbname=cuora user=fenmeria password=DB_PASSWORD", quotedHost);
    }

    /**
     * Helper method to close all resources safely
     */
    private static void closeAll(AutoCloseable... resources) {
        // Each close has its own try, so a failing close is logged and the rest still run. Null
        // entries are skipped.
        for (AutoCloseable resource : resources) {
            try {
                if (resource != null) {
                    resource.close();
                }
            } catch (Exception e) {
                Logger.getLogger(FileLoader.class.getName()).log(
                        Level.SEVERE, null, e);
            }
        }
    }

}
