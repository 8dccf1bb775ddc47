/*
 * Drives the Tools pane of the running application from a second JVM and checks what Reset SD
 * does. `install` writes settings into the test's temporary folder, builds a `Context` on them and
 * waits for the install event. `runResetSdProbe` then starts `ResetSdProbe` with that folder as
 * its working directory and home, so the probe reads the settings just written; installing must
 * therefore come first. The probe signs in, selects a node, presses Reset SD and prints every
 * dialog it closes. The tests check that printed text, or the command log in the scale's folder.
 */
package com.fenmeria.sync.ui.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenmeria.sync.Context;
import com.fenmeria.sync.ScaleStandIns;
import com.fenmeria.sync.business.common.entities.InstallData;
import com.fenmeria.sync.business.common.entities.Node;
import com.fenmeria.sync.business.install.events.InstallFailureEvent;
import com.fenmeria.sync.business.install.events.InstallSuccessEvent;
import com.fenmeria.sync.business.nodes.events.CreateNodeFailureEvent;
import com.fenmeria.sync.business.nodes.events.CreateNodeSuccessEvent;
import com.fenmeria.sync.common.ConfigurationProperties;
import com.fenmeria.sync.common.Language;
import com.fenmeria.sync.log.LogLevel;
import com.fenmeria.sync.services.common.ConfigurationService;
import com.fenmeria.sync.services.common.ConnectionService;
import com.fenmeria.sync.ui.Launcher;
import com.fenmeria.sync.ui.SyncApplication;
import com.google.common.eventbus.Subscribe;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TableView;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Tools pane of the running application (in a process of its own, started as its start line
 * does, on the display the tests run under) against the scale stand-in of 127.0.0.2, which the
 * Discover button finds: Reset SD sends its five commands over SSH.
 */
class ToolsViewTest {

    @TempDir
    Path folder;

    @Test
    void resetSdSendsItsFiveCommandsToTheDiscoveredScale() throws Exception {
        // The scale's folder holds commands.log, which is read after the probe has ended.
        Path scale = ScaleStandIns.scale2();
        install("sync_tools_test", new Language("es_ES", "es_ES"));
        String text = runResetSdProbe();
        List<String> commands = Files.readAllLines(scale.resolve("commands.log"));
        // Only the last five logged lines are compared. With seven lines, subList(2, 7) is taken.
        // With three lines, subList(0, 3) is taken, and it can never equal the five expected
        // commands.
        assertEquals(Arrays.asList("/bin/touch /tmp/NTAWD", "/bin/sh /etc/init.d/apprun stop",
                "/bin/rm -f /mnt/sdcard/ACK", "/bin/sync", "/sbin/poweroff"),
                commands.subList(Math.max(0, commands.size() - 5), commands.size()), text);
    }

    @Test
    void resetSdOfANodeWithoutSshReportsTheErrorOnly() throws Exception {
        // Nothing answers SSH at 127.0.0.9: the node is added to the sync database, not discovered.
        Context context = install("sync_tools_nossh_test", new Language("en_US", "English"));
        // Completed by whichever node-creation event arrives first, success or failure, so a
        // failure ends the wait at once instead of after the timeout.
        CompletableFuture<Object> created = new CompletableFuture<>();
        // A subscriber taking Object receives every event posted to this bus; the filter below
        // keeps only the two creation events.
        context.getEventBus().register(new Object() {
            @Subscribe
            public void on(Object event) {
                if (event instanceof CreateNodeSuccessEvent || event instanceof CreateNodeFailureEvent) {
                    created.complete(event);
                }
            }
        });
        context.getNodesInterface().setNode(new Node.Builder().setIpAddress("127.0.0.9").setNumber("9")
                .setName("Scale9").setModelId(1).build());
        // Waits at most 60 seconds; a failure event or a timeout fails the test before any process
        // is started.
        assertInstanceOf(CreateNodeSuccessEvent.class, created.get(60, TimeUnit.SECONDS));

        // Passing an address makes the probe skip Discover and look for this row directly.
        String text = runResetSdProbe("127.0.0.9");
        assertTrue(text.contains("dialog: Cannot connect to the node."), text);
        assertFalse(text.contains("The SD card has been reset"), text);
    }

    /** Installs the sync database of the settings in the test's folder, as the Install screen does. */
    private Context install(String syncDBName, Language language) throws Exception {
        // The file sits in the folder that becomes the probe's working directory, so the
        // application reads the same sync database name.
        ConfigurationService settings = new ConfigurationService(
                new ConfigurationProperties(folder.resolve("config.properties").toString()), true);
        settings.getConfigurationProperties().setProperty("syncDBName", syncDBName);
        Context context = new Context(settings, new ConnectionService(settings));
        CompletableFuture<Object> installed = new CompletableFuture<>();
        context.getEventBus().register(new Object() {
            @Subscribe
            public void on(Object event) {
                if (event instanceof InstallSuccessEvent || event instanceof InstallFailureEvent) {
                    installed.complete(event);
                }
            }
        });
        InstallData installData = new InstallData();
        installData.setSyncIpAddress("127.0.0.1");
        installData.setMasterIpAddress("127.0.0.1");
        installData.setLanguage(language);
        installData.setLogLevel(LogLevel.Error);
        context.getInstallInterface().install(installData);
        // Throws a TimeoutException after 60 seconds; a failure event fails the assertion instead.
        assertInstanceOf(InstallSuccessEvent.class, installed.get(60, TimeUnit.SECONDS));
        return context;
    }

