/*
 * Checks the signed-in dashboard by running a probe class as a separate process against its own
 * sync database and searching the text that the process gives back. The probe installs the
 * database and adds two nodes through the engine. It waits for each success event before taking
 * the next step, because each step needs the one before it. It then starts the application and
 * passes it a look callback. That callback returns null until the screen is ready, and a static
 * flag makes sure the sign-in form is submitted only once.
 */
package com.fenmeria.sync.ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenmeria.sync.Context;
import com.fenmeria.sync.business.common.entities.InstallData;
import com.fenmeria.sync.business.common.entities.Node;
import com.fenmeria.sync.business.install.events.InstallSuccessEvent;
import com.fenmeria.sync.business.nodes.events.CreateNodeSuccessEvent;
import com.fenmeria.sync.common.ConfigurationProperties;
import com.fenmeria.sync.common.Language;
import com.fenmeria.sync.log.LogLevel;
import com.fenmeria.sync.log.LogService;
import com.fenmeria.sync.services.common.ConfigurationService;
import com.fenmeria.sync.services.common.ConnectionService;
import com.fenmeria.sync.ui.common.entities.DashboardTableNode;
import com.google.common.eventbus.Subscribe;

import java.nio.file.Path;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TableView;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Signs in as the seed user and looks at the main screen's dashboard, in a process of its own,
 * on a local sync database of its own holding two nodes (the device servers of db/setup.sh).
 */
class MainScreenTest {

    /**
     * JUnit makes a fresh directory for each test run, so every probe starts with no files from an
     * earlier run.
     */
    @TempDir
    Path folder;

    @Test
    void afterSignInTheDashboardListsTheNodes() throws Exception {
        String text = SyncApplicationTest.runProbe(folder, "sync_ui_main_test", MainScreenProbe.class);
        // A contains check allows other output around the rows, and the whole text is the failure
        // message. Both rows share the same status text because neither node has been synchronised
        // yet.
        assertTrue(text.contains("Dashboard: 1 Scale1 127.0.0.2 Not synchronised; 2 Scale2 127.0.0.3 Not synchronised;"), text);
    }

    /**
     * Installs the sync database and adds two nodes through the engine, starts the launcher,
     * signs in and prints the dashboard's rows.
     */
    public static class MainScreenProbe {

        /**
         * Static because look is static and is called over and over. It stops the sign-in form
         * being filled again while the screen is still changing.
         */
        private static boolean signedIn = false;

        public static void main(String[] args) throws Exception {
            ConfigurationService settings = new ConfigurationService(new ConfigurationProperties("config.properties"), true);
            ConnectionService connections = new ConnectionService(settings);
            LogService.getInstance().start(settings, connections);
            Context context = new Context(settings, connections);
            Events events = new Events();
            // Registered before install is called, so no success event can be posted before the
            // collector is listening.
            context.getEventBus().register(events);
            InstallData installData = new InstallData();
            installData.setSyncIpAddress("127.0.0.1");
            installData.setMasterIpAddress("127.0.0.1");
            installData.setLanguage(new Language("en_US", "English"));
            installData.setLogLevel(LogLevel.Error);
            context.getInstallInterface().install(installData);
            // The nodes are added only after install has reported success, because they need the
            // installed database.
            events.await(InstallSuccessEvent.class);
            context.getNodesInterface().setNode(new Node.Builder().setIpAddress("127.0.0.2").setNumber("1")
                    .setName("Scale1").setModelId(1).build());
            // Waiting here makes the first node's result arrive before the second node is sent.
            events.await(CreateNodeSuccessEvent.class);
            context.getNodesInterface().setNode(new Node.Builder().setIpAddress("127.0.0.3").setNumber("2")
                    .setName("Scale2").setModelId(1).build());
            events.await(CreateNodeSuccessEvent.class);

            SyncApplicationTest.InstallScreenProbe.launchAndLook(args, MainScreenProbe::look);
        }

        /**
         * Signs in once the sign-in screen shows; then the dashboard's rows once both nodes are
         * listed, or null until then.
         */
        @SuppressWarnings("unchecked")
        private static String look() {
            Stage stage = SyncApplication.getInstance().getStage();
            // Returns null until the stage exists and shows a scene.
            if (stage == null || !stage.isShowing() || stage.getScene() == null) {
                return null;
            }
            Parent root = stage.getScene().getRoot();
            // The instanceof check is also false when lookup returns null, so this step is skipped
            // once the sign-in screen has gone.
            if (!signedIn && root.lookup("#signInButton") instanceof Button) {
                ((ComboBox<String>) root.lookup("#cbxUserList")).setValue("admin");
                ((PasswordField) root.lookup("#passwordTextField")).setText("admin");
                ((Button) root.lookup("#signInButton")).fire();
                // Returns null straight after firing, so the dashboard is read only on a later
                // call.
                signedIn = true;
                return null;
            }
            // Waits for both rows, because the table can be shown before all nodes have loaded.
            if (!(root.lookup("#nodesTable") instanceof TableView)
                    || ((TableView<?>) root.lookup("#nodesTable")).getItems().size() < 2) {
                return null;
            }
            StringBuilder rows = new StringBuilder("Dashboard:");
            for (DashboardTableNode node : ((TableView<DashboardTableNode>) root.lookup("#nodesTable")).getItems()) {
                // Each row becomes number, name, IP address and status text, followed by a
                // semicolon, in table order.
                rows.append(' ').append(node.getNumber()).append(' ').append(node.getName()).append(' ')
                        .append(node.getIpAddress()).append(' ').append(node.getSyncStatus()).append(';');
            }
            return rows.toString();
        }
    }

    /**
     * Collects the events the engine posts.
     */
    public static class Events {
        /**
         * The blocking queue passes events from the posting thread to main, which waits in await.
         */
        private final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();

        @Subscribe
        public void on(Object event) {
            // Subscribing to Object makes Guava deliver every event posted on this bus.
            queue.add(event);
        }

        /** Waits for the next event of the given type, dropping the others. */
        void await(Class<?> type) throws InterruptedException {
            // Events of other types are dropped. The 30 seconds apply to each poll, so the whole
            // wait can run longer while other events keep arriving. A poll that times out returns
            // null, which fails isInstance, so the body runs.
            for (Object event = queue.poll(30, TimeUnit.SECONDS); !type.isInstance(event);
                    event = queue.poll(30, TimeUnit.SECONDS)) {
                if (event == null) {
                    System.out.println("No " + type.getSimpleName());
                    // Ends the probe process with status 1 once no event has arrived for 30
                    // seconds.
                    System.exit(1);
                }
            }
        }
    }
}
