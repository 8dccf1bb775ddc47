package load.file;

import com.evbebex.lang.LocaleUtil;
import com.evbebex.swingplus.ModalResult;
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import load.file.ConfigProperties.ConfigFile;
import load.file.ConfigProperties.ConfigFile.FileType;
import org.joda.time.DateTime;

/**
 * Start of the importer and the state its jobs share: log levels, the scales found, the import
 * flags, and the watchdog of the per-scale workers.
 */
public class MainApp {

    /** Log levels of {@link CustomLogger#writeLog}. */
    public static final int ERROR = CustomLogger.ERROR;
    public static final int WARNING = CustomLogger.WARNING;
    public static final int INFO = CustomLogger.INFO;

    /**
     * Fields of a scale entry "number|name|address|type" (address as InetAddress.toString(), so it
     * may start with '/').
     */
    public static final int SCALE_NUMBER = 0;
    public static final int SCALE_NAME = 1;
    public static final int SCALE_IP = 2;
    public static final int SCALE_TYPE = 3;

    /** Errors of the run, one "[ERROR] ..." line each, shown at the end. */
    public static StringBuilder logBuffererror = new StringBuilder();
    /** Full import rather than the news of the file. */
    public static boolean bImportFull = false;
    public static boolean bRunByCommandLine = false;
    /** Password of root (SSH) and postgres (psql) on the scales. */
    public static String pwd;
    /** Version of the importer, written in the price comment "Impo-" + VersioneIP. */
    public static String VersioneIP = "1.0";
    /** Scales found by {@link #DiscoverScales()} / {@link #FindScales()}, filled in place. */
    public static List<String> sbIP = new CopyOnWriteArrayList<>();
    /** The open device picker. */
    public static ChooseDevices chooseDev;
    /** Start of the import. */
    public static DateTime timeStart;

    /** Last heartbeat of each scale's worker, by address; the watchdog reads it. */
    static final Map<String, Long> progressTimestamps = new ConcurrentHashMap<>();
    /** Worker of each scale, by address. */
    static final Map<String, Future<?>> futuresByIp = new ConcurrentHashMap<>();

    private static final int DISCOVERY_PORT = 8888;
    private static final String DISCOVERY_REQUEST = "DISCOVER_FUIFSERVER_REQUEST";
    private static final String DISCOVERY_RESPONSE = "DISCOVER_FUIFSERVER_RESPONSE";
    /** A scale's worker that gives no heartbeat for this long is cancelled by the watchdog. */
    static long watchdogTimeoutMillis = 300_000L;

    /**
     * Started with the path of a settings file, the importer runs the import that the file names
     * ({@link ConfigFile#getFiletype()}) into the local database and ends with
     * {@link ExitCodes#exitCode}. Without arguments it is the start of the importer's window.
     */
    public static void main(String[] args) {
        if (args.length == 0) {
            openWindow();
            return;
        }
        bRunByCommandLine = true;
        ConfigProperties.useFile(Paths.get(args[0]));
        int code;
        setProcessRunning("1");
        try {
            code = runImport();
        } finally {
            setProcessRunning("0");
        }
        System.exit(code);
    }

    /** Writes processRunning to the settings file: the window locks Importar while it is "1". */
    private static void setProcessRunning(String value) {
        ConfigProperties.set("processRunning", value);
        try {
            ConfigProperties.store();
        } catch (IOException ex) {
            CustomLogger.getInstance().writeLog(ERROR, "MainApp", ex.toString());
        }
    }

    /**
     * Runs the import of the settings on the local database (127.0.0.1), logs and prints its
     * outcome.
     *
     * @return the exit code
     */
    static int runImport() {
        ExitCodes.exitCode = 0;
        bImportFull = false;
        logBuffererror.setLength(0);
        timeStart = new DateTime();
        FileType type = ConfigFile.getFiletype();
        CustomLogger.getInstance().writeLog(INFO, type.name(), "Importando " + ConfigFile.getFilePath());
        boolean ok = runLoader(type, newLoader(type));
        String outcome = (ok ? "Importación terminada" : "Importación con errores") + " (" + type + "), código " + ExitCodes.exitCode;
        CustomLogger.getInstance().writeLog(ok ? INFO : ERROR, type.name(), outcome);
        System.out.println(outcome);
        System.out.print(logBuffererror);
        return ExitCodes.exitCode;
    }

