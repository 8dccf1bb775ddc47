package load.file;
import com.evbebex.lang.LocaleUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import lombok.Lombok;

public class FileLoader {

    private CustomLogger logger = CustomLogger.getInstance();
    private long baseTime = 0L;

    /**
     * Each array is a {start, end} pair of character offsets. Consecutive pairs abut, so {3, 9}
     * spans 6 characters and {13, 38} spans 25.
     */
    private static final int[] codeSpan = { 1, 3 };

    private static final int[] codeRange = { 3, 9 };

    private static final int[] whitespaceCodes = { 9, 13 };

    private static final int[] nameRange = { 13, 38 };

    private static final int[] barcodeSpan = { 38, 45 };

    private static final int[] flagRange = { 45, 46 };

    private static final int[] colRange7 = { 58, 61 };

    /**
     * Must be set before the import runs, and is consumed by it: the import closes it and resets
     * the field to null.
     */
    private Connection connection;
    private char separator;

    private Timer progressTimer;
    private long startMillis;
    /**
     * The worker sets this, and the timer callback reads it to build the time label.
     */
    private String statusMessage = "";
    private JProgressBar progressBar;
    private JLabel timeLabel;

    /*
     * Compares the configured import files with their backups and imports the
     * changes into the local database.
     */
    public boolean loadCSVSDRDepto(String filePathMod, String filePathArt, boolean displayProgressDialog1,
            String host, boolean runByCommandLine) {
        // Returns false when a configured file is missing, when a secondary comparison fails, or
        // when the main file has too many consecutive bad lines. Also returns false when a read or
        // database step fails. Returns true when nothing changed and no full import is pending. As
        // side effects it may set the static MainApp.bImportFull, ExitCodes.current and
        // MainApp.logBuffererror, and it always leaves this.connection null on the import path.
        try {
            Iterator mgv = null;
            Iterator nut = null;
            Iterator receip = null;
            Iterator tara = null;
            Iterator preservation = null;
            Iterator itensMGVExtra2 = null;
            Iterator itensMGVIngredients = null;
            Iterator itensMGVIngredients2 = null;
            Iterator itensMGVPricePoint = null;
            statusMessage = "";

            boolean displayProgressDialog = false;

            // From the command line the flag comes from the runByCommandLine argument. Otherwise
            // it is true only when price-only import is not "0" and no full import is requested.
            // The flag is read only when deciding to force a full import on a change.
            if (MainApp.bRunByCommandLine) {
                displayProgressDialog = runByCommandLine;
            } else if (ConfigProperties.ConfigFile.getImportOnlyPrice().equals("0")) {
                displayProgressDialog = false;
            } else if (MainApp.bImportFull == true) {
                displayProgressDialog = false;
            } else if (!ConfigProperties.ConfigFile.getImportOnlyPrice().equals("0")) {
                displayProgressDialog = true;
            }

            boolean success = true;

            try {
                progressBar.setString("LOCALHOST");

                // A missing connection is only logged and flagged in the exit code. Execution does
                // not stop here.
                if (this.connection == null) {
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, host, ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));

                    MainApp.logBuffererror.append("[ERROR] ").append(ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION.")).append("\n");
                    ExitCodes.current = ExitCodes.invalidConnection;
                }

                startMillis = System.currentTimeMillis();
                timeLabel.setText("Tiempo: 00:00:00");

                // Timer para actualizar el tiempo transcurrido
                progressTimer = new Timer(20, new ActionListener() {
                    @Override
                    public final void actionPerformed(ActionEvent e) {
                        long elapsed = System.currentTimeMillis() - startMillis;
                        String time = formatElapsed(elapsed);
                        SwingUtilities.invokeLater(() -> {
                            timeLabel.setText(LocaleUtil.getMessage("Tiempo:") + time + " - " + statusMessage);
                        });
                    }
                });
                if (progressTimer != null) {
                    progressTimer.start();
                }

                boolean bImport;

                FileManager manager;

                manager = new FileManager();

                // The flag value as it stood on entry is kept here, before the delete-missing
                // setting can force a full import below.
                bImport = MainApp.bImportFull;

                // With the delete-missing setting at "1" and the ITENS_MGV_DEPTO file type, a full
                // import is forced. MainApp.bImportFull is static, so it stays true after this
                // call returns.
                String horaProgramada = ConfigProperties.ConfigFile.getDeleteMissingProducts();
                if (horaProgramada.equals("1")) {
                    if (ConfigProperties.ConfigFile.getFiletype() == ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO) {
                        MainApp.bImportFull = true;
                        CustomLogger.getInstance().writeLog(MainApp.INFO, host,
                                LocaleUtil.getMessage("Forzando importaci\u00f3n FULL para eliminaci\u00f3n de productos faltantes"));

                    }
                }

                CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Iniciando comparaci\u00f3n de archivos"));

                boolean allFilesUnchanged = true;

                boolean filenotExist = false;

                Path pathToCopy = null;

                List<String> filesToManage = new ArrayList<>();

                if (!ConfigProperties.ConfigFile.getFilePathNovedades().isEmpty()) {
                    pathToCopy = Paths.get(filePathMod).getParent();

                    if (Files.exists(Paths.get(filePathMod))) {
                        try {
                            // compareFiles writes the .diff, then the copy overwrites it with the
                            // whole current main file. The main file itself is read in full from
                            // filePathMod further down, whatever the comparison found. Comparison
                            // errors here are only printed, and the file is still managed.
                            FileComparator.compareFiles(filePathMod, filePathMod + ".prev", filePathMod + ".diff");
                            Files.copy(Paths.get(filePathMod), Paths.get(filePathMod + ".diff"), StandardCopyOption.REPLACE_EXISTING);
                        } catch (IOException e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());
                        } catch (Exception e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());
                        }

                        filesToManage.add(filePathMod);
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                LocaleUtil.getMessage(
                                        "Archivo no existente: ")
                                + filePathMod);
                        MainApp.logBuffererror.append("[ERROR] ")
                                .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                                .append(filePathMod).append(host).append("\n");
                        filenotExist = true;
                    }
                }

                if (!ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath().isEmpty()) {
                    String filePath = ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath();

                    if (Files.exists(Paths.get(filePath))) {
                        try {
                            // For secondary files, a comparison failure ends the whole call with
                            // false. A missing file only sets filenotExist, and the check
                            // continues with the remaining files.
                            FileComparator.compareFiles(filePath, filePath + ".prev", filePath + ".diff");
                            filesToManage.add(filePath);
                        } catch (IOException e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());
                            return false;
                        }
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                LocaleUtil.getMessage(
                                        "Archivo no existente: ")
                                + filePath);
                        MainApp.logBuffererror.append("[ERROR] ")
                                .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                                .append(filePath).append(host).append("\n");
                        filenotExist = true;
                    }
                }
                if (!ConfigProperties.ConfigFile.getItensMGVReceingFilePath().isEmpty()) {
                    String filePath = ConfigProperties.ConfigFile.getItensMGVReceingFilePath();

                    if (Files.exists(Paths.get(filePath))) {
                        try {
                            FileComparator.compareFiles(filePath, filePath + ".prev", filePath + ".diff");
                            filesToManage.add(filePath);

                        } catch (IOException e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());
                            return false;
                        }
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                LocaleUtil.getMessage(
                                        "Archivo no existente: ")
                                + filePath);
                        MainApp.logBuffererror.append("[ERROR] ")
                                .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                                .append(filePath).append(host).append("\n");
                        filenotExist = true;
                    }
                }

                if (!ConfigProperties.ConfigFile.getItensMGVTaraFilePath().isEmpty()) {
                    String filePath = ConfigProperties.ConfigFile.getItensMGVTaraFilePath();
                    if (Files.exists(Paths.get(filePath))) {

                        try {
                            FileComparator.compareFiles(filePath, filePath + ".prev", filePath + ".diff");
                            filesToManage.add(filePath);
                        } catch (IOException e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());
                            return false;
                        }
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                LocaleUtil.getMessage(
                                        "Archivo no existente: ")
                                + filePath);
                        MainApp.logBuffererror.append("[ERROR] ")
                                .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                                .append(filePath).append(host).append("\n");
                        filenotExist = true;
                    }
                }

                if (!ConfigProperties.ConfigFile.getItensMGVConservacionFilePath().isEmpty()) {
                    String filePath = ConfigProperties.ConfigFile.getItensMGVConservacionFilePath();

                    if (Files.exists(Paths.get(filePath))) {
                        try {
                            FileComparator.compareFiles(filePath, filePath + ".prev", filePath + ".diff");
                            filesToManage.add(filePath);
                        } catch (IOException e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());
                            return false;
                        }
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                LocaleUtil.getMessage(
                                        "Archivo no existente: ")
                                + filePath);
                        MainApp.logBuffererror.append("[ERROR] ")
                                .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                                .append(filePath).append(host).append("\n");
                        filenotExist = true;
                    }
                }
                if (!ConfigProperties.ConfigFile.getItensMGVExtra2FilePath().isEmpty()) {
                    String filePath = ConfigProperties.ConfigFile.getItensMGVExtra2FilePath();

                    if (Files.exists(Paths.get(filePath))) {
                        try {
                            FileComparator.compareFiles(filePath, filePath + ".prev", filePath + ".diff");
                            filesToManage.add(filePath);
                        } catch (IOException e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());
                            return false;
                        }
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                LocaleUtil.getMessage(
                                        "Archivo no existente: ")
                                + filePath);
                        MainApp.logBuffererror.append("[ERROR] ")
                                .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                                .append(filePath).append(host).append("\n");
                        filenotExist = true;
                    }
                }

                if (!ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath().isEmpty()) {
                    String filePath = ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath();

                    if (Files.exists(Paths.get(filePath))) {
                        try {
                            FileComparator.compareFiles(filePath, filePath + ".prev", filePath + ".diff");

                            filesToManage.add(filePath);
                        } catch (IOException e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());

                            return false;
                        }
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                LocaleUtil.getMessage(
                                        "Archivo no existente: ")
                                + filePath);
                        MainApp.logBuffererror.append("[ERROR] ")
                                .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                                .append(filePath).append(host).append("\n");
                        filenotExist = true;
                    }
                }
                if (!ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2().isEmpty()) {
                    String filePath = ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2();

                    if (Files.exists(Paths.get(filePath))) {
                        try {
                            FileComparator.compareFiles(filePath, filePath + ".prev", filePath + ".diff");

                            filesToManage.add(filePath);
                        } catch (IOException e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());

                            return false;
                        }
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                LocaleUtil.getMessage(
                                        "Archivo no existente: ")
                                + filePath);
                        MainApp.logBuffererror.append("[ERROR] ")
                                .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                                .append(filePath).append(host).append("\n");
                        filenotExist = true;
                    }
                }
                // Unlike the other secondary files, a comparison failure here is only printed and
                // does not abort the call. The file is then not managed.
                if (!ConfigProperties.ConfigFile.getItensMGVPricePointFilePath().isEmpty()) {
                    String filePath = ConfigProperties.ConfigFile.getItensMGVPricePointFilePath();

                    if (Files.exists(Paths.get(filePath))) {
                        try {
                            FileComparator.compareFiles(filePath, filePath + ".prev", filePath + ".diff");

                            filesToManage.add(filePath);
                        } catch (IOException e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());
                        }
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                LocaleUtil.getMessage(
                                        "Archivo no existente: ")
                                + filePath);
                        MainApp.logBuffererror.append("[ERROR] ")
                                .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                                .append(filePath).append(host).append("\n");
                        filenotExist = true;
                    }
                }

                // Any missing configured file aborts the whole import. Every *.diff in the main
                // file's directory is deleted, not only the ones written by this call. The cleanup
                // is skipped when no main file path is configured, because pathToCopy then stays
                // null.
                if (filenotExist) {
                    if (pathToCopy != null) {
                        try (DirectoryStream<Path> stream = Files.newDirectoryStream(pathToCopy, "*.diff")) {
                            for (Path file : stream) {
                                try {
                                    if (Files.deleteIfExists(file)) {
                                        System.out.println("Eliminado: " + file.getFileName());
                                    }
                                } catch (IOException e) {
                                    // Manejo de errores para archivos individuales
                                    System.err.println(
                                            "No se pudo eliminar " + file.getFileName() + ": " + e.getMessage());
                                }
                            }
                        } catch (IOException e) {
                            System.err.println("Error al limpiar archivos .diff: " + e.getMessage());
                        }
                    }

                    MainApp.logBuffererror.append("[ERROR] ")
                            .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                            .append(host).append("\n");
                    return false;
                }

                // The scan stops at the first file that differs from its backup. One change
                // anywhere is enough to import and to refresh every backup.
                for (String filePath : filesToManage) {
                    // Check if file matches its backup
                    boolean fileUnchanged = manager.compareWithPrevious(filePath);
                    if (!fileUnchanged) {
                        // This file has changes or doesn't exist in backup
                        allFilesUnchanged = false;

                        if (filePath.contentEquals(filePathMod + ".diff")) {
                            if (!displayProgressDialog) {
                                MainApp.bImportFull = true;
                                CustomLogger.getInstance().writeLog(MainApp.INFO, host,
                                        "/////////////////////////////////////////////////");

                                CustomLogger.getInstance().writeLog(MainApp.INFO, host,
                                        "/////////////////////////////////////////////////");
                                CustomLogger.getInstance().writeLog(MainApp.INFO, host,
                                        LocaleUtil.getMessage(
                                                "Forzando Impo Full"));
                                CustomLogger.getInstance().writeLog(MainApp.INFO, host,
                                        "/////////////////////////////////////////////////");
                                CustomLogger.getInstance().writeLog(MainApp.INFO, host,
                                        "/////////////////////////////////////////////////");

                            }
                        }
                        // No need to check other files once we find one change
                        break;
                    }
                }

                // Backups are refreshed for every managed file before any row is imported. If the
                // import later fails, the .prev files already match the current input. The SQL
                // failure path and the bad-line abort both call deleteDiffAndPrevFiles afterwards.
                if (allFilesUnchanged == false) {
                    // Files have changed - update all the backup files
                    CustomLogger.getInstance().writeLog(MainApp.INFO, host,
                            LocaleUtil.getMessage("Se detectaron cambios. Actualizando archivos de respaldo"));
                    for (String filePath : filesToManage) {
                        try {
                            manager.updatePreviousFile(filePath);
                        } catch (IOException e) {
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                    LocaleUtil.getMessage("Error al actualizar archivo de respaldo")
                                    + " " + filePath + ": " + e.toString());
                        }
                    }
                } else {

                    // All files unchanged and no full import: nothing to import
                    if (!MainApp.bImportFull) {
                        progressBar.setMaximum(100);
                        progressBar.setValue(100);
                        statusMessage = LocaleUtil.getMessage("Archivos de Importaci\u00f3n identicos");
                        CustomLogger.getInstance().writeLog(MainApp.INFO, host,
                                LocaleUtil.getMessage(
                                        "Todos los archivos son id\u00e9nticos a la versi\u00f3n anterior. Saltando importaci\u00f3n"));

                        try {
                            // The 100 ms pause spans several 20 ms timer ticks, so the label can
                            // show the final status before the timer stops.
                            Thread.sleep(100L);
                        } catch (Exception e) {
                        }

                        if (progressTimer != null) {
                            progressTimer.stop();
                        }

                        return true;
                    }
                }

                // These wipes run before setAutoCommit(false) below, outside the import
                // transaction. Whether the rollback in the catch blocks can undo them depends on
                // the connection's auto-commit state on entry.
                if (MainApp.bImportFull) {

                    if (host.equalsIgnoreCase("localhost") || host.equalsIgnoreCase("127.0.0.1")) {
                        try {
                            Statement sTrunc = this.connection.createStatement();

                            if (!ConfigProperties.ConfigFile.getFilePathNovedades().isEmpty()) {
                                String msDieMGV = "select delete_all_PLU();";

                                sTrunc.executeQuery(msDieMGV);

                            }

                            if (!ConfigProperties.ConfigFile.getItensMGVPricePointFilePath().isEmpty()) {
                                sTrunc.executeQuery("TRUNCATE TABLE price_point_product");
                            }

                        } catch (SQLException ex) {
                            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                }
                Path diffMGV = null;
                Path diffNutInfo = null;
                Path diffRecing = null;
                Path diffTara = null;
                Path diffConservacion = null;
                Path diffExtra2 = null;
                Path diffIngredients = null;
                Path diffIngredients2 = null;

                Path diffPricePoint = null;

                try {
                    CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Inicio importando el archivo:")+filePathMod);

                    statusMessage = LocaleUtil.getMessage("Inicio importando el archivo:") + filePathMod;

                    if (!ConfigProperties.ConfigFile.getFilePathNovedades().isEmpty()) {
                        diffMGV = Paths.get(filePathMod + ".diff");
                        try {
                           mgv = Files.readAllLines(Paths.get(filePathMod), StandardCharsets.ISO_8859_1).iterator();
                        } catch (Exception e) {
                            // A read failure marks the run failed but does not stop it. The
                            // iterator stays null, so that file's section below is skipped.
                            success = false;
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+filePathMod + ".diff: " + e.toString());
                            ExitCodes.current = ExitCodes.fileReadError;
                        }
                    }

                    if (!ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath().isEmpty()) {
                        // Secondary files are read whole on a full import and from their .diff
                        // otherwise. Every file is decoded as ISO-8859-1.
                        diffNutInfo = MainApp.bImportFull ? Paths.get(ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath()) : Paths.get(ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath() + ".diff");

                        try {
                            nut = Files.readAllLines(diffNutInfo, StandardCharsets.ISO_8859_1).iterator();
                        } catch (Exception e) {
                            success = false;
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath() + ": " + e.toString());
                            ExitCodes.current = ExitCodes.fileReadError;
                        }

                    }

                    if (!ConfigProperties.ConfigFile.getItensMGVReceingFilePath().isEmpty()) {

                        diffRecing = MainApp.bImportFull ? Paths.get(ConfigProperties.ConfigFile.getItensMGVReceingFilePath()) : Paths.get(ConfigProperties.ConfigFile.getItensMGVReceingFilePath() + ".diff");

                        try {
                            receip = Files.readAllLines(diffRecing, StandardCharsets.ISO_8859_1).iterator();
                        } catch (Exception e) {
                            success = false;
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+ConfigProperties.ConfigFile.getItensMGVReceingFilePath() + ": " + e.toString());
                            ExitCodes.current = ExitCodes.fileReadError;
                        }

                    }

                    if (!ConfigProperties.ConfigFile.getItensMGVTaraFilePath().isEmpty()) {

                        diffTara = MainApp.bImportFull ? Paths.get(ConfigProperties.ConfigFile.getItensMGVTaraFilePath()) : Paths.get(ConfigProperties.ConfigFile.getItensMGVTaraFilePath() + ".diff");

                        try {
                            tara = Files.readAllLines(diffTara, StandardCharsets.ISO_8859_1).iterator();
                        } catch (Exception e) {
                            success = false;
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+ConfigProperties.ConfigFile.getItensMGVTaraFilePath() + ": " + e.toString());
                            ExitCodes.current = ExitCodes.fileReadError;
                        }

                    }

                    if (!ConfigProperties.ConfigFile.getItensMGVConservacionFilePath().isEmpty()) {

                        diffConservacion = MainApp.bImportFull ? Paths.get(ConfigProperties.ConfigFile.getItensMGVConservacionFilePath()) : Paths.get(ConfigProperties.ConfigFile.getItensMGVConservacionFilePath() + ".diff");

                        try {
                            preservation = Files.readAllLines(diffConservacion, StandardCharsets.ISO_8859_1).iterator();
                        } catch (Exception e) {
                            success = false;
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+ConfigProperties.ConfigFile.getItensMGVConservacionFilePath() + ": " + e.toString());
                            ExitCodes.current = ExitCodes.fileReadError;
                        }

                    }

                    if (!ConfigProperties.ConfigFile.getItensMGVExtra2FilePath().isEmpty()) {

                        diffExtra2 = MainApp.bImportFull ? Paths.get(ConfigProperties.ConfigFile.getItensMGVExtra2FilePath()) : Paths.get(ConfigProperties.ConfigFile.getItensMGVExtra2FilePath() + ".diff");

                        try {
                            itensMGVExtra2 = Files.readAllLines(diffExtra2, StandardCharsets.ISO_8859_1).iterator();
                        } catch (Exception e) {
                            success = false;
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+ConfigProperties.ConfigFile.getItensMGVExtra2FilePath() + ": " + e.toString());
                            ExitCodes.current = ExitCodes.fileReadError;
                        }

                    }

                    if (!ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath().isEmpty()) {

                        diffIngredients = MainApp.bImportFull ? Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath()) : Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath() + ".diff");

                        try {
                            itensMGVIngredients = Files.readAllLines(diffIngredients, StandardCharsets.ISO_8859_1).iterator();
                        } catch (Exception e) {
                            success = false;
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath() + ": " + e.toString());
                            ExitCodes.current = ExitCodes.fileReadError;
                        }

                    }
                    if (!ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2().isEmpty()) {

                        diffIngredients2 = MainApp.bImportFull ? Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2()) : Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2() + ".diff");

                        try {
                            itensMGVIngredients2 = Files.readAllLines(diffIngredients2, StandardCharsets.ISO_8859_1).iterator();
                        } catch (Exception e) {
                            success = false;
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2() + ": " + e.toString());
                            ExitCodes.current = ExitCodes.fileReadError;
                        }

                    }
                    if (!ConfigProperties.ConfigFile.getItensMGVPricePointFilePath().isEmpty()) {

                        diffPricePoint = MainApp.bImportFull ? Paths.get(ConfigProperties.ConfigFile.getItensMGVPricePointFilePath()) : Paths.get(ConfigProperties.ConfigFile.getItensMGVPricePointFilePath() + ".diff");

                        try {
                            itensMGVPricePoint = Files.readAllLines(diffPricePoint, StandardCharsets.ISO_8859_1).iterator();

                        } catch (Exception e) {
                            success = false;
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+ConfigProperties.ConfigFile.getItensMGVPricePointFilePath() + ": " + e.toString());
                            ExitCodes.current = ExitCodes.fileReadError;
                        }

                    }

                } catch (Exception e) {
                    success = false;
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+filePathMod + ".diff: " + e.toString());
                    ExitCodes.current = ExitCodes.fileReadError;
                }

                String str = null;

                PreparedStatement insertDepartment = null;
                PreparedStatement insertProduct = null;
                PreparedStatement updatesPricelist = null;
                PreparedStatement updatesNutInfo = null;
                PreparedStatement updatesItensMGVExtraField2 = null;
                PreparedStatement updatesItensMGVIngredients = null;

                int processedRows = 0;

                PreparedStatement updatesPricePoint = null;

                CsvProductRow product = new CsvProductRow();

                Connection connection = this.connection;

                try {
                    try {
                        connection.setAutoCommit(false);

                        // The number of ? placeholders must match each database function's
                        // argument count. That is 2 for merge_department, 10 for merge_product and
                        // 4 for merge_product_price.
                        insertDepartment = connection.prepareStatement("select merge_department(${values})".
                                replaceFirst("\\$\\{values\\}", "?,?"));

                        insertProduct = connection.prepareStatement("select merge_product(${values})"
                                .replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?,?,?,?"));

                        updatesPricelist = connection.prepareStatement("select merge_product_price(${values})"
                                .replaceFirst("\\$\\{values\\}", "?,?,?,?"));

                        // The progress maximum is the sum of line counts of the files that were
                        // read. The main file is counted from the .diff beside the configured
                        // novedades path, so the bar total matches the rows read only when that
                        // .diff has the same content as filePathMod.
                        int totalrow = 0;
                        if (mgv != null) {
                            totalrow += countLines(Paths.get(ConfigProperties.ConfigFile.getFilePathNovedades() + ".diff"));
                        }
                        if (nut != null) {
                            totalrow += MainApp.bImportFull ? countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath())) : countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath() + ".diff"));
                        }
                        if (receip != null) {

                            totalrow += MainApp.bImportFull ? countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVReceingFilePath())) : countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVReceingFilePath() + ".diff"));
                        }
                        if (tara != null) {

                            totalrow += MainApp.bImportFull ? countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVTaraFilePath())) : countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVTaraFilePath() + ".diff"));
                        }
                        if (preservation != null) {

                            totalrow += MainApp.bImportFull ? countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVConservacionFilePath())) : countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVConservacionFilePath() + ".diff"));
                        }
                        if (itensMGVExtra2 != null) {

                            totalrow += MainApp.bImportFull ? countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVExtra2FilePath())) : countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVExtra2FilePath() + ".diff"));
                        }
                        if (itensMGVIngredients != null) {

                            totalrow += MainApp.bImportFull ? countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath())) : countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath() + ".diff"));
                        }
                        if (itensMGVIngredients2 != null) {

                            totalrow += MainApp.bImportFull ? countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2())) : countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2() + ".diff"));
                        }
                        if (itensMGVPricePoint != null) {

                            totalrow += MainApp.bImportFull ? countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVPricePointFilePath())) : countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVPricePointFilePath() + ".diff"));
                        }
                        progressBar.setMaximum(totalrow);

                        // These maps go from a code to a List<Long> of product ids. Only
                        // parseMgvLine fills them, while reading the main file. The secondary
                        // files are matched through them, so they update nothing when the main
                        // file was not read.
                        HashMap MGVMap = new HashMap<>();
                        HashMap recipMap = new HashMap<>();
                        HashMap tareMap = new HashMap<>();
                        HashMap conservacionMap = new HashMap<>();
                        HashMap extra2Map = new HashMap<>();
                        HashMap ingredientsMap = new HashMap<>();
                        HashMap ingredients2Map = new HashMap<>();

                        HashMap pricePointMap = new HashMap<>();

                        int maxBadLineCount = 0;

                        Map<Long, String> localhostDepartments = getDepartmentsFromLocalhost();

                        if (mgv != null) {
                            while (true) {

                                // Batches run only once the main file is exhausted. Products
                                // execute and commit before their prices, so the price rows see
                                // the products already written. Until this point nothing from the
                                // main file has been executed through these two batches.
                                if (!mgv.hasNext()) {
                                    insertProduct.executeLargeBatch();
                                    connection.commit();

                                    updatesPricelist.executeLargeBatch();

                                    connection.commit();

                                    PreparedStatement updateNutInfoSet = connection.prepareStatement("UPDATE product SET nut_info_set_id = ? WHERE product_id=?");
                                    for (Long prod : (Set<Long>) MGVMap.keySet()) {
                                        updateNutInfoSet.setString(1, "2");
                                        updateNutInfoSet.setLong(2, prod);
                                        updateNutInfoSet.addBatch();
                                    }
                                    updateNutInfoSet.executeLargeBatch();
                                    connection.commit();

                                    break;
                                }


                                statusMessage = "Inicio importando el archivo MGV:";
                                try {
                                    str = (String) mgv.next();
                                    processedRows++;
                                    progressBar.setValue(processedRows);

                                    // For file types other than INTELLIBUILD, ITENS_MGV and
                                    // ITENS_MGV_DEPTO, nLines stays false. Every line then counts
                                    // as bad, and the tenth line aborts the import.
                                    boolean nLines = false;

                                    if (ConfigProperties.ConfigFile.getFiletype().toString()
                                            .equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.INTELLIBUILD.toString())) {

                                        nLines = product.parseIntellibuildLine(str);

                                    } else if (ConfigProperties.ConfigFile.getFiletype().toString()
                                            .equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV.toString())
                                            || ConfigProperties.ConfigFile.getFiletype().toString()
                                                    .equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO.toString())) {

                                        nLines = product.parseMgvLine(str, MGVMap, recipMap, conservacionMap, extra2Map,
                                                ingredientsMap, tareMap, ingredients2Map);
                                    }

                                    if (nLines) {
                                        maxBadLineCount = 0;
                                    } else {
                                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("En la importaci\u00f3n: formato de l\u00ednea inesperado: ") + processedRows + "\n" + str);

                                        MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("En la importaci\u00f3n: formato de l\u00ednea inesperado: ") + str).append("\n");

                                        //incorrect line format
                                        if (++maxBadLineCount <= 9) {
                                            continue;
                                        }
                                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Error cr\u00edtico: Mas de 10 l\u00edneas consecutivas con datos insuficientes. Deteniendo el proceso en la l\u00ednea ") + processedRows);

                                        deleteDiffAndPrevFiles();

                                        MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("En la importaci\u00f3n: Mas de 10 l\u00edneas consecutivas con datos insuficientes")).append("\n");

                                        return false;
                                    }

                                    if (ConfigProperties.ConfigFile.getFiletype().toString()
                                            .equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO.toString())) {

                                        String department;

                                        long department_id=0;

                                        // The loop exits with department_id equal to
                                        // product.departmentId whenever such a key exists. That is
                                        // exactly the case in which the lookup below returns a
                                        // name, so the named write receives the matching id.
                                        Iterator<Map.Entry<Long, String>> iterator = localhostDepartments.entrySet()
                                                .iterator();

                                        while (iterator.hasNext()) {
                                            Map.Entry<Long, String> pair = iterator.next();

                                            department_id = pair.getKey().longValue();

                                            if (department_id == product.departmentId) {
                                                pair.getValue();
                                                break;

                                            }

                                        }

                                        if ((department = localhostDepartments
                                                .get((long) product.departmentId)) != null) {
                                            CsvProductRow.writeNamedDepartment(insertDepartment, department_id, department);

                                        } else {
                                            CsvProductRow.writeDepartmentId(insertDepartment, product.departmentId);
                                        }

                                    } else {
                                        product.writeDepartment(insertDepartment);
                                    }
                                    product.writeProduct(insertProduct);

                                    product.writeProductPrice(updatesPricelist);
                                    // The same CsvProductRow is reused for every line of every
                                    // file. reset clears it so values do not carry over to the
                                    // next line.
                                    product.reset();

                                } catch (Exception e) {
                                    System.err.println("");
                                }
                            }

                        }
                        if (nut != null) {

                            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Inicio importando el archivo nutricional:")
                                    + ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath() + ".diff");
                            System.out
                                    .println(host + "  " + LocaleUtil.getMessage("Inicio importando el archivo nutricional:")
                                            + ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath() + ".diff");

                            statusMessage = LocaleUtil.getMessage("Inicio importando el archivo nutricional:");

                            updatesNutInfo = connection.prepareStatement("select merge_nut_info(${values})"
                                    .replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?"));

                            PreparedStatement updateNutInfoSet = connection
                                    .prepareStatement("UPDATE product SET nut_info_set_id = ? WHERE product_id=?");

                            while (nut.hasNext()) {

                                str = (String) nut.next();
                                processedRows++;
                                progressBar.setValue(processedRows);

                                boolean nLines = false;

                                if (ConfigProperties.ConfigFile.getFiletype().toString()
                                        .equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV.toString())
                                        || ConfigProperties.ConfigFile.getFiletype().toString()
                                                .equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO.toString())) {

                                    nLines = product.parseNutInfoLine(str);

                                } else {
                                    System.err.println("");
                                }

                                if (nLines) {

                                    if (MGVMap.containsKey(product.nutInfoCode)) {

                                        for (Iterator<Long> iterator = ((List<Long>) MGVMap.get(product.nutInfoCode)).iterator(); iterator.hasNext();) {

                                            long productId = iterator.next().longValue();
                                            product.productId = productId;

                                            // A nutInfoSetId of "2" selects the set-2 write.
                                            // Either way the product's nut_info_set_id is updated
                                            // to the parsed value through the batch.
                                            if (product.nutInfoSetId.equals("2")) {
                                                product.writeNutInfoForSet2(updatesNutInfo);

                                            } else {
                                                product.writeNutInfo(updatesNutInfo);
                                            }

                                            updateNutInfoSet.setString(1, product.nutInfoSetId);
                                            updateNutInfoSet.setLong(2, productId);
                                            updateNutInfoSet.addBatch();

                                        }

                                    }
                                }
                                product.reset();
                            }

                            updateNutInfoSet.executeLargeBatch();

                            connection.commit();

                        }

                        if (receip != null) {
                            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Inicio importando el archivo de recetas:") + ConfigProperties.ConfigFile.getItensMGVReceingFilePath() + ".diff");
                            System.out.println(host + "  " + LocaleUtil.getMessage("Inicio importando el archivo de recetas:") + ConfigProperties.ConfigFile.getItensMGVReceingFilePath() + ".diff");

                            statusMessage = LocaleUtil.getMessage("Inicio importando el archivo de recetas:");

                            PreparedStatement updateRecipe = connection
                                    .prepareStatement("UPDATE product SET extra_field1 = ? WHERE product_id = ?");

                            // If next() throws, the error is printed and str keeps the previous
                            // line's text.
                            while (receip.hasNext()) {
                                try {
                                    str = (String) receip.next();
                                } catch (Exception e) {
                                    System.err.println("");
                                }
                                processedRows++;
                                progressBar.setValue(processedRows);

                                if (product.parseRecipeLine(str)) {

                                    if (recipMap.containsKey(product.recipeCode)) {

                                        for (Iterator<Long> iterator = ((List<Long>) recipMap.get(product.recipeCode)).iterator(); iterator.hasNext();) {

                                            long productId = iterator.next().longValue();

                                            updateRecipe.setString(1, product.recipeText);
                                            updateRecipe.setLong(2, productId);
                                            updateRecipe.addBatch();
                                        }
                                    }
                                }
                                product.reset();
                            }
                            updateRecipe.executeLargeBatch();
                            connection.commit();

                        }

                        if (tara != null) {
                            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Inicio importando el archivo de taras:") + ConfigProperties.ConfigFile.getItensMGVTaraFilePath() + ".diff");
                            System.out.println(host + "  " + LocaleUtil.getMessage("Inicio importando el archivo de taras:") + ConfigProperties.ConfigFile.getItensMGVTaraFilePath() + ".diff");

                            statusMessage = LocaleUtil.getMessage("Inicio importando el archivo de taras:");

                            PreparedStatement updateTare = connection.prepareStatement("UPDATE product SET tare = ? WHERE product_id = ?");

                            while (tara.hasNext()) {
                                str = (String) tara.next();

                                processedRows++;
                                progressBar.setValue(processedRows);

                                if (product.parseTareLine(str)) {

                                    if (tareMap.containsKey(product.tareCode)) {
                                        for (Iterator<Long> iterator = ((List<Long>) tareMap.get(product.tareCode)).iterator(); iterator.hasNext();) {

                                            long productId = iterator.next().longValue();
                                            // A tare value that Float.parseFloat cannot read
                                            // throws NumberFormatException. The general catch
                                            // handles it, rolling back the tare section.
                                            updateTare.setFloat(1, Float.parseFloat(product.tareValue));
                                            updateTare.setLong(2, productId);
                                            updateTare.addBatch();

                                        }
                                    }
                                }
                                product.reset();
                            }

                            updateTare.executeLargeBatch();
                            connection.commit();

                        }

                        if (preservation != null) {
                            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Inicio importando el archivo de conservaci\u00f3n:") + ConfigProperties.ConfigFile.getItensMGVConservacionFilePath()
                                    + ".diff");
                            System.out.println(host + "  " + LocaleUtil.getMessage("Inicio importando el archivo de conservaci\u00f3n:") + ConfigProperties.ConfigFile.getItensMGVConservacionFilePath() + ".diff");

                            statusMessage = LocaleUtil.getMessage("Inicio importando el archivo de conservaci\u00f3n:");

                            PreparedStatement updatePreservation = connection
                                    .prepareStatement("UPDATE product SET preservation_info = ? WHERE product_id = ?");

                            while (preservation.hasNext()) {
                                str = (String) preservation.next();

                                processedRows++;
                                progressBar.setValue(processedRows);

                                if (product.parsePreservationLine(str)) {

                                    if (conservacionMap.containsKey(product.preservationCode)) {
                                        for (Iterator<Long> iterator = ((List<Long>) conservacionMap.get(product.preservationCode)).iterator(); iterator.hasNext();) {

                                            long productId = iterator.next().longValue();

                                            updatePreservation.setString(1, product.preservationInfo);
                                            updatePreservation.setLong(2, productId);
                                            updatePreservation.execute();

                                            updatePreservation.addBatch();
                                        }
                                    }
                                }
                                product.reset();
                            }

                            updatePreservation.executeLargeBatch();
                            connection.commit();

                        }

                        if (itensMGVExtra2 != null) {
                            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Inicio importando el archivo de campo extra 2:")
                                    + ConfigProperties.ConfigFile.getItensMGVExtra2FilePath() + ".diff");
                            System.out.println(host + "  " + LocaleUtil.getMessage("Inicio importando el archivo de campo extra 2:")
                                    + ConfigProperties.ConfigFile.getItensMGVExtra2FilePath() + ".diff");

                            statusMessage = LocaleUtil.getMessage("Inicio importando el archivo de campo extra 2:");

                            updatesItensMGVExtraField2 = connection.prepareStatement("UPDATE product SET extra_field2 = ? WHERE product_id = ?");

                            while (itensMGVExtra2.hasNext()) {
                                str = (String) itensMGVExtra2.next();

                                processedRows++;
                                progressBar.setValue(processedRows);

                                if (product.parseExtra2Line(str)) {

                                    if (extra2Map.containsKey(product.extra2Code)) {

                                        for (Iterator<Long> iterator = ((List<Long>) extra2Map.get(product.extra2Code)).iterator(); iterator.hasNext();) {

                                            long productId = iterator.next().longValue();

                                            updatesItensMGVExtraField2.setString(1, product.extra2Text);
                                            updatesItensMGVExtraField2.setLong(2, productId);

                                            updatesItensMGVExtraField2.addBatch();

                                        }
                                    }
                                }
                                product.reset();
                            }

                            updatesItensMGVExtraField2.executeLargeBatch();
                            connection.commit();

                        }

                        if (itensMGVIngredients != null) {
                            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Inicio importando el archivo de ingredientes:")
                                    + ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath() + ".diff");
                            System.out.println(host + "  " + LocaleUtil.getMessage("Inicio importando el archivo de ingredientes:")
                                    + ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath() + ".diff");

                            statusMessage = LocaleUtil.getMessage("Inicio importando el archivo de ingredientes:");

                            updatesItensMGVIngredients = connection
                                    .prepareStatement("UPDATE product SET ingredients = ? WHERE product_id = ?");

                            while (itensMGVIngredients.hasNext()) {
                                str = (String) itensMGVIngredients.next();

                                processedRows++;
                                progressBar.setValue(processedRows);

                                if (product.parseIngredientsLine(str)) {

                                    if (ingredientsMap.containsKey(product.ingredientsCode)) {

                                        for (Iterator<Long> iterator = ((List<Long>) ingredientsMap.get(product.ingredientsCode)).iterator(); iterator.hasNext();) {

                                            long productId = iterator.next().longValue();

                                            updatesItensMGVIngredients.setString(1, product.ingredientsText);
                                            updatesItensMGVIngredients.setLong(2, productId);

                                            updatesItensMGVIngredients.addBatch();

                                        }
                                    }
                                }
                                product.reset();
                            }

                            updatesItensMGVIngredients.executeLargeBatch();
                            connection.commit();

                        }
                        if (itensMGVIngredients2 != null) {
                            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Inicio importando el archivo de ingredientes:")
                                    + ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2() + ".diff");
                            System.out.println(host + "  " + LocaleUtil.getMessage("Inicio importando el archivo de ingredientes:")
                                    + ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2() + ".diff");

                            statusMessage = LocaleUtil.getMessage("Inicio importando el archivo de ingredientes:");

                            // When the first ingredients file was also loaded, this file appends
                            // to the stored text instead of replacing it. No separator is added:
                            // stored "flour" plus "salt" gives "floursalt". A NULL column counts
                            // as "".
                            String sql = (itensMGVIngredients == null)
                                    ? "UPDATE product SET ingredients = ? WHERE product_id = ?"
                                    : "UPDATE product SET ingredients = COALESCE(ingredients, '') || ? WHERE product_id = ?";

                            updatesItensMGVIngredients = connection.prepareStatement(sql);

                            while (itensMGVIngredients2.hasNext()) {
                                str = (String) itensMGVIngredients2.next();

                                processedRows++;
                                progressBar.setValue(processedRows);

                                if (product.parseIngredientsLine(str)) {

                                    if (ingredients2Map.containsKey(product.ingredientsCode)) {

                                        for (Iterator<Long> iterator = ((List<Long>) ingredients2Map.get(product.ingredientsCode)).iterator(); iterator.hasNext();) {

                                            long productId = iterator.next().longValue();

                                            updatesItensMGVIngredients.setString(1, product.ingredientsText);
                                            updatesItensMGVIngredients.setLong(2, productId);

                                            updatesItensMGVIngredients.addBatch();

                                        }
                                    }
                                }
                                product.reset();
                            }

                            updatesItensMGVIngredients.executeLargeBatch();
                            connection.commit();

                        }

                        if (itensMGVPricePoint != null) {
                            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Inicio importando el archivo de PricePoint:")
                                    + ConfigProperties.ConfigFile.getItensMGVPricePointFilePath() + ".diff");
                            System.out.println(host + "  " + LocaleUtil.getMessage("Inicio importando el archivo de PricePoint:")
                                    + ConfigProperties.ConfigFile.getItensMGVPricePointFilePath() + ".diff");

                            statusMessage = LocaleUtil.getMessage("Inicio importando el archivo de PricePoint:");

                            updatesPricePoint = connection.prepareStatement("select merge_price_point_product (${values})"
                                    .replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?"));

                            while (itensMGVPricePoint.hasNext()) {
                                str = (String) itensMGVPricePoint.next();

                                processedRows++;
                                progressBar.setValue(processedRows);

                                // The price point parser receives the map and may fill it. A row
                                // is written only when its code is present in the map after
                                // parsing.
                                if (product.parsePricePointLine(str, pricePointMap)) {

                                    if (pricePointMap.containsKey(product.pricePointCode)) {

                                        product.writePricePoint(updatesPricePoint);

                                    }
                                }
                                product.reset();
                            }

                            updatesPricePoint.executeLargeBatch();
                            connection.commit();

                        }
                        // Every product is synced, not only the imported ones. The LEFT JOINs with
                        // this WHERE keep products priced in a default price list version and
                        // products with no price at all, which get 0. Products priced only in
                        // non-default versions are left out. A failure here is only printed and
                        // does not change the returned success.
                        try {
                            // Sync every product with its default price into price_point_product
                            String selectSql = "SELECT " +
                                "   p.product_id, " +
                                "  p.name, " +
                                "  COALESCE(pp.pricelist, 0) as pricelist, " +
                                "  p.primary_barcode_flag_data, " +
                                "  p.description, " +
                                "   p.attribute " +
                                    " FROM product p " +
                                    "LEFT JOIN productprice pp ON p.product_id = pp.product_id " +
                                    "LEFT JOIN pricelist_version pv ON pp.pricelist_version_id = pv.pricelist_version_id " +
                                    "WHERE pv.isdefault = 'Y' " +
                                    "  OR pp.product_id IS NULL " +
                                    "ORDER BY p.product_id";

                            PreparedStatement selectStatement = connection.prepareStatement(selectSql);
                            ResultSet resultSet = selectStatement.executeQuery();

                            PreparedStatement updatePricePointStmt = connection.prepareStatement("select merge_price_point_product (${values})"
                                    .replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?"));

                            int count = 0;

                            while (resultSet.next()) {
                                long product_id = resultSet.getLong("product_id");
                                String name = resultSet.getString("name");
                                Double pricelist = resultSet.getDouble("pricelist");
                                String primary_barcode = resultSet.getString("primary_barcode_flag_data");
                                String description = resultSet.getString("description");
                                int attribute = resultSet.getInt("attribute");
                                String h_n = "";

                                // Limit name to a maximum of 56 characters
                                if (name != null && name.length() > 56) {
                                    name = name.substring(0, 56);
                                }

                                updatePricePointStmt.setLong(1, product_id);
                                updatePricePointStmt.setInt(2, attribute);
                                updatePricePointStmt.setString(3, name);
                                updatePricePointStmt.setString(4,description);
                                updatePricePointStmt.setString(5, primary_barcode);
                                updatePricePointStmt.setDouble(6, pricelist != null ? pricelist : 0.0);
                                updatePricePointStmt.setString(7, h_n);
                                updatePricePointStmt.addBatch();

                                count++;
                            }

                            updatePricePointStmt.executeLargeBatch();
                            connection.commit();

                            resultSet.close();
                            selectStatement.close();
                            updatePricePointStmt.close();

                            System.out.println("Sincronizados " + count + " productos hacia price_point_product");

                        } catch (SQLException e) {
                            System.err.println("Error en sincronizaci\u00f3n de price_point_product: " + e.getMessage());
                            e.printStackTrace();
                        }

                        // The saved check time is the novedades file's modification time in the
                        // system zone, not the time of this run. Failures here are ignored so they
                        // cannot fail the import.
                        try {
                            // Obtener la fecha de modificación del archivo novedades
                            Path novedadesFile = Paths.get(ConfigProperties.ConfigFile.getFilePathNovedades());
                            BasicFileAttributes attrs = Files.readAttributes(novedadesFile, BasicFileAttributes.class);
                            LocalDateTime fileModificationTime = LocalDateTime.ofInstant(
                                    attrs.lastModifiedTime().toInstant(),
                                    ZoneId.systemDefault());

                            MainApp.getLastCheckedDateTime();

                            // Siempre actualizar el timestamp con la fecha del archivo procesado
                            MainApp.saveLastCheckedDateTime(fileModificationTime);

                        } catch (Exception timestampEx) {

                            // No fallar el proceso principal
                        }

                        statusMessage = LocaleUtil.getMessage("Proceso completado");

                    } catch (SQLException e) {
                        success = false;
                        try {
                            connection.rollback();
                        } catch (SQLException ex) {
                            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host, "En la importaci\u00f3n: " + e.toString());

                        MainApp.logBuffererror.append("[ERROR] En la importaci\u00f3n: ").append(e.toString()).append("\n");

                        System.out.println(host + "En la importaci\u00f3n: " + e.toString());

                        deleteDiffAndPrevFiles();

                        ExitCodes.current = ExitCodes.databaseError;

                    } catch (Exception e) {
                        success = false;

                        try {
                            connection.rollback();
                        } catch (SQLException ex) {
                            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                "Al leer la l\u00ednea: " + processedRows + " Mensaje: " + e.toString());

                        System.out.println(host + "Al leer la l\u00ednea: " + processedRows + " Mensaje: " + e.toString());
                        ExitCodes.current = ExitCodes.lineReadError;
                    }

                } finally {

                    // This cleanup runs on every exit from the import block, including the early
                    // return after too many bad lines. It stops the timer, closes the statements
                    // held in fields and closes the connection. On both the normal and the
                    // exception path it ends with this.connection set to null, so a new connection
                    // must be assigned before the next call.
                    try {
                        Thread.sleep(100L);
                        if (progressTimer != null) {
                            progressTimer.stop();
                        }
                        if (insertDepartment != null) {
                            insertDepartment.close();
                        }
                        if (insertProduct != null) {
                            insertProduct.close();
                        }
                        if (updatesPricelist != null) {
                            updatesPricelist.close();
                        }
                        if (updatesNutInfo != null) {
                            updatesNutInfo.close();
                        }
                        if (updatesItensMGVExtraField2 != null) {
                            updatesItensMGVExtraField2.close();
                        }

                        if (updatesItensMGVIngredients != null) {
                            updatesItensMGVIngredients.close();
                        }

                        // The local connection and this.connection refer to the same object, so
                        // the later closes act on an already closed connection.
                        if (connection != null) {
                            connection.close();
                        }

                        if (this.connection != null) {
                            this.connection.close();
                        }

                        connection.close();

                        this.connection.close();
                        this.connection = null;

                        // Nulling references and forcing GC
                        System.gc();

                    } catch (Exception e) {
                        this.connection = null;

                        Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, e);
                        ExitCodes.current = ExitCodes.databaseError;
                    }

                }

            } // end of 'LOCAL HOST'

            catch (IOException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchAlgorithmException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }

            // This point is reached after the finally block, so the timer has already been stopped
            // there. This last stop covers the paths that did not reach it.
            statusMessage = LocaleUtil.getMessage("Proceso completado");

            try {
                Thread.sleep(100L);

            } catch (InterruptedException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }

            if (progressTimer != null) {
                progressTimer.stop();
            }

            return success;

        } catch (Throwable t) {
            throw Lombok.sneakyThrow(t);
        }

    }

}
