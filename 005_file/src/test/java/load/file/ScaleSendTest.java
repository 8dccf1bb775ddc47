package load.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evbebex.lang.LocaleUtil;
import java.awt.Dialog;
import java.awt.Window;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The send jobs of the importer's window: the local cuora (127.0.0.1) to the cuora of a scale
 * (the device servers of db/setup.sh), as MainApp runs them for each chosen scale.
 */
class ScaleSendTest {

    @BeforeAll
    static void localRows(@TempDir Path dir) throws Exception {
        // From here on, ConfigProperties.set and store calls in these tests go to this file.
        ConfigProperties.useFile(dir.resolve("Importador.properties"));
        try (Connection local = FileLoader.getCon("127.0.0.1", "test")) {
            // 7101 is in department 71 and 7102 in department 72.
            // itensMgvDeptoSendsTheScaleItsDepartmentsAndDeletesWhatIsGone relies on this split,
            // since only department 71 is chosen there. Only 7101 gets nutrition cells: a label
            // cell in column 0 and "250 kcal" in column 1.
            sql(local, "SELECT merge_department(71, 'PRUEBA ENVIO')", "SELECT merge_department(72, 'OTRA ENVIO')",
                    "SELECT merge_product(7101, 'E7101', 'QUESO ENVIO', 0, 71, 'Queso', 'N', 5, '1', 0)",
                    "SELECT merge_product(7102, 'E7102', 'PAN ENVIO', 1, 72, 'Pan', 'N', 2, '2', 0)",
                    "SELECT merge_product_price('lst1', 7101, 12.5)", "SELECT merge_product_price('lst1', 7102, 3)",
                    "SELECT mgv_merge_nut_info(7101, 'VALOR ENERGETICO', 0, '1', 0, 1, NULL, 'N', NULL)",
                    "SELECT mgv_merge_nut_info(7101, '250 kcal', 1, '1', 0, 1, NULL, 'N', NULL)");
        }
    }

    /** The import's shared state back as the other tests expect it. */
    @AfterAll
    static void sharedState() {
        // These static values are changed by the tests below, so they are reset for test classes
        // that run later.
        MainApp.bImportFull = false;
        MainApp.sbIP.clear();
        ChooseDevices.map_DeptoMGV.clear();
    }

    @Test
    void fenmeriaDbSendsTheLocalRowsToTheScale() throws Exception {
        String ip = "127.0.0.2";
        ConfigProperties.set("fileType", "FENMERIA_DB");
        try (Connection scale = FileLoader.getCon(ip, "test")) {
            clear(scale);
            // The loader gets its own connection to the scale. The scale connection opened above
            // is used only for clearing and for the checks.
            new FileLoader(FileLoader.getCon(ip, "test"), new JProgressBar(), new JLabel()).loadFenmeria(false, ip, false);
            assertEquals("QUESO ENVIO", value(scale, "SELECT name FROM product WHERE product_id = 7101"));
            assertEquals("PRUEBA ENVIO", value(scale, "SELECT name FROM department WHERE department_id = 71"));
            assertEquals("12.5", value(scale, "SELECT pricelist::float8 FROM productprice WHERE product_id = 7101"));
            assertEquals("250 kcal", value(scale, "SELECT value FROM nut_info_el_instance WHERE product_id = 7101 AND pos_column = 1"));
            // clear blanked lastupdate, so the "IMPORTADOR - " prefix shows this send wrote it.
            assertTrue(value(scale, "SELECT value_string FROM setup WHERE id = 'lastupdate'").startsWith("IMPORTADOR - "));
        }
    }

    @Test
    void windowSendsNothingWhenTheLocalImportFails(@TempDir Path dir) throws Exception {
        String ip = "127.0.0.2";
        // A device is identified as number|name|/address|type. This is the same form findScales
        // puts into MainApp.sbIP.
        String device = "1|Balanza1|/" + ip + "|NEO";
        ConfigProperties.set("fileType", "FENMERIA_DB");
        // The file is never created, so the local import of this send fails.
        ConfigProperties.set("filePath", dir.resolve("falta.csv").toString());
        try (Connection scale = FileLoader.getCon(ip, "test")) {
            clear(scale);
            // The progress bars and labels are keyed both by the local address and by the device
            // string.
            MainApp.sendToScales(ConfigProperties.ConfigFile.FileType.FENMERIA_DB, new String[] {device}, true,
                    Map.of("127.0.0.1", new JProgressBar(), device, new JProgressBar()), Map.of("127.0.0.1", new JLabel(), device, new JLabel()));
            // No products from the range reached the scale, so nothing was sent after the failed
            // local import.
            assertEquals("0", value(scale, "SELECT count(*) FROM product WHERE product_id BETWEEN 7100 AND 7199"));
        }
        // The failed import may leave a nonzero code in this static field, so it is reset for
        // later tests.
        ExitCodes.exitCode = 0;
    }