    /** A loader on a new connection to the local database, its progress on widgets of its own. */
    private static FileLoader newLoader(FileType type) {
        Connection con = FileLoader.getCon("127.0.0.1", type.name());
        FileLoader loader = new FileLoader(con, new JProgressBar(), new JLabel());
        loader.setFtype(type);
        return loader;
    }

    /** The loader of each file type, on the files of the settings. */
    private static boolean runLoader(FileType type, FileLoader loader) {
        String file = ConfigFile.getFilePath();
        String source = type.name();
        boolean priceOnly = ConfigFile.getImportOnlyPrice().equals("1");
        switch (type) {
            case FENMERIA_DB:
                return loader.loadCSVFenmeria(file, file, bImportFull, "127.0.0.1", false, type);
            // The item files of the scales are read from filePathNovedades.
            case ITENS_MGV_DEPTO:
                return loader.loadCSVSDRDepto(ConfigFile.getFilePathNovedades(), file, false, "127.0.0.1", priceOnly);
            case INTELLIBUILD:
                if (ConfigFile.getModeArchive().equals("0")) {
                    return loader.loadCSVIntellibuildNovedades(ConfigFile.getFilePathNovedades(), null, false, source, false);
                }
                if (ConfigFile.getSeparator().equals("\u00ac")) {
                    return loader.loadCSVIntellibuild(file, source, false, source, priceOnly);
                }
            // An INTELLIBUILD item file set is read as the ITENS_MGV one.
            case ITENS_MGV:
                return loader.loadCSVSDR(ConfigFile.getFilePathNovedades(), source, true, "127.0.0.1", false);
            case SICAR:
            case DIBAL:
                if (file.toLowerCase().endsWith(".xls") || file.toLowerCase().endsWith(".xlsx")) {
                    return loader.loadXls(file, null, false, source, false, type, null);
                }
                return loader.loadCSV(file, null, false, source, priceOnly, type, ConfigFile.getFilePathRangos());
            case COTO:
                // The label formats first: the products name theirs.
                if (!ConfigFile.getFilePathEtiquetas().isEmpty()) {
                    newLoader(type).loadLabelsData(ConfigFile.getFilePathEtiquetas(), source);
                }
                return loader.loadCSV(file, null, false, source, priceOnly, type, ConfigFile.getFilePathRangos());
            case MT8450:
                return loader.loadCSVMT8450(file, source, true, source, priceOnly);
            case POSTQENDRA:
                return loader.loadCSVPostQendra(file, null, false, source, priceOnly);
            case ALMACOR:
                return loader.loadCSVAlmacor(file, source, false, source, priceOnly);
            case FIRES:
                return loader.loadCSVFires(file, source, true, source, priceOnly);
            case PVMEX:
                return loader.loadCSVPVMex(ConfigFile.getImportDBName(), source, false, source, priceOnly);
            // The point-of-sale databases: the outside source of the settings, whose importDBQuery
            // names the table of Eleventas and MyBusiness POS.
            case HANBAI:
                return loader.loadHanbai(sourceServer(), ConfigFile.getImportDBName(), "", "", "", "", "", true, source);
            case ELEVENTAS:
                return loader.loadEleventas(sourceServer(), ConfigFile.getImportDBUser(), ConfigFile.getImportDBPass(),
                        ConfigFile.getImportDBQuery(), ConfigFile.getImportDBType().name(), ConfigFile.getImportDBName(), "", false, source);
            case MY_BUSINESS_POS:
                return loader.loadMyBusinessPos(sourceServer(), ConfigFile.getImportDBUser(), ConfigFile.getImportDBPass(),
                        ConfigFile.getImportDBQuery(), ConfigFile.getImportDBType().name(), ConfigFile.getImportDBName(), "", false, source);
            default:
                return loader.loadCSV(file, null, false, source, priceOnly, type, ConfigFile.getFilePathRangos());
        }
    }

