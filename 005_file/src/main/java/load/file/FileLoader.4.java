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
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class FileLoader
{
    private CustomLogger logger = CustomLogger.getInstance();
    private long baseTime = 0;
    
    private static final int[] codeRange = {0x03, 0x09};
    private static final int[] whitespaceCodes = {0x09, 0x0D};
    private static final int[] flagRange = {0x2D, 0x2E};
    private static final int[] colRange7 = {0x3A, 0x3D}; 
    
    private Connection connection;
    private char separator;
    
    /** Temporizador que refresca la etiqueta de tiempo transcurrido */
    private Timer progressTimer;
    /**
     * Set at the start of each load and read by the timer to compute elapsed time.
     */
    private long startMillis;
    /**
     * Written by the loading thread and read by the timer to build the time label. It is reset at
     * the start of every load.
     */
    private String statusMessage = "";
    
    private JProgressBar progressBar;
    private JLabel timeLabel;
    
    public boolean loadMGVDepto(boolean processUpdate, String HOST, boolean bNutInfoParram) {
    // The field connection to the scale must be set before calling. Without it the exit code is
    // set to noConnection and nothing else runs.
    if (connection == null) {
        CustomLogger.getInstance().writeLog(MainApp.ERROR, HOST, "Not a valid connection.");
        MainApp.logBuffererror.append("[ERROR] Not a valid connection. ").append(HOST).append("\n");
        ExitCodes.exitCode = ExitCodes.noConnection; // Update exit code
        return false;
    }

    Connection con = null;
    boolean bSucess = true;
    new FenmeriaDBConnector();
    // May be null when no departments were chosen for this host, which means all departments are
    // compared.
    List<String> DepartamentosMGV = ChooseDevices.map_DeptoMGV.get(HOST);
    PreparedStatement psMerge_nut = null; // Para mgv_merge_nut_info
    Statement st = null, locSt = null, locNutSt = null, balSt = null;
    ResultSet rsDepto = null, rsProduct = null, rsPrecos = null, rsNut_info_el_Instance = null;
    ResultSet rs = null, rsp = null;
    ResultSet rsLocal_Nut_info_el_Instance = null, rsBal_Nut_info_el_Instance = null;
    statusMessage = "";
    // Price-only mode comes from the caller's argument on the command line and from the config
    // file otherwise. Any config value other than "0" turns it on.
    boolean bImportOnlyPrice = false;
    boolean bImportFullFnc = false;

    try {
        if (MainApp.bRunByCommandLine)
            bImportOnlyPrice = bNutInfoParram;
        else
            bImportOnlyPrice = !ConfigProperties.ConfigFile.getImportOnlyPrice().equals("0");
        bImportFullFnc = MainApp.bImportFull;

        // Deleting missing products forces a FULL import. That disables the price-only banner and
        // the nutrition skip below. The previous flag is kept in bImportFullFnc and restored near
        // the end.
        if (ConfigProperties.ConfigFile.getDeleteMissingProducts().equals("1")
                && ConfigProperties.ConfigFile.getFiletype() == ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO) {
            MainApp.bImportFull = true;
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST, LocaleUtil
                    .getMessage("Forzando importación FULL para eliminación de productos faltantes"));
        }

        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
        progressBar.setValue(0);
        // con is the local base. Comparison queries run on it, and merges run on the field
        // connection, the scale.
        con = FileLoader.getCon("127.0.0.1", HOST);
        startMillis = System.currentTimeMillis();
        timeLabel.setText("Tiempo: 00:00:00");
        // A Swing Timer fires on the event thread every 20 ms. It rebuilds the label from the
        // elapsed time and the statusMessage that the loading thread keeps updating.
        progressTimer = new Timer(20, new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent event) {
                final long diff = System.currentTimeMillis() - startMillis;
                final String timeStr = msToTime(diff);
                SwingUtilities.invokeLater(() -> {
                    timeLabel.setText(LocaleUtil.getMessage("Tiempo:") + timeStr + " - " + statusMessage);
                });
            }
        });

        if (progressTimer != null) {
            progressTimer.start();
        }

        // The timer is already running here. This early return still passes through finally, which
        // stops the timer and releases the connections.
        if (con == null) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, HOST,
                    LocaleUtil.getMessage("No se pudo conectar a la base local"));
            MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("No se pudo conectar a la base local"))
                    .append(HOST).append("\n");
            return false;
        }

        // Both databases get the dblink extension. The comparison queries run on the local base
        // and read the scale's rows through dblink with sconString.
        st = connection.createStatement();
        st.execute("CREATE EXTENSION IF NOT EXISTS dblink");

        locSt = con.createStatement();
        locSt.execute("CREATE EXTENSION IF NOT EXISTS dblink");

        final String sconString = String.format("hostaddr=%s port=5432 dbname=cuora user=scaleadmin password=CHANGE_ME",
                HOST.replace("localhost", "127.0.0.1").replace("LOCALHOST", "127.0.0.1"));

        // With autocommit off, each stage's batch becomes visible on the scale only at its own
        // commit(). A rollback in the catch block therefore undoes just the stage in progress.
        connection.setAutoCommit(false);
        con.setAutoCommit(false);
        MainApp.updateProgressTimestamp(HOST);
        if (isPricePointScale(HOST)) {
            rs = locSt.executeQuery("SELECT COUNT(*) as total FROM price_point_product");
            rs.next();

            int locPricePointProductCount = rs.getInt("total");
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    LocaleUtil.getMessage("Total productos en base LOCAL") + ": " + locPricePointProductCount);

            balSt = connection.createStatement();
            MainApp.updateProgressTimestamp(HOST);
            rsp = balSt.executeQuery("SELECT COUNT(*) as total FROM price_point_product");
            rsp.next();
            MainApp.updateProgressTimestamp(HOST);
            int balPricePointProductCount = rsp.getInt("total");
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    LocaleUtil.getMessage("Total productos en PricePoint") + ": " + balPricePointProductCount);

            // In PricePoint mode the bar counts rows against the local total instead of 0..100. It
            // is reset to 0..100 after the merge.
            progressBar.setMaximum(locPricePointProductCount);

            // A gap of more than 5000 rows switches to the file-based sync instead of a row-by-row
            // diff. For example, 12000 local rows against 5000 on the scale gives a gap of 7000
            // and takes the file path. 9000 against 5000 gives 4000 and is diffed row by row.
            if (java.lang.Math.abs(locPricePointProductCount - balPricePointProductCount) > 5000) {
                progressBar.setValue(locPricePointProductCount / 2);
                statusMessage = LocaleUtil.getMessage("Procesando PricePoint") + ": " + ((int) locPricePointProductCount / 2) + "/" + locPricePointProductCount;
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        LocaleUtil.getMessage("Diferencia de registros detectada en PricePoint, iniciando sincronización via archivo"));
                statusMessage = LocaleUtil.getMessage("Procesando PricePoint");

                boolean syncSuccess = syncPricePointViaFile(HOST, locPricePointProductCount, balPricePointProductCount,
                        DepartamentosMGV);
                if (syncSuccess) {
                    CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                            LocaleUtil.getMessage("Sincronización PricePoint por COPY terminada"));
                    // Actualiza la UI una sola vez al final
                    progressBar.setValue(locPricePointProductCount);
                    statusMessage = LocaleUtil.getMessage("Price Point sincronización completada");
                }
            } else {
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST, LocaleUtil.getMessage("Comparando bases"));

                // Picks local rows whose scale row with the same product_id differs in any
                // compared column, plus local rows with no scale row at all. IS DISTINCT FROM
                // treats two NULLs as equal and NULL against a value as a change. The two halves
                // are disjoint, since one needs a match and the other needs none. Rows that exist
                // only on the scale are never touched here.
                String sqlQuery = "WITH "
                        + "local_pricepoint AS ("
                        + "    SELECT product_id, attribute, name, primary_barcode_flag_data, "
                        + "           description, pricelist, image_url "
                        + "    FROM price_point_product "
                        + "), "
                        + "remote_pricepoint AS ("
                        + "    SELECT * FROM dblink(" + "'" + sconString + "'::text, "
                        + "'SELECT product_id, attribute, name, primary_barcode_flag_data, "
                        + "         description, pricelist, image_url "
                        + "   FROM price_point_product') "
                        + "    AS d (product_id bigint, attribute integer, name character varying, "
                        + "          primary_barcode_flag_data character varying, description character varying, "
                        + "          pricelist numeric, image_url character varying)"
                        + ") "
                        + "SELECT l.* "
                        + "FROM local_pricepoint l "
                        + "INNER JOIN remote_pricepoint r ON l.product_id = r.product_id "
                        + "WHERE (l.attribute IS DISTINCT FROM r.attribute "
                        + "OR l.name IS DISTINCT FROM r.name "
                        + "OR l.primary_barcode_flag_data IS DISTINCT FROM r.primary_barcode_flag_data "
                        + "OR l.description IS DISTINCT FROM r.description "
                        + "OR l.pricelist IS DISTINCT FROM r.pricelist "
                        + "OR l.image_url IS DISTINCT FROM r.image_url) "
                        + "UNION ALL "
                        + "SELECT l.* "
                        + "FROM local_pricepoint l "
                        + "WHERE NOT EXISTS (SELECT 1 FROM remote_pricepoint "
                        + "WHERE remote_pricepoint.product_id = l.product_id)";

                MainApp.updateProgressTimestamp(HOST);
                ResultSet rsPricePoint = locSt.executeQuery(sqlQuery);
                MainApp.updateProgressTimestamp(HOST);

                // Every diff row is queued in one batch and sent only by executeLargeBatch after
                // the loop, so the whole change set is held in memory until then.
                String sConnectionSQL = "SELECT merge_price_point_product(?, ?, ?, ?, ?, ?, ?)";
                PreparedStatement psMergePricePoint = connection.prepareStatement(sConnectionSQL);

                int rsproduct = 0;
                while (rsPricePoint.next()) {
                    // When the watchdog interrupts the thread, the queued batch was never
                    // executed. Nothing from this stage reaches the scale, while earlier committed
                    // stages remain. The finally block still stops the timer and releases the
                    // connections.
                    if (Thread.currentThread().isInterrupted()) {
                        logger.writeLog(MainApp.ERROR, HOST, "Proceso cancelado por watchdog. PricePoint");
                        MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog"))
                                .append(HOST).append("\n");
                        return false;
                    }

                    psMergePricePoint.setLong(1, rsPricePoint.getLong("product_id"));
                    psMergePricePoint.setInt(2, rsPricePoint.getInt("attribute"));
                    psMergePricePoint.setString(3, rsPricePoint.getString("name"));
                    psMergePricePoint.setString(4, rsPricePoint.getString("description"));
                    psMergePricePoint.setString(5, rsPricePoint.getString("primary_barcode_flag_data"));
                    // getDouble and getInt return 0 for NULL, so a NULL pricelist or attribute
                    // reaches the merge as 0.
                    psMergePricePoint.setDouble(6, rsPricePoint.getDouble("pricelist"));
                    psMergePricePoint.setString(7, rsPricePoint.getString("image_url"));
                    psMergePricePoint.addBatch();
                    rsproduct++;
                    statusMessage = LocaleUtil.getMessage("Procesando PricePoint") + ": " + rsproduct + "/" + locPricePointProductCount;
                    MainApp.updateProgressTimestamp(HOST);
                    progressBar.setValue(rsproduct);
                }

                progressBar.setValue(rsproduct);

                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
                MainApp.updateProgressTimestamp(HOST);
                psMergePricePoint.executeLargeBatch();
                connection.commit();

                // Back to the 0..100 range used everywhere else after the count-based range set
                // for PricePoint.
                progressBar.setMaximum(100);
                progressBar.setValue(100);
                MainApp.updateProgressTimestamp(HOST);

                try {
                    // Stores "IMPORTADOR - " followed by a yyyy-MM-dd HH:mm:ss stamp in the setup
                    // row 'lastupdate'. A failure is only logged, and the merge committed above
                    // stands. The shared step after the branch writes the row again.
                    SimpleDateFormat lsdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String lastUpdated = lsdf.format(new Date());
                    lastUpdated = "IMPORTADOR" + " - " + lastUpdated;

                    PreparedStatement setupStmt = connection.prepareStatement("UPDATE setup SET value_string = ? WHERE id='lastupdate'");
                    setupStmt.setString(1, lastUpdated);
                    setupStmt.execute();
                    setupStmt.close();
                    connection.commit();
                    logger.writeLog(MainApp.INFO, HOST, "Timestamp de última actualización actualizado correctamente");
                } catch (Exception e) {
                    logger.writeLog(MainApp.ERROR, HOST,
                            "Error al actualizar timestamp de última actualización: " + e.getMessage());
                }

                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        String.format(LocaleUtil.getMessage("Sincronización de PricePoint completada. Total registros actualizados") + " %d",
                                rsproduct));
            }
        } else {
            // The non-PricePoint path runs four stages, each committed separately, with the bar
            // split into quarters: departments 0–25, products 25–50, prices 50–75 and nutrition
            // 75–100.
            rs = locSt.executeQuery("SELECT COUNT(*) as total FROM product");
            rs.next();
            MainApp.updateProgressTimestamp(HOST);
            int locProductCount = rs.getInt("total");
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    LocaleUtil.getMessage("Total productos en base LOCAL") + locProductCount);

            balSt = connection.createStatement();
            MainApp.updateProgressTimestamp(HOST);
            rsp = balSt.executeQuery("SELECT COUNT(*) as total FROM product");
            rsp.next();
            MainApp.updateProgressTimestamp(HOST);
            int balProductCount = rsp.getInt("total");
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    LocaleUtil.getMessage("Total productos en BALANZA") + balProductCount);
            // This only logs a banner. It follows the config file, while the actual skip at the
            // nutrition stage follows bImportOnlyPrice, which comes from the command-line argument
            // when run that way.
            if (!ConfigProperties.ConfigFile.getImportOnlyPrice().equals("0") && !MainApp.bImportFull) {
                statusMessage = LocaleUtil.getMessage("Importar solo precios");
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        "/////////////////////////////////////////////////");
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        "/////////////////////////////////////////////////");
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        LocaleUtil.getMessage("Importar solo precios"));
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        "/////////////////////////////////////////////////");
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        "/////////////////////////////////////////////////");
            }

            // 1. Proceso de departamentos
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    LocaleUtil.getMessage("Comparando departamentos"));

            String sqlQueryLocDept = "";

            // A null or empty list means all departments. Entries are pasted verbatim into the
            // local SQL and into the quoted dblink SQL, so each must be a plain integer. For
            // example, ["10","20"] becomes IN (10,20).
            if (DepartamentosMGV != null && (!DepartamentosMGV.isEmpty())) {
                // A department is sent when the scale has no row with the same id and the same
                // name, so new and renamed departments both qualify. A NULL name is compared as an
                // empty string.
                sqlQueryLocDept = "WITH "
                        + "local_dept AS ("
                        + "    SELECT department_id, name FROM department "
                        + " WHERE department_id IN (" + String.join(",", DepartamentosMGV) + ")"
                        + "), "
                        + "remote_dept AS ("
                        + "    SELECT * FROM dblink("
                        + "'" + sconString + "'::text, "
                        + "'SELECT department_id, name FROM department"
                        + "    WHERE department_id IN (" + String.join(",", DepartamentosMGV) + ")') "
                        + "    AS d (department_id bigint, name character varying)"
                        + ") "
                        + "SELECT l.* "
                        + "FROM local_dept l "
                        + "WHERE NOT EXISTS ("
                        + "    SELECT 1 FROM remote_dept r "
                        + "    WHERE r.department_id = l.department_id "
                        + "    AND COALESCE(r.name, '') = COALESCE(l.name, '')"
                        + ")";
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        "Comparando departamentos con deptos seleccionados");
            } else {
                sqlQueryLocDept = "WITH "
                        + "local_dept AS ("
                        + "    SELECT department_id, name FROM department), "
                        + "remote_dept AS ("
                        + "    SELECT * FROM dblink("
                        + "'" + sconString + "'::text, "
                        + "'SELECT department_id, name FROM department') "
                        + "    AS d (department_id bigint, name character varying)"
                        + ") "
                        + "SELECT l.* "
                        + "FROM local_dept l "
                        + "WHERE NOT EXISTS ("
                        + "    SELECT 1 FROM remote_dept r "
                        + "    WHERE r.department_id = l.department_id "
                        + "    AND COALESCE(r.name, '') = COALESCE(l.name, '')"
                        + ")";
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        "Comparando departamentos sin deptos seleccionados");
            }

            MainApp.updateProgressTimestamp(HOST);
            rsDepto = locSt.executeQuery(sqlQueryLocDept);
            MainApp.updateProgressTimestamp(HOST);

            String sConnectionSQL = "SELECT merge_department(?, ?)";
            PreparedStatement psMerge_dept = connection.prepareStatement(sConnectionSQL);
            int currentDept = 0;

            while (rsDepto.next()) {
                if (Thread.currentThread().isInterrupted()) {
                    logger.writeLog(MainApp.ERROR, HOST, "Proceso cancelado por watchdog. A");
                    MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog"))
                            .append(HOST).append("\n");
                    return false;
                }
                Long deptID = rsDepto.getLong("department_id");
                String deptDesc = rsDepto.getString("name");

                psMerge_dept.setLong(1, deptID);
                psMerge_dept.setString(2, deptDesc);
                psMerge_dept.addBatch();
                currentDept++;
                // Actualizar progreso gradualmente durante la iteración
                int progress = (currentDept * 25) / (currentDept + 1); // Incremento gradual hasta 25%
                progressBar.setValue(progress);
                MainApp.updateProgressTimestamp(HOST);
                statusMessage = LocaleUtil.getMessage("Procesando departamentos");
            }

            MainApp.updateProgressTimestamp(HOST);
            psMerge_dept.executeLargeBatch();
            connection.commit();
            MainApp.updateProgressTimestamp(HOST);
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    String.format(LocaleUtil.getMessage("Sincronización de departamentos completada. Total departamentos actualizados") + " %d",
                            currentDept));
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    LocaleUtil.getMessage("Comparando productos"));

            // The department filter is applied to both sides. A local product in a selected
            // department whose scale copy sits in another department is therefore treated as
            // missing and merged.
            if (DepartamentosMGV != null && (!DepartamentosMGV.isEmpty())) {
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        LocaleUtil.getMessage("Comparando productos para departamentos") + String.join(",", DepartamentosMGV));
                sqlQueryLocDept = "WITH "
                        + "local_products AS ("
                        + "    SELECT p.product_id, p.erp_code, p.name, p.attribute, p.department_id, "
                        + "           p.description, p.print_used_by_date, p.used_by_date, p.uom_id, "
                        + "           p.ingredients, p.preservation_info, p.extra_field1, p.extra_field2, "
                        + "           p.tare, p.nut_info_set_id "
                        + "    FROM product p"
                        + "    WHERE p.department_id IN (" + String.join(",", DepartamentosMGV) + ")"
                        + "), "
                        + "remote_products AS ("
                        + "    SELECT * FROM dblink("
                        + "'" + sconString + "'::text, "
                        + "'SELECT product_id, erp_code, name, attribute, department_id, "
                        + "         description, print_used_by_date, used_by_date, uom_id, "
                        + "         ingredients, preservation_info, extra_field1, extra_field2, "
                        + "         tare, nut_info_set_id "
                        + "   FROM product "
                        + "   WHERE department_id IN (" + String.join(",", DepartamentosMGV) + ")') "
                        + "    AS d (product_id bigint, erp_code character varying, "
                        + "          name character varying, attribute integer, "
                        + "          department_id bigint, description character varying, "
                        + "          print_used_by_date character(1), used_by_date numeric, "
                        + "          uom_id character varying, ingredients character varying, "
                        + "          preservation_info character varying, extra_field1 character varying, "
                        + "          extra_field2 character varying, tare numeric, "
                        + "          nut_info_set_id character varying)"
                        + ") "
                        + "SELECT l.* "
                        + "FROM local_products l "
                        + "INNER JOIN remote_products r ON l.product_id = r.product_id "
                        + "where (l.erp_code IS DISTINCT FROM r.erp_code "
                        + "OR l.name IS DISTINCT FROM r.name "
                        + "OR l.attribute IS DISTINCT FROM r.attribute "
                        + "OR l.department_id IS DISTINCT FROM r.department_id "
                        + "OR l.description IS DISTINCT FROM r.description "
                        + "OR l.print_used_by_date IS DISTINCT FROM r.print_used_by_date "
                        + "OR l.used_by_date IS DISTINCT FROM r.used_by_date "
                        + "OR l.uom_id IS DISTINCT FROM r.uom_id "
                        + "OR l.tare IS DISTINCT FROM r.tare "
                        + "OR l.extra_field1 IS DISTINCT FROM r.extra_field1 "
                        + "OR l.extra_field2 IS DISTINCT FROM r.extra_field2 "
                        + "OR l.ingredients IS DISTINCT FROM r.ingredients "
                        + "OR l.preservation_info IS DISTINCT FROM r.preservation_info "
                        + "OR l.nut_info_set_id IS DISTINCT FROM r.nut_info_set_id) "
                        + "UNION ALL "
                        + "SELECT l.* FROM local_products l "
                        + "WHERE NOT EXISTS (SELECT 1 FROM remote_products "
                        + " WHERE remote_products.product_id = l.product_id ) ";
            } else {
                sqlQueryLocDept = "WITH "
                        + "local_products AS ("
                        + "    SELECT p.product_id, p.erp_code, p.name, p.attribute, p.department_id, "
                        + "           p.description, p.print_used_by_date, p.used_by_date, p.uom_id, "
                        + "           p.ingredients, p.preservation_info, p.extra_field1, p.extra_field2, "
                        + "           p.tare, p.nut_info_set_id "
                        + "    FROM product p), "
                        + "remote_products AS ("
                        + "    SELECT * FROM dblink("
                        + "'" + sconString + "'::text, "
                        + "'SELECT product_id, erp_code, name, attribute, department_id, "
                        + "         description, print_used_by_date, used_by_date, uom_id, "
                        + "         ingredients, preservation_info, extra_field1, extra_field2, "
                        + "         tare, nut_info_set_id "
                        + "   FROM product ')"
                        + "    AS d (product_id bigint, erp_code character varying, "
                        + "          name character varying, attribute integer, "
                        + "          department_id bigint, description character varying, "
                        + "          print_used_by_date character(1), used_by_date numeric, "
                        + "          uom_id character varying, ingredients character varying, "
                        + "          preservation_info character varying, extra_field1 character varying, "
                        + "          extra_field2 character varying, tare numeric, "
                        + "          nut_info_set_id character varying)"
                        + ") "
                        + "SELECT l.* "
                        + "FROM local_products l "
                        + "INNER JOIN remote_products r ON l.product_id = r.product_id "
                        + "where (l.erp_code IS DISTINCT FROM r.erp_code "
                        + "OR l.name IS DISTINCT FROM r.name "
                        + "OR l.attribute IS DISTINCT FROM r.attribute "
                        + "OR l.department_id IS DISTINCT FROM r.department_id "
                        + "OR l.description IS DISTINCT FROM r.description "
                        + "OR l.print_used_by_date IS DISTINCT FROM r.print_used_by_date "
                        + "OR l.used_by_date IS DISTINCT FROM r.used_by_date "
                        + "OR l.uom_id IS DISTINCT FROM r.uom_id "
                        + "OR l.tare IS DISTINCT FROM r.tare "
                        + "OR l.extra_field1 IS DISTINCT FROM r.extra_field1 "
                        + "OR l.extra_field2 IS DISTINCT FROM r.extra_field2 "
                        + "OR l.ingredients IS DISTINCT FROM r.ingredients "
                        + "OR l.preservation_info IS DISTINCT FROM r.preservation_info "
                        + "OR l.nut_info_set_id IS DISTINCT FROM r.nut_info_set_id) "
                        + "UNION ALL "
                        + "SELECT l.* FROM local_products l "
                        + "WHERE NOT EXISTS (SELECT 1 FROM remote_products "
                        + " WHERE remote_products.product_id = l.product_id ) ";
            }

            MainApp.updateProgressTimestamp(HOST);
            rsProduct = locSt.executeQuery(sqlQueryLocDept);

            MainApp.updateProgressTimestamp(HOST);

            sConnectionSQL = "SELECT mgv_merge_product(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            PreparedStatement psMerge_product = connection.prepareStatement(sConnectionSQL);

            int rsproduct = 0;

            while (rsProduct.next()) {
                if (Thread.currentThread().isInterrupted()) {
                    logger.writeLog(MainApp.ERROR, HOST, "Proceso cancelado por watchdog. B");
                    MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog"))
                            .append(HOST).append("\n");
                    return false;
                }

                psMerge_product.setLong(1, rsProduct.getLong("product_id"));
                psMerge_product.setString(2, rsProduct.getString("erp_code"));
                psMerge_product.setString(3, rsProduct.getString("name"));
                psMerge_product.setInt(4, rsProduct.getInt("attribute"));
                // getLong returns 0 for a NULL department_id, so the merge receives 0 rather than
                // NULL.
                psMerge_product.setLong(5, rsProduct.getLong("department_id"));
                psMerge_product.setString(6, rsProduct.getString("description"));
                psMerge_product.setString(7, rsProduct.getString("print_used_by_date"));
                psMerge_product.setBigDecimal(8, rsProduct.getBigDecimal("used_by_date"));
                psMerge_product.setString(9, rsProduct.getString("uom_id"));
                psMerge_product.setString(10, rsProduct.getString("ingredients"));
                psMerge_product.setString(11, rsProduct.getString("preservation_info"));
                psMerge_product.setString(12, rsProduct.getString("extra_field1"));
                psMerge_product.setString(13, rsProduct.getString("extra_field2"));
                psMerge_product.setBigDecimal(14, rsProduct.getBigDecimal("tare"));
                psMerge_product.setString(15, rsProduct.getString("nut_info_set_id"));
                psMerge_product.addBatch();
                rsproduct++;
                // Actualizar progreso gradualmente durante la iteración
                try {
                    // The divisor counts every local product, but only changed rows are iterated,
                    // so the bar usually stays well below 50. For example, 200 changed of 1000
                    // gives 25 + 5000/1000 = 30.
                    int progress = 25 + (rsproduct * 25) / locProductCount; // Progreso gradual de 25% a 50%
                    progressBar.setValue(progress);
                } catch (Exception e) {
                    // Si el total es cero, usar el valor sin dividir
                    progressBar.setValue(25 + (rsproduct * 25));
                }
                MainApp.updateProgressTimestamp(HOST);
                statusMessage = LocaleUtil.getMessage("Procesando productos") + ": " + rsproduct + "/" + locProductCount;
            }

            statusMessage = LocaleUtil.getMessage("Procesando productos") + ": " + rsproduct + "/" + locProductCount;
            MainApp.updateProgressTimestamp(HOST);
            psMerge_product.executeLargeBatch();
            connection.commit();
            MainApp.updateProgressTimestamp(HOST);
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    String.format(LocaleUtil.getMessage("Sincronización de productos completada. Total productos actualizados") + " %d",
                            rsproduct));

            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    LocaleUtil.getMessage("Comparando precios"));

            MainApp.updateProgressTimestamp(HOST);
            // This count covers the whole local price table and is used only for progress and
            // status text.
            String sqlCountPrecios = "SELECT COUNT(*) as total FROM productprice";
            rs = locSt.executeQuery(sqlCountPrecios);
            MainApp.updateProgressTimestamp(HOST);
            rs.next();
            MainApp.updateProgressTimestamp(HOST);
            int locPreciosCount = rs.getInt("total");
            String sqlQueryPrecios = "";

            if (DepartamentosMGV != null && (!DepartamentosMGV.isEmpty())) {
                // A local price is sent when the scale lacks the same product and version with the
                // same price. A NULL price compares as 0, and the remote value is read as
                // numeric(20,6) before comparing. Prices removed locally are not deleted.
                sqlQueryPrecios = "WITH local_prices AS ("
                        + "    SELECT pp.pricelist_version_id, pp.product_id, pp.pricelist "
                        + "    FROM productprice pp "
                        + "    INNER JOIN product p ON pp.product_id = p.product_id "
                        + "    WHERE p.department_id IN (" + String.join(",", DepartamentosMGV) + ")"
                        + "), "
                        + "remote_prices AS ("
                        + "    SELECT * FROM dblink("
                        + "'" + sconString + "'::text, "
                        + "'SELECT pp.pricelist_version_id, pp.product_id, pp.pricelist "
                        + "   FROM productprice pp "
                        + "   INNER JOIN product p ON pp.product_id = p.product_id "
                        + "   WHERE p.department_id IN (" + String.join(",", DepartamentosMGV) + ")') "
                        + "    AS d (pricelist_version_id character varying(32), "
                        + "          product_id bigint, "
                        + "          pricelist numeric(20,6))"
                        + ") "
                        + "SELECT l.* "
                        + "FROM local_prices l "
                        + "WHERE NOT EXISTS ("
                        + "    SELECT 1 FROM remote_prices r "
                        + "    WHERE r.product_id = l.product_id "
                        + "    AND r.pricelist_version_id = l.pricelist_version_id "
                        + "    AND COALESCE(r.pricelist, 0) = COALESCE(l.pricelist, 0)"
                        + ")";

            } else {
                sqlQueryPrecios = "WITH local_prices AS ("
                        + "    SELECT pricelist_version_id, product_id, pricelist FROM productprice), "
                        + "remote_prices AS ("
                        + "    SELECT * FROM dblink("
                        + "'" + sconString + "'::text, "
                        + "'SELECT pricelist_version_id, product_id, pricelist FROM productprice')"
                        + "    AS d (pricelist_version_id character varying(32), "
                        + "          product_id bigint, "
                        + "          pricelist numeric(20,6))"
                        + ") "
                        + "SELECT l.* "
                        + "FROM local_prices l "
                        + "WHERE NOT EXISTS ("
                        + "    SELECT 1 FROM remote_prices r "
                        + "    WHERE r.product_id = l.product_id "
                        + "    AND r.pricelist_version_id = l.pricelist_version_id "
                        + "    AND COALESCE(r.pricelist, 0) = COALESCE(l.pricelist, 0)"
                        + ")";
            }

            MainApp.updateProgressTimestamp(HOST);
            rsPrecos = locSt.executeQuery(sqlQueryPrecios);

            MainApp.updateProgressTimestamp(HOST);
            sConnectionSQL = "SELECT merge_product_price(?, ?, ?)";
            PreparedStatement psMergePrice = connection.prepareStatement(sConnectionSQL);

            int contadorPrecios = 0;

            while (rsPrecos.next()) {
                if (Thread.currentThread().isInterrupted()) {
                    logger.writeLog(MainApp.ERROR, HOST,
                            "Proceso cancelado por watchdog. C");
                    MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog"))
                            .append(HOST).append("\n");
                    return false;
                }
                String pricelist_version_id = rsPrecos.getString("pricelist_version_id");
                long product_id = rsPrecos.getLong("product_id");
                // getDouble returns 0 for a NULL pricelist, matching the COALESCE(…, 0) used in
                // the comparison.
                double pricelist = rsPrecos.getDouble("pricelist");
                psMergePrice.setString(1, pricelist_version_id);
                psMergePrice.setLong(2, product_id);
                psMergePrice.setDouble(3, pricelist);
                psMergePrice.addBatch();
                contadorPrecios++;
                // Actualizar progreso gradualmente durante la iteración
                try {
                    // locPreciosCount counts every local price row, even when the diff is limited
                    // to the selected departments, so progress here also tends to stop short of
                    // 75.
                    int progress = 50 + (contadorPrecios * 25) / locPreciosCount;
                    progressBar.setValue(progress);
                } catch (Exception e) {
                    progressBar.setValue(50 + (contadorPrecios * 25));
                }
                MainApp.updateProgressTimestamp(HOST);
                statusMessage = LocaleUtil.getMessage("Procesando precios") + ": " + contadorPrecios + "/" + locPreciosCount;
            }

            statusMessage = LocaleUtil.getMessage("Procesando precios") + ": " + contadorPrecios + "/" + locPreciosCount;
            MainApp.updateProgressTimestamp(HOST);
            psMergePrice.executeLargeBatch();
            connection.commit();
            MainApp.updateProgressTimestamp(HOST);
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    String.format(LocaleUtil.getMessage("Sincronización de precios completada. Total precios actualizados") + " %d",
                            contadorPrecios));

            // Nutrition is skipped only in price-only mode without FULL, including when FULL was
            // forced for product deletion.
            if (!bImportOnlyPrice || MainApp.bImportFull) {
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        LocaleUtil.getMessage("Iniciando proceso de información nutricional"));

                locNutSt = con.createStatement();
                MainApp.updateProgressTimestamp(HOST);
                String sqlCountLocalNut = "SELECT COUNT(*) as total FROM nut_info_el_instance";
                rsLocal_Nut_info_el_Instance = locNutSt.executeQuery(sqlCountLocalNut);
                MainApp.updateProgressTimestamp(HOST);
                rsLocal_Nut_info_el_Instance.next();
                MainApp.updateProgressTimestamp(HOST);
                int locNutCount = rsLocal_Nut_info_el_Instance.getInt("total");
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        LocaleUtil.getMessage("Registros en base local") + ": " + locNutCount);

                MainApp.updateProgressTimestamp(HOST);
                String sqlCountRemoteNut = "SELECT COUNT(*) as total FROM nut_info_el_instance";
                rsBal_Nut_info_el_Instance = connection.createStatement().executeQuery(sqlCountRemoteNut);
                MainApp.updateProgressTimestamp(HOST);
                rsBal_Nut_info_el_Instance.next();
                MainApp.updateProgressTimestamp(HOST);
                int remoteNutCount = rsBal_Nut_info_el_Instance.getInt("total");
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        LocaleUtil.getMessage("Registros en balanza") + ": " + remoteNutCount);

                statusMessage = "Procesando nutrición: " + remoteNutCount + "/" + locNutCount;

                // The same 5000-row threshold as PricePoint applies here. A gap within it is
                // diffed row by row through dblink, and anything larger goes to
                // syncNutInfoViaFile.
                if (java.lang.Math.abs(locNutCount - remoteNutCount) <= 5000) {
                    String sqlNutInfoComparison = "";
                    if (DepartamentosMGV != null && (!DepartamentosMGV.isEmpty())) {
                        // A nutrition row counts as present only when product_id, value and
                        // pos_row all match on the scale. Changes to alignment, columns or joined
                        // flags alone are not detected. A NULL value or pos_row never compares
                        // equal, so such rows are sent again on every run. Local rows whose
                        // product is missing from the local product table drop out through the
                        // join.
                        sqlNutInfoComparison = "WITH "
                                + "local_nutinfo AS ("
                                + "    SELECT ni.nut_info_set_id, p.product_id, ni.value, ni.hasjoinedrows, "
                                + "           ni.pos_row, ni.pos_rowto, ni.hasjoinedcolumns, "
                                + "           ni.pos_column, ni.pos_columnto, ni.alignment "
                                + "    FROM nut_info_el_instance ni "
                                + "    INNER JOIN product p ON p.product_id = ni.product_id"
                                + "   WHERE p.department_id IN (" + String.join(",", DepartamentosMGV) + ")"
                                + "), "
                                + "remote_nutinfo AS ("
                                + "    SELECT * FROM dblink("
                                + "'" + sconString + "'::text, "
                                + "'SELECT product_id, value, pos_row "
                                + "  FROM nut_info_el_instance') "
                                + "    AS d (product_id int8, value varchar(255), pos_row numeric(2))"
                                + ") "
                                + "SELECT l.* FROM local_nutinfo l "
                                + "WHERE NOT EXISTS ("
                                + "    SELECT 1 FROM remote_nutinfo "
                                + "    WHERE remote_nutinfo.product_id = l.product_id "
                                + "    AND remote_nutinfo.value = l.value "
                                + "    AND remote_nutinfo.pos_row = l.pos_row "
                                + ")";
                    } else {
                        sqlNutInfoComparison = "WITH "
                                + "local_nutinfo AS ("
                                + "    SELECT ni.nut_info_set_id, p.product_id, ni.value, ni.hasjoinedrows, "
                                + "           ni.pos_row, ni.pos_rowto, ni.hasjoinedcolumns, "
                                + "           ni.pos_column, ni.pos_columnto, ni.alignment "
                                + "    FROM nut_info_el_instance ni "
                                + "    JOIN product p ON p.product_id = ni.product_id), "
                                + "remote_nutinfo AS ("
                                + "    SELECT * FROM dblink("
                                + "'" + sconString + "'::text, "
                                + "'SELECT product_id, value, pos_row "
                                + "  FROM nut_info_el_instance') "
                                + "    AS d (product_id int8, value varchar(255), pos_row numeric(2))"
                                + ") "
                                + "SELECT l.* FROM local_nutinfo l "
                                + "WHERE NOT EXISTS ("
                                + "    SELECT 1 FROM remote_nutinfo "
                                + "    WHERE remote_nutinfo.product_id = l.product_id "
                                + "    AND remote_nutinfo.value = l.value "
                                + "    AND remote_nutinfo.pos_row = l.pos_row "
                                + ")";
                    }

                    MainApp.updateProgressTimestamp(HOST);
                    rsNut_info_el_Instance = locSt.executeQuery(sqlNutInfoComparison);
                    MainApp.updateProgressTimestamp(HOST);

                    String sqlCommand_nut = "SELECT mgv_merge_nut_info(?, ?, ?, ?, ?, ?, ?, ?, ?)";
                    psMerge_nut = null;
                    try {
                        psMerge_nut = connection.prepareStatement(sqlCommand_nut);
                        int processedRecords = 0;

                        while (rsNut_info_el_Instance.next()) {
                            if (Thread.currentThread().isInterrupted()) {
                                logger.writeLog(MainApp.ERROR, HOST, "Proceso cancelado por watchdog. D");
                                MainApp.logBuffererror.append("[ERROR] ")
                                        .append(LocaleUtil.getMessage("Proceso cancelado por watchdog")).append(HOST).append("\n");
                                return false;
                            }
                            // The parameter order follows mgv_merge_nut_info, not the SELECT list:
                            // product_id, value, pos_column, nut_info_set_id, alignment, pos_row,
                            // pos_rowto, hasjoinedcolumns, pos_columnto.
                            psMerge_nut.setLong(1, rsNut_info_el_Instance.getLong("product_id"));
                            psMerge_nut.setString(2, rsNut_info_el_Instance.getString("value"));
                            psMerge_nut.setBigDecimal(3, rsNut_info_el_Instance.getBigDecimal("pos_column"));
                            psMerge_nut.setString(4, rsNut_info_el_Instance.getString("nut_info_set_id"));
                            psMerge_nut.setBigDecimal(5, rsNut_info_el_Instance.getBigDecimal("alignment"));
                            psMerge_nut.setBigDecimal(6, rsNut_info_el_Instance.getBigDecimal("pos_row"));
                            psMerge_nut.setBigDecimal(7, rsNut_info_el_Instance.getBigDecimal("pos_rowto"));
                            psMerge_nut.setString(8, rsNut_info_el_Instance.getString("hasjoinedcolumns"));
                            psMerge_nut.setBigDecimal(9, rsNut_info_el_Instance.getBigDecimal("pos_columnto"));
                            psMerge_nut.addBatch();
                            processedRecords++;
                            // Logs progress every 100 queued rows. For example, 250 rows produce
                            // log entries at 100 and 200.
                            if (processedRecords % 100 == 0) { // Log cada 100 registros
                                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                                        String.format(LocaleUtil.getMessage("Procesados %d registros"), processedRecords));
                            }
                            // Actualizar progreso gradualmente durante la iteración
                            try {
                                int progress = 75 + (processedRecords * 25) / locNutCount; // Progreso gradual de 75% a 100%
                                progressBar.setValue(progress);
                            } catch (Exception e) {
                                // Si el total es cero, usar el valor sin dividir
                                progressBar.setValue(75 + (processedRecords * 25));
                            }
                            MainApp.updateProgressTimestamp(HOST);
                            statusMessage = LocaleUtil.getMessage("Procesando nutrición") + ": " + processedRecords + "/" + locNutCount;
                        }

                        statusMessage = LocaleUtil.getMessage("Procesando nutrición") + ": " + processedRecords + "/" + locNutCount;
                        MainApp.updateProgressTimestamp(HOST);
                        psMerge_nut.executeLargeBatch();
                        connection.commit();
                        MainApp.updateProgressTimestamp(HOST);
                        CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                                String.format(LocaleUtil.getMessage("Sincronización completada. Total registros procesados") + ": %d",
                                        processedRecords));

                        MainApp.updateProgressTimestamp(HOST);
                        // Only logged, to compare the scale's nutrition row count after the merge
                        // with the counts taken before it.
                        ResultSet rsFinalNut = connection.createStatement().executeQuery("SELECT COUNT(*) as total FROM nut_info_el_instance");
                        MainApp.updateProgressTimestamp(HOST);
                        rsFinalNut.next();
                        MainApp.updateProgressTimestamp(HOST);
                        int finalRemoteNutCount = rsFinalNut.getInt("total");
                        CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                                LocaleUtil.getMessage("Registros finales en balanza") + finalRemoteNutCount);

                    } catch (SQLException e) {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, HOST,
                                LocaleUtil.getMessage("Error procesando información nutricional") + e.getMessage());
                        // Rethrown so the outer catch rolls back this stage, marks the run as
                        // failed and sets the sync error exit code.
                        throw e;
                    }
                } else {
                    CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                            LocaleUtil.getMessage("Diferencia de registros detectada, iniciando sincronización via archivo"));
                    statusMessage = LocaleUtil.getMessage("Procesando nutrición") + ": " + remoteNutCount + "/" + locNutCount +
                            " " + LocaleUtil.getMessage("Diferencia de registros detectada, iniciando sincronización via archivo");

                    boolean success = syncNutInfoViaFile(HOST, locNutCount, remoteNutCount,
                            DepartamentosMGV);
                    if (success) {
                        statusMessage = LocaleUtil.getMessage("Procesando nutrición") + ": " + remoteNutCount + "/" + locNutCount +
                                " " + LocaleUtil.getMessage("Sincronización por copy terminada");
                        CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                                LocaleUtil.getMessage("Sincronización por copy terminada"));

                        progressBar.setValue(100);
                        MainApp.updateProgressTimestamp(HOST);
                        statusMessage = LocaleUtil.getMessage("Procesando nutrición") + ": "
                                + (remoteNutCount) + "/" + locNutCount;
                    }
                }
            }

            progressBar.setValue(100);
            connection.commit();
        }

        MainApp.updateProgressTimestamp(HOST);

        // Runs after either branch, PricePoint included, on connections of its own. A failure here
        // is only logged and does not change the returned result.
        if (ConfigProperties.ConfigFile.getDeleteMissingProducts().equals("1")
                && ConfigProperties.ConfigFile.getFiletype() == ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO) {
            statusMessage = LocaleUtil.getMessage("Eliminando productos faltantes...");
            try {
                MainApp.updateProgressTimestamp(HOST);
                // Eliminar de la balanza los productos que ya no existen en la base local
                if (ConfigProperties.ConfigFile.getDeleteMissingProducts().equals("1")
                        && ConfigProperties.ConfigFile.getFiletype() == ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO) {
                    Connection localCon = null;
                    Connection scaleCon = null;
                    try {
                        CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                                LocaleUtil.getMessage("Iniciando eliminación de productos faltantes"));
                        localCon = FileLoader.getCon("127.0.0.1", HOST);
                        scaleCon = FileLoader.getCon(HOST, HOST);
                        MainApp.updateProgressTimestamp(HOST);
                        if (localCon == null || scaleCon == null) {
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, HOST,
                                    LocaleUtil.getMessage("Error en conexiones para eliminación de productos"));
                        } else {
                            Set<Long> localIds = getProductIds(localCon);
                            // An empty local product set deletes nothing, instead of treating
                            // every scale product as missing.
                            if (localIds.isEmpty()) {
                                CustomLogger.getInstance().writeLog(MainApp.WARNING, HOST,
                                        LocaleUtil.getMessage("No se encontraron productos en localhost"));
                            } else {
                                Set<Long> scaleIds = getProductIds(scaleCon);
                                // Scale ids minus local ids. For example, scale {1,2,3} and local
                                // {2,3,4} delete only {1}. The department selection does not apply
                                // here, so every scale product absent locally is removed.
                                Set<Long> toDelete = new HashSet<>(scaleIds);
                                toDelete.removeAll(localIds);
                                if (toDelete.isEmpty()) {
                                    CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                                            LocaleUtil.getMessage("No hay productos para eliminar"));
                                } else {
                                    CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                                            String.format(LocaleUtil.getMessage("Se eliminarán %d productos"), toDelete.size()));
                                    MainApp.updateProgressTimestamp(HOST);
                                    deleteProducts(scaleCon, toDelete, HOST);
                                    MainApp.updateProgressTimestamp(HOST);
                                    CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                                            LocaleUtil.getMessage("Eliminación de productos completada"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, HOST,
                                LocaleUtil.getMessage("Error durante eliminación de productos:") + e.getMessage());
                    } finally {
                        try {
                            if (localCon != null) {
                                localCon.close();
                            }
                            if (scaleCon != null) {
                                scaleCon.close();
                            }
                        } catch (SQLException ex) {
                        }
                    }
                }
                MainApp.updateProgressTimestamp(HOST);
            } catch (Exception e) {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, HOST,
                        "Error en eliminación de productos faltantes:" + e.getMessage());
            }
        }

        // Every path that reaches this point stamps the scale's lastupdate row. A failure here is
        // only logged and does not change the result.
        try {
            MainApp.updateProgressTimestamp(HOST);
            SimpleDateFormat lsdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String lastUpdated = lsdf.format(new Date());
            lastUpdated = "IMPORTADOR" + " - " + lastUpdated;
            PreparedStatement setupStmt = connection.prepareStatement("UPDATE setup SET value_string = ? WHERE id='lastupdate'");
            setupStmt.setString(1, lastUpdated);
            setupStmt.execute();
            MainApp.updateProgressTimestamp(HOST);
            setupStmt.close();
            connection.commit();
            MainApp.updateProgressTimestamp(HOST);
            logger.writeLog(MainApp.INFO, HOST, "Timestamp de última actualización actualizado correctamente");
        } catch (Exception e) {
            logger.writeLog(MainApp.ERROR, HOST,
                    "Error al actualizar timestamp de última actualización: " + e.getMessage());
        }
        
        // Puts back the FULL flag saved at the start, undoing the forcing done for product
        // deletion. This line is reached only when no SQLException was thrown.
        MainApp.bImportFull = bImportFullFnc;
        CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                LocaleUtil.getMessage("Sincronización completada exitosamente"));
        statusMessage = LocaleUtil.getMessage("Proceso completado");

    } catch (SQLException lbe) {
        bSucess = false;

        try {
            if (connection != null) {
                connection.rollback();
            }

            if (con != null) {
                con.rollback();
            }
        } catch (SQLException ex) {
            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
        }
        CustomLogger.getInstance().writeLog(MainApp.ERROR, HOST, LocaleUtil.getMessage(LocaleUtil.getMessage("Error en la sincronización")) + lbe.getMessage());
        MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Error en la sincronización")).append(lbe.getMessage()).append(HOST).append("\n");
        ExitCodes.exitCode = ExitCodes.syncError; // Update exit code
    } finally {
        // Liberar recursos
        try {
            MainApp.removeFutureForIp(HOST);
            Thread.sleep(100);
        } catch (Exception e) {
            // Ignore
        }
        if (progressTimer != null) {
            progressTimer.stop();
        }
        closeQuietly(rsDepto);
        closeQuietly(rsProduct);
        closeQuietly(rsPrecos);
        closeQuietly(rsNut_info_el_Instance);
        closeQuietly(rs);
        closeQuietly(rsp);
        closeQuietly(rsLocal_Nut_info_el_Instance);
        closeQuietly(rsBal_Nut_info_el_Instance);

        // Cerrar statements de manera segura
        closeQuietly(psMerge_nut);
        closeQuietly(st);
        closeQuietly(locSt);
        closeQuietly(locNutSt);
        closeQuietly(balSt);
        closeQuietly(con);
        closeQuietly(connection);
        FenmeriaDBConnector.closeConection();
    }
    
    return bSucess;
}
    
}