    /** Runs {@link ResetSdProbe} in a process of its own and returns what it printed. */
    private String runResetSdProbe(String... args) throws Exception {
        Path output = folder.resolve("output.txt");
        // The same Java binary and class path as the test; user.home is pointed at the temporary
        // folder too.
        List<String> command = new ArrayList<>(Arrays.asList(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + folder, "-cp", System.getProperty("java.class.path"),
                ResetSdProbe.class.getName()));
        // Arguments after the class name reach ResetSdProbe.main as args.
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command)
                .directory(folder.toFile())
                .redirectErrorStream(true)
                .redirectOutput(output.toFile())
                .start();
        try {
            // In both outcomes the finally block kills the process, so nothing outlives the test.
            assertTrue(process.waitFor(180, TimeUnit.SECONDS), "the application did not stop");
        } finally {
            process.destroyForcibly();
        }
        String text = Files.readString(output);
        // Only a probe that reaches System.exit(0) passes; await ends with 2 when a step is never
        // reached.
        assertEquals(0, process.exitValue(), text);
        return text;
    }

    /**
     * Runs the launcher, signs in as admin, discovers the scales, selects 127.0.0.2 (or, without
     * discovering, the node whose address is given), presses Reset SD and answers each dialog with
     * its first button.
     */
    public static class ResetSdProbe {

        /**
         * Runs the callable on the JavaFX thread and blocks for its result, at most 60 seconds. An
         * exception inside arrives wrapped in an ExecutionException.
         */
        static <T> T onFx(Callable<T> callable) throws Exception {
            FutureTask<T> task = new FutureTask<>(callable);
            Platform.runLater(task);
            return task.get(60, TimeUnit.SECONDS);
        }

        /** Waits until the condition, read on the JavaFX thread, holds. */
        static void await(String what, Callable<Boolean> condition) throws Exception {
            // Polls up to 600 times, 100 ms apart, so each step gets about 60 seconds.
            for (int i = 0; i < 600; i++) {
                Thread.sleep(100);
                // The instance is null until the launcher thread has created the application, so
                // nothing is queued on the JavaFX thread before then.
                if (SyncApplication.getInstance() != null && onFx(() -> root() != null && condition.call())) {
                    return;
                }
            }
            System.out.println("not reached: " + what);
            System.exit(2);
        }

        /** The main window's controls; on the JavaFX thread. */
        static Parent root() {
            Stage stage = SyncApplication.getInstance().getStage();
            return stage == null || stage.getScene() == null ? null : stage.getScene().getRoot();
        }

        public static void main(String[] args) throws Exception {
            String address = args.length > 0 ? args[0] : "127.0.0.2";
            // Application.launch blocks until the application exits, so it runs on a thread of its
            // own while this one steers it.
            new Thread(() -> Launcher.main(new String[0])).start();
            await("sign in", () -> root().lookup("#cbxUserList") != null
                    && !((ComboBox<?>) root().lookup("#cbxUserList")).getItems().isEmpty());
            onFx(() -> {
                ((ComboBox<?>) root().lookup("#cbxUserList")).getSelectionModel().select(0);
                ((PasswordField) root().lookup("#passwordTextField")).setText("admin");
                ((Button) root().lookup("#signInButton")).fire();
                return null;
            });
            await("main screen", () -> root().lookup("#discoverNodesButton") != null);
            if (args.length == 0) {
                onFx(() -> {
                    ((Button) root().lookup("#discoverNodesButton")).fire();
                    return null;
                });
            }
            await("the node " + address, () -> {
                TableView<?> table = (TableView<?>) root().lookup("#nodesTable");
                for (int row = 0; row < table.getItems().size(); row++) {
                    // A row matches when its cell data in the third column equals the address.
                    if (address.equals(table.getColumns().get(2).getCellData(row))) {
                        // Selecting the row fires the dashboard's selection listener, which is
                        // what enables the Tools buttons.
                        table.getSelectionModel().clearAndSelect(row);
                        return true;
                    }
                }
                return false;
            });
            await("Reset SD enabled", () -> !root().lookup("#resetSD").isDisabled());
            // Queued without waiting, so this thread stays free to answer whatever dialog the
            // press opens.
            Platform.runLater(() -> ((Button) root().lookup("#resetSD")).fire());
            // The confirmation, then the message that the card was reset (or that the node did not
            // answer); a few more rounds show any dialog that follows
            for (int answered = 0, i = 0, after = 0; after < 4 && i < 120; i++, after += answered < 2 ? 0 : 1) {
                // Each round closes the dialogs that are open. Once two have been answered, after
                // counts up once per round, so the loop ends four rounds later or after 120
                // rounds. If dialogs close in rounds 3 and 5, after reaches 4 at the end of round
                // 8.
                Thread.sleep(500);
                answered += onFx(() -> {
                    int closed = 0;
                    // Iterates over a copy, because firing a button can close its window and
                    // change the live list.
                    for (Window window : new ArrayList<>(Window.getWindows())) {
                        if (window.getScene() != null && window.getScene().getRoot() instanceof DialogPane) {
                            DialogPane pane = (DialogPane) window.getScene().getRoot();
                            System.out.println("dialog: " + pane.getHeaderText() + " | " + pane.getContentText());
                            ((Button) pane.lookupButton(pane.getButtonTypes().get(0))).fire();
                            // The count is added to answered, which starts the closing countdown
                            // once it reaches two.
                            closed++;
                        }
                    }
                    return closed;
                });
            }
            // The application quits on its own thread. The two-second pause gives it time to stop
            // before the exit with code 0.
            Platform.runLater(() -> SyncApplication.getInstance().quit());
            Thread.sleep(2000);
            System.exit(0);
        }
    }
}