    /**
     * The window path: finds the scales, lets the user choose them and the mode in
     * {@link ChooseDevices}, then imports into each chosen scale on a worker of its own, with a
     * progress bar and a label per scale, under the watchdog. Ends with {@link ExitCodes#exitCode}.
     */
    static void openWindow() {
        new LocaleUtil(new Locale[] {new Locale("es")}, "load/file/Bundle");
        FindScales();
        ConfigFile.setUiIsruning(true);
        try {
            SwingUtilities.invokeAndWait(() -> {
                chooseDev = new ChooseDevices(null, Dialog.ModalityType.APPLICATION_MODAL, sbIP);
                chooseDev.setLocationRelativeTo(null);
                chooseDev.setVisible(true);
            });
        } catch (Exception ex) {
            CustomLogger.getInstance().writeLog(ERROR, "MainApp", ex.toString());
            System.exit(ExitCodes.GENERAL_ERROR);
        }
        String[] devices = chooseDev.getDevicesSelected();
        if (chooseDev.getModalResult() != ModalResult.YES || devices == null || devices.length == 0) {
            System.exit(ExitCodes.exitCode);
        }
        // The picker's modes reach the loaders through the settings they read.
        ConfigProperties.set("modeArchive", chooseDev.getImportFile() ? "0" : "1");
        if (chooseDev.getImportType() || !ChooseDevices.getSelectedOptTodosLosDatos()) {
            ConfigProperties.set("importOnlyPrice", "1");
        } else {
            ConfigProperties.set("importOnlyPrice", "0");
        }
        FileType type = ConfigFile.getFiletype();
        boolean localFirst = type == FileType.FENMERIA_DB || type == FileType.ITENS_MGV_DEPTO;
        Map<String, JProgressBar> bars = new LinkedHashMap<>();
        Map<String, JLabel> labels = new LinkedHashMap<>();
        JPanel rows = new JPanel(new GridLayout(0, 1, 8, 8));
        rows.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        List<String> rowNames = new ArrayList<>();
        if (localFirst) {
            rowNames.add("127.0.0.1");
        }
        rowNames.addAll(Arrays.asList(devices));
        for (String device : rowNames) {
            String[] parts = device.split("\\|");
            JPanel row = new JPanel(new BorderLayout(4, 4));
            row.add(new JLabel(parts.length > SCALE_IP
                    ? parts[SCALE_NUMBER] + " - " + parts[SCALE_NAME] + " - " + parts[SCALE_IP].replace('/', ' ').trim()
                    : "Base local " + device), BorderLayout.NORTH);
            JProgressBar bar = new JProgressBar(0, 100);
            bar.setStringPainted(true);
            row.add(bar, BorderLayout.CENTER);
            JLabel label = new JLabel(" ");
            row.add(label, BorderLayout.SOUTH);
            bars.put(device, bar);
            labels.put(device, label);
            rows.add(row);
        }
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Importador - " + type);
            frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            frame.add(rows);
            frame.setSize(600, Math.min(700, 90 + 90 * rowNames.size()));
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
        sendToScales(type, devices, localFirst, bars, labels);
        String outcome = (ExitCodes.exitCode == 0 ? "Importación terminada" : "Importación con errores")
                + " (" + type + "), código " + ExitCodes.exitCode;
        CustomLogger.getInstance().writeLog(ExitCodes.exitCode == 0 ? INFO : ERROR, type.name(), outcome);
        ConfigFile.setUiIsruning(false);
        showMessage("Importador", outcome + "\n" + logBuffererror);
        System.exit(ExitCodes.exitCode);
    }

    /** The local import first when localFirst; the scales only if it did not fail. */
    static void sendToScales(FileType type, String[] devices, boolean localFirst, Map<String, JProgressBar> bars, Map<String, JLabel> labels) {
        if (localFirst) {
            FileLoader local = new FileLoader(FileLoader.getCon("127.0.0.1", type.name()), bars.get("127.0.0.1"), labels.get("127.0.0.1"));
            local.setFtype(type);
            if (!runLoader(type, local)) {
                return;
            }
        }
        importToScales(type, devices, localFirst, bars, labels);
    }

