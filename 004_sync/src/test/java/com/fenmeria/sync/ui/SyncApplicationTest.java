package com.fenmeria.sync.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenmeria.sync.common.ConfigurationProperties;
import com.fenmeria.sync.services.common.ConfigurationService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the application as its start line does, in a process of its own (the settings file is
 * read from the working directory), on the display the tests run under.
 */
class SyncApplicationTest {

    @TempDir
    Path folder;

    @Test
    void withoutLocalDatabaseTheInstallScreenOpens() throws Exception {
        // Settings that name a sync database which does not exist.
        String text = runProbe(folder, "sync_ui_test_absent", InstallScreenProbe.class);
        assertTrue(text.contains("Install screen: languages 2, log levels 5"), text);
    }

    /**
     * Runs a probe in a process of its own, in a folder whose settings name the given sync
     * database, and gives what it printed once it has ended well.
     */
    static String runProbe(Path folder, String syncDBName, Class<?> probe) throws Exception {
        ConfigurationService settings = new ConfigurationService(
                new ConfigurationProperties(folder.resolve("config.properties").toString()), true);
        settings.getConfigurationProperties().setProperty("syncDBName", syncDBName);
        settings.save();

        Path output = folder.resolve("output.txt");
        Process process = new ProcessBuilder(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + folder, "-cp", System.getProperty("java.class.path"),
                probe.getName())
                .directory(folder.toFile())
                .redirectErrorStream(true)
                .redirectOutput(output.toFile())
                .start();
        try {
            assertTrue(process.waitFor(120, TimeUnit.SECONDS), "the application did not stop");
        } finally {
            process.destroyForcibly();
        }
        String text = Files.readString(output);
        assertEquals(0, process.exitValue(), text);
        return text;
    }

    /**
     * Runs the launcher, waits for the first screen and prints what it shows.
     */
    public static class InstallScreenProbe {

        public static void main(String[] args) throws Exception {
            launchAndLook(args, InstallScreenProbe::look);
        }

        /**
         * Starts the launcher in this process and asks the look, on the application thread,
         * until it sees something; prints that and ends the application.
         */
        static void launchAndLook(String[] args, Callable<String> seeing) throws Exception {
            new Thread(() -> Launcher.main(args)).start();
            for (int i = 0; i < 600; i++) {
                Thread.sleep(100);
                FutureTask<String> look = new FutureTask<>(seeing);
                if (SyncApplication.getInstance() != null) {
                    Platform.runLater(look);
                    String seen = look.get();
                    if (seen != null) {
                        System.out.println(seen);
                        break;
                    }
                }
            }
            if (SyncApplication.getInstance() != null) {
                SyncApplication.getInstance().quit();
            }
            System.exit(1);
        }

        /**
         * The install controls once both lists have arrived, or null while they have not.
         */
        private static String look() {
            Stage stage = SyncApplication.getInstance().getStage();
            if (stage == null || !stage.isShowing() || stage.getScene() == null) {
                return null;
            }
            Parent root = stage.getScene().getRoot();
            if (!(root.lookup("#syncIpAddressTextField") instanceof TextField)
                    || !(root.lookup("#masterIpAddressTextField") instanceof TextField)
                    || !(root.lookup("#installButton") instanceof Button)
                    || !(root.lookup("#cancelButton") instanceof Button)) {
                return null;
            }
            ComboBox<?> languages = (ComboBox<?>) root.lookup("#languageComboBox");
            ComboBox<?> logLevels = (ComboBox<?>) root.lookup("#logLevelComboBox");
            if (languages.getItems().isEmpty() || logLevels.getItems().isEmpty()) {
                return null;
            }
            return "Install screen: languages " + languages.getItems().size()
                    + ", log levels " + logLevels.getItems().size();
        }
    }
}