    @Test
    void windowReportsAScaleWhoseImportFailed(@TempDir Path dir) throws Exception {
        String device = "1|Balanza1|/127.0.0.2|NEO";
        ConfigProperties.set("fileType", "FENMERIA");
        ConfigProperties.set("filePath", dir.resolve("falta.csv").toString());
        ExitCodes.exitCode = 0;
        // FENMERIA, not FENMERIA_DB, and again with a missing file, so the import for the chosen
        // scale fails.
        MainApp.importToScales(ConfigProperties.ConfigFile.FileType.FENMERIA, new String[] {device}, false,
                Map.of(device, new JProgressBar()), Map.of(device, new JLabel()));
        assertNotEquals(0, ExitCodes.exitCode);
        ExitCodes.exitCode = 0;
    }

    @Test
    void aFullImportThatChoosesNoScaleKeepsTheDiffFiles(@TempDir Path dir) throws Exception {
        ConfigProperties.set("fileType", "FENMERIA_DB");
        ConfigProperties.set("filePath", dir.resolve("productos.csv").toString());
        // An empty .diff file beside the configured file. The assertion at the end checks that it
        // is still there.
        Path diff = Files.createFile(dir.resolve("productos.diff"));
        // Loads the Spanish load/file/Bundle resources before the window is built.
        new LocaleUtil(new Locale[] {new Locale("es")}, "load/file/Bundle");
        ChooseDevices[] window = new ChooseDevices[1];
        // The full-import check box and the Import handler are private, so they are reached
        // through reflection.
        java.lang.reflect.Field full = ChooseDevices.class.getDeclaredField("chkFullImport");
        java.lang.reflect.Method pressImport = ChooseDevices.class.getDeclaredMethod("btnImportActionPerformed", java.awt.event.ActionEvent.class);
        full.setAccessible(true);
        pressImport.setAccessible(true);
        // Built on the event thread and waited for, so window[0] is set before the next line. The
        // device list is empty, so no scale can be chosen.
        SwingUtilities.invokeAndWait(() -> window[0] = new ChooseDevices(null, Dialog.ModalityType.MODELESS, List.of()));
        ((JCheckBox) full.get(window[0])).setSelected(true);
        // Import, the full import confirmed, with no scale chosen: the window stays.
        SwingUtilities.invokeLater(() -> {
            try {
                // Called through invokeLater, not invokeAndWait, because the handler opens a modal
                // confirmation dialog that would block this thread.
                pressImport.invoke(window[0], (Object) null);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
        });
        JOptionPane confirm = null;
        // Polls up to 100 times at 100 ms, about 10 seconds, for a showing dialog whose first
        // component is a JOptionPane.
        for (int i = 0; i < 100 && confirm == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    confirm = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                }
            }
        }
        // Copied into a variable the lambda can use. If no dialog appeared, it is null, and the
        // next call fails inside invokeAndWait.
        JOptionPane yes = confirm;
        // Setting the value to YES closes the option pane's dialog and confirms the full import.
        SwingUtilities.invokeAndWait(() -> yes.setValue(JOptionPane.YES_OPTION));
        SwingUtilities.invokeAndWait(() -> window[0].dispose());
        assertTrue(Files.exists(diff));
        // Reset here as well as in @AfterAll, since the confirmed full import may have set it.
        MainApp.bImportFull = false;
    }

    @Test
    void windowKeepsTheRunningFlagOfTheCommandLine() throws Exception {
        // APPEND keeps the settings already stored, and CREATE lets this work before anything has
        // been stored.
        Files.writeString(ConfigProperties.getFile(), "processRunning=1\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        ConfigProperties.ConfigFile.setScalesFoundCount(1);
        ConfigProperties.setPropValuesIpv4();
        // The flag written directly to the file is expected to be visible after the settings are
        // read again.
        assertTrue(ConfigProperties.isProcessRunning());
        // Cleared and stored, so the settings file does not keep processRunning = 1 for later
        // tests.
        ConfigProperties.set("processRunning", "0");
        ConfigProperties.store();
    }

    @Test
    void itensMgvDeptoSendsTheScaleItsDepartmentsAndDeletesWhatIsGone() throws Exception {
        String ip = "127.0.0.3";
        ConfigProperties.set("fileType", "ITENS_MGV_DEPTO");
        // With deleteMissingProducts = 1, scale products absent locally are expected to be deleted
        // unless they have sales.
        ConfigProperties.set("deleteMissingProducts", "1");
        // Scale number 9 is registered under this address. map_DeptoMGV then limits it to
        // department 71.
        MainApp.sbIP.add("9|Prueba|/" + ip + "|NEO");
        ChooseDevices.map_DeptoMGV.put("9", List.of("71"));
        try (Connection scale = FileLoader.getCon(ip, "test")) {
            clear(scale);
            // 7199 is gone locally; 7198 too, but it has a sale.
            sql(scale, "SELECT merge_product(7199, 'E7199', 'VIEJO ENVIO', 0, 0, NULL, 'N', 0, '1', 0)",
                    "SELECT merge_product(7198, 'E7198', 'VENDIDO ENVIO', 0, 0, NULL, 'N', 0, '1', 0)",
                    "SET session_replication_role = replica",
                    "INSERT INTO invoiceline (invoiceline_id, isactive, created, createdby, updated, updatedby, line, qtyinvoiced,"
                    + " pricelist, priceactual, linenetamt, tare, tare_water, invoice_id, product_id, scale_number)"
                    + " VALUES ('envio-7198', 'Y', now(), 't', now(), 't', 1, 1, 1, 1, 1, 0, 0, 'envio', 7198, '9')",
                    "SET session_replication_role = DEFAULT");
            new FileLoader(FileLoader.getCon(ip, "test"), new JProgressBar(), new JLabel()).loadMGVDepto(true, ip, false);
            assertEquals("QUESO ENVIO", value(scale, "SELECT name FROM product WHERE product_id = 7101"));
            assertEquals("12.5", value(scale, "SELECT pricelist::float8 FROM productprice WHERE product_id = 7101"));
            // Both nutrition cells of 7101 are expected on the scale.
            assertEquals("2", value(scale, "SELECT count(*) FROM nut_info_el_instance WHERE product_id = 7101"));
            // 7102 is absent because it belongs to department 72. 7199 is absent because it was
            // deleted as missing locally.
            assertEquals("0", value(scale, "SELECT count(*) FROM product WHERE product_id IN (7102, 7199)"));
            // 7198 is also missing locally but keeps its row because of the sale inserted above.
            assertEquals("VENDIDO ENVIO", value(scale, "SELECT name FROM product WHERE product_id = 7198"));
            assertTrue(value(scale, "SELECT value_string FROM setup WHERE id = 'lastupdate'").startsWith("IMPORTADOR - "));
        }
    }

    @Test
    void findScalesListsEachScaleThatAnswersAsNumberNameAddressType() throws Exception {
        try (DatagramSocket scale = new DatagramSocket(8888, InetAddress.getByName("127.0.0.9"))) {
            // Answers one request, sending the reply to the address the request came from.
            Thread answer = new Thread(() -> {
                try {
                    DatagramPacket request = new DatagramPacket(new byte[64], 64);
                    scale.receive(request);
                    byte[] reply = "DISCOVER_FUIFSERVER_RESPONSE|7|30|kg|Balanza7|_|PRICE POINT|1.0|m1|m2".getBytes();
                    scale.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            });
            answer.start();
            // Stored, so that FindScales reads the address from the settings file.
            ConfigProperties.set("scales", "127.0.0.9");
            ConfigProperties.store();
            MainApp.FindScales();
            // Joined after the search, so the reply has been sent and any failure in the thread
            // has happened.
            answer.join();
        }
        // The reply splits on '|' into fields 1 "7", 4 "Balanza7" and 6 "PRICE POINT", which
        // become number, name and type. The address comes from the answering socket.
        assertEquals(List.of("7|Balanza7|/127.0.0.9|PRICE POINT"), MainApp.sbIP);
        MainApp.sbIP.clear();
    }

    @Test
    void watchdogCancelsOnlyTheScaleThatStoppedGivingSigns() {
        CompletableFuture<Object> silent = new CompletableFuture<>();
        CompletableFuture<Object> working = new CompletableFuture<>();
        MainApp.futuresByIp.put("127.0.0.8", silent);
        MainApp.futuresByIp.put("127.0.0.9", working);
        // The silent entry is dated 1000 ms beyond the watchdog timeout. The working entry gets a
        // fresh timestamp.
        MainApp.progressTimestamps.put("127.0.0.8", System.currentTimeMillis() - MainApp.watchdogTimeoutMillis - 1000);
        MainApp.updateProgressTimestamp("127.0.0.9");
        MainApp.checkWorkers();
        // Only the stale entry is cancelled and dropped from futuresByIp.
        assertTrue(silent.isCancelled());
        assertFalse(working.isDone());
        assertFalse(MainApp.futuresByIp.containsKey("127.0.0.8"));
        // The remaining future is removed and the exit code reset, so later tests start clean.
        MainApp.removeFutureForIp("127.0.0.9");
        ExitCodes.exitCode = 0;
    }

    /** The scale without this test's products (and their sales). */
    private static void clear(Connection scale) throws Exception {
        // Sale lines are deleted with triggers off, because delete_plu runs afterwards on products
        // that may have sales. lastupdate is blanked so a later prefix check proves a new send.
        sql(scale, "SET session_replication_role = replica", "DELETE FROM invoiceline WHERE product_id BETWEEN 7100 AND 7199",
                "SET session_replication_role = DEFAULT", "SELECT delete_plu(product_id) FROM product WHERE product_id BETWEEN 7100 AND 7199",
                "UPDATE setup SET value_string = '' WHERE id = 'lastupdate'");
    }

    private static void sql(Connection con, String... statements) throws Exception {
        try (Statement st = con.createStatement()) {
            // Runs the statements in order on one Statement and stops at the first failure.
            for (String statement : statements) {
                st.execute(statement);
            }
        }
    }

    private static String value(Connection con, String query) throws Exception {
        try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(query)) {
            // Only the first column of the first row, as text. It is null when there is no row.
            return rs.next() ? rs.getString(1) : null;
        }
    }
}