    /**
     * One FileLoader per scale, on the scale's own connection, each on a worker of its own; waits
     * for all of them while the watchdog cancels any that stops giving heartbeats. Only the send
     * jobs of the local-first types give them, so only those workers are watched.
     */
    static void importToScales(FileType type, String[] devices, boolean localFirst, Map<String, JProgressBar> bars, Map<String, JLabel> labels) {
        pwd = ConfigProperties.get("scalePassword", "");
        ExecutorService workers = Executors.newFixedThreadPool(devices.length);
        ScheduledExecutorService watchdog = Executors.newSingleThreadScheduledExecutor();
        watchdog.scheduleAtFixedRate(MainApp::checkWorkers, 5, 5, TimeUnit.SECONDS);
        List<Future<?>> all = new ArrayList<>();
        for (String device : devices) {
            String ip = device.split("\\|")[SCALE_IP].replace('/', ' ').trim();
            FileLoader loader = new FileLoader(FileLoader.getCon(ip, type.name()), bars.get(device), labels.get(device));
            loader.setFtype(type);
            updateProgressTimestamp(ip);
            Future<?> future = workers.submit(() -> sendToScale(type, loader, ip));
            if (localFirst) {
                futuresByIp.put(ip, future);
            }
            all.add(future);
        }
        for (Future<?> future : all) {
            try {
                if (Boolean.FALSE.equals(future.get()) && ExitCodes.exitCode == 0) {
                    ExitCodes.exitCode = ExitCodes.PROCESS_ERROR;
                }
            } catch (InterruptedException | ExecutionException | java.util.concurrent.CancellationException ex) {
                CustomLogger.getInstance().writeLog(ERROR, type.name(), ex.toString());
                ExitCodes.exitCode = ExitCodes.PROCESS_ERROR;
            }
        }
        watchdog.shutdownNow();
        workers.shutdownNow();
    }

    /** The send job of the file type on the loader of one scale (else its file job). */
    private static boolean sendToScale(FileType type, FileLoader loader, String ip) {
        try {
            switch (type) {
                case FENMERIA_DB:
                    return loader.loadFenmeria(false, ip, false);
                case ITENS_MGV_DEPTO:
                    return loader.loadMGVDepto(true, ip, false);
                default:
                    return runLoader(type, loader);
            }
        } finally {
            removeFutureForIp(ip);
        }
    }

    /** The watchdog: cancels (interrupts) each scale's worker whose last heartbeat is too old. */
    static void checkWorkers() {
        long now = System.currentTimeMillis();
        futuresByIp.forEach((ip, future) -> {
            Long last = progressTimestamps.get(ip);
            if (!future.isDone() && last != null && now - last > watchdogTimeoutMillis) {
                CustomLogger.getInstance().writeLog(ERROR, ip, "Proceso cancelado por watchdog");
                logBuffererror.append("[ERROR] Proceso cancelado por watchdog ").append(ip).append("\n");
                ExitCodes.exitCode = ExitCodes.PROCESS_ERROR;
                future.cancel(true);
                removeFutureForIp(ip);
            }
        });
    }

    /** @return the number of the scale found at ip (its key in ChooseDevices.map_DeptoMGV), or ip. */
    static String scaleNumber(String ip) {
        for (String entry : sbIP) {
            String[] parts = entry.split("\\|");
            if (parts.length > SCALE_IP && parts[SCALE_IP].replace('/', ' ').trim().equals(ip)) {
                return parts[SCALE_NUMBER];
            }
        }
        return ip;
    }

    /** Address (and port, when set) of the outside source. */
    private static String sourceServer() {
        return ConfigFile.getImportDBIP() + (ConfigFile.getImportDBPort().isEmpty() ? "" : ":" + ConfigFile.getImportDBPort());
    }

    public static boolean isWindows() {
        return ConfigProperties.onWindows();
    }

    /** Heartbeat of the worker that imports to the scale at ip. */
    public static void updateProgressTimestamp(String ip) {
        progressTimestamps.put(ip, System.currentTimeMillis());
    }

    /** The worker of the scale at ip has ended: the watchdog stops watching it. */
    public static void removeFutureForIp(String ip) {
        futuresByIp.remove(ip);
        progressTimestamps.remove(ip);
    }

    /** @return the modification time of the last file imported, or null if none was saved. */
    public static LocalDateTime getLastCheckedDateTime() {
        String value = ConfigProperties.get("lastCheckedDateTime", "");
        return value.isEmpty() ? null : LocalDateTime.parse(value);
    }

    public static void saveLastCheckedDateTime(LocalDateTime dateTime) throws IOException {
        ConfigProperties.set("lastCheckedDateTime", dateTime.toString());
        ConfigProperties.store();
    }

    /**
     * Reads MGVDepto.properties (lines "device|deptId|deptId|") into ChooseDevices.map_DeptoMGV.
     */
    public static void loadMapDeptoMGV() {
        ChooseDevices.map_DeptoMGV.clear();
        Path file = ConfigProperties.getFolder().resolve("MGVDepto.properties");
        if (!Files.exists(file)) {
            return;
        }
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String[] parts = line.split("\\|");
                if (line.trim().isEmpty() || parts.length == 0) {
                    continue;
                }
                List<String> deptos = new ArrayList<>(Arrays.asList(parts).subList(1, parts.length));
                deptos.removeIf(String::isEmpty);
                ChooseDevices.map_DeptoMGV.put(parts[0], deptos);
            }
        } catch (IOException ex) {
            CustomLogger.getInstance().writeLog(ERROR, "MGVDepto", ex.toString());
        }
    }

    public static void showMessage(String title, String text) {
        if (bRunByCommandLine || GraphicsEnvironment.isHeadless()) {
            System.out.println(title + " " + text);
        } else {
            JOptionPane.showMessageDialog(chooseDev, text, title, JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Broadcasts the discovery request on every IPv4 network (port 8888) and puts the scales that
     * answer in {@link #sbIP}.
     */
    public static void DiscoverScales() {
        List<InetAddress> targets = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isLoopback() || !ni.isUp()) {
                    continue;
                }
                for (InterfaceAddress address : ni.getInterfaceAddresses()) {
                    if (address.getBroadcast() != null) {
                        targets.add(address.getBroadcast());
                    }
                }
            }
        } catch (IOException ex) {
            CustomLogger.getInstance().writeLog(ERROR, "DiscoverScales", ex.toString());
        }
        askScales(targets);
    }

    /**
     * Reads the settings again and asks the scales they list (key "scales": addresses separated by
     * commas); without that list it discovers them by broadcast.
     */
    public static void FindScales() {
        ConfigProperties.load();
        String scales = ConfigProperties.get("scales", "");
        if (scales.isEmpty()) {
            DiscoverScales();
            return;
        }
        List<InetAddress> targets = new ArrayList<>();
        for (String host : scales.split(",")) {
            try {
                targets.add(InetAddress.getByName(host.trim()));
            } catch (IOException ex) {
                CustomLogger.getInstance().writeLog(ERROR, "FindScales", host + ": " + ex.toString());
            }
        }
        askScales(targets);
    }

    /**
     * Sends the discovery request to each target and collects the answers
     * "DISCOVER_FUIFSERVER_RESPONSE|number|cap|unit|name|_|type|..." until none arrives for 2 s.
     * The scales found replace the content of {@link #sbIP}, one per address.
     */
    private static void askScales(List<InetAddress> targets) {
        Map<String, String> found = new LinkedHashMap<>();
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            socket.setSoTimeout(2000);
            byte[] request = DISCOVERY_REQUEST.getBytes(StandardCharsets.UTF_8);
            for (InetAddress target : targets) {
                socket.send(new DatagramPacket(request, request.length, target, DISCOVERY_PORT));
            }
            byte[] buffer = new byte[1024];
            while (true) {
                DatagramPacket response = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(response);
                } catch (SocketTimeoutException timeout) {
                    break;
                }
                String[] parts = new String(response.getData(), 0, response.getLength(), StandardCharsets.UTF_8).split("\\|");
                if (parts.length > 6 && parts[0].startsWith(DISCOVERY_RESPONSE)) {
                    found.put(response.getAddress().getHostAddress(),
                            parts[1] + "|" + parts[4] + "|" + response.getAddress() + "|" + parts[6]);
                }
            }
        } catch (IOException ex) {
            CustomLogger.getInstance().writeLog(ERROR, "DiscoverScales", ex.toString());
        }
        sbIP.clear();
        sbIP.addAll(found.values());
        CustomLogger.getInstance().writeLog(INFO, "DiscoverScales", "Balanzas encontradas: " + sbIP.size());
    }
}
