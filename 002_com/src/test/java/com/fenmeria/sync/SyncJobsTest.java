/*
 * Tests the engine's jobs for installation, users, languages, log, preferences, tools, schedules,
 * node models and nodes against a local sync database and the master cuora database. @BeforeAll
 * installs the sync database and signs in as admin. Each test then calls an interface of the
 * shared Context and waits for that job's success or failure event on the Events collector, which
 * the context's event bus feeds. OrderAnnotation puts the timer test, which leaves a schedule
 * enabled, after all others. SyncDevicesTest reuses the static helpers configuration, start and
 * install, and the Events class.
 */
package com.fenmeria.sync;

import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.business.common.entities.InstallData;
import com.fenmeria.sync.business.common.entities.Node;
import com.fenmeria.sync.business.common.entities.PreferencesData;
import com.fenmeria.sync.business.common.entities.Schedule;
import com.fenmeria.sync.business.common.entities.ToolsData;
import com.fenmeria.sync.business.common.entities.User;
import com.fenmeria.sync.business.install.events.InstallFailureEvent;
import com.fenmeria.sync.business.install.events.InstallSuccessEvent;
import com.fenmeria.sync.business.install.events.InstallationTestFailureEvent;
import com.fenmeria.sync.business.install.events.InstallationTestMasterFailureEvent;
import com.fenmeria.sync.business.install.events.InstallationTestSuccessEvent;
import com.fenmeria.sync.business.language.events.GetLanguagesSuccessEvent;
import com.fenmeria.sync.business.log.events.ClearLogSuccessEvent;
import com.fenmeria.sync.business.log.events.ExportLogFailureEvent;
import com.fenmeria.sync.business.log.events.ExportLogSuccessEvent;
import com.fenmeria.sync.business.log.events.GetLogLevelsSuccessEvent;
import com.fenmeria.sync.business.nodes.events.CreateNodeFailureEvent;
import com.fenmeria.sync.business.nodes.events.CreateNodeSuccessEvent;
import com.fenmeria.sync.business.nodes.events.DiscoverNodesFailureEvent;
import com.fenmeria.sync.business.nodes.events.DiscoverNodesSuccessEvent;
import com.fenmeria.sync.business.nodes.events.DuplicateNodeFailureEvent;
import com.fenmeria.sync.business.nodes.events.LoadNodesSuccessEvent;
import com.fenmeria.sync.business.nodes.events.RemoveNodeSuccessEvent;
import com.fenmeria.sync.business.nodes.events.UpdateNodeSuccessEvent;
import com.fenmeria.sync.business.nodes.events.UploadNodesSuccessEvent;
import com.fenmeria.sync.business.nodes.models.events.GetNodeModelsSuccessEvent;
import com.fenmeria.sync.business.preferences.events.GetPreferencesSuccessEvent;
import com.fenmeria.sync.business.preferences.events.UpdatePreferencesSuccessEvent;
import com.fenmeria.sync.business.scheduler.events.LoadSchedulesSuccessEvent;
import com.fenmeria.sync.business.scheduler.events.UpdateSchedulesSuccessEvent;
import com.fenmeria.sync.business.sync.events.ScheduledStatusVerificationProgressEvent;
import com.fenmeria.sync.business.tools.events.GetToolsSuccessEvent;
import com.fenmeria.sync.business.tools.events.UpdateToolsSuccessEvent;
import com.fenmeria.sync.business.users.events.SignInFailureEvent;
import com.fenmeria.sync.business.users.events.SignInSuccessEvent;
import com.fenmeria.sync.common.ConfigurationProperties;
import com.fenmeria.sync.common.Language;
import com.fenmeria.sync.log.LogLevel;
import com.fenmeria.sync.log.LogService;
import com.fenmeria.sync.services.common.ConfigurationService;
import com.fenmeria.sync.services.common.ConnectionService;
import javafx.application.Platform;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The jobs of the sync engine on the local sync database and the master cuora (db/setup.sh), run
 * through Context as the GUI and the command line run them; results are the events posted.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SyncJobsTest {

    /** The local sync database of these tests, beside the engine's own (sync). */
    static final String SYNC_DB = "sync_jobs_test";

    /**
     * Static, so one temporary folder holds every config file and export of the class.
     */
    @TempDir
    static Path dir;

    static Context context;
    static Events events;

    /** Collects every event posted on a context's bus. */
    static class Events {
        /**
         * Unbounded queue filled on whatever thread the bus posts from and drained by await on the
         * test thread; the blocking queue hands events across those threads.
         */
        final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();

        /**
         * The Object parameter makes Guava deliver every posted event here, whatever its type.
         */
        @Subscribe
        public void on(Object event) {
            queue.add(event);
        }

        /** The next posted event of one of the given types; other events are dropped. */
        Object await(Class<?>... types) throws InterruptedException {
            return await(20, types);
        }

        /**
         * Polls in 500 ms steps until the deadline and removes each event it takes, so a
         * non-matching event is lost to later awaits. For example, await(20, A.class) on a queue
         * holding B then A returns A and drops B. Names of events taken are kept for the failure
         * message.
         */
        Object await(int seconds, Class<?>... types) throws InterruptedException {
            long end = System.currentTimeMillis() + seconds * 1000L;
            List<String> passed = new ArrayList<>();
            while (System.currentTimeMillis() < end) {
                // With nothing queued, poll returns null after 500 ms; isInstance(null) is false,
                // so an empty poll just loops and rechecks the deadline.
                Object event = queue.poll(500, TimeUnit.MILLISECONDS);
                if (event != null) {
                    passed.add(event.getClass().getSimpleName());
                }
                for (Class<?> type : types) {
                    if (type.isInstance(event)) {
                        return event;
                    }
                }
            }
            // fail always throws; its generic return type only lets the call stand as the return
            // value. The message lists the awaited types and every event seen.
            return fail("none of " + Arrays.toString(types) + " after " + passed);
        }
    }

    /**
     * keyValues are read in pairs, key then value, so an odd count throws
     * ArrayIndexOutOfBoundsException. Tests call it with no pairs to read back the settings the
     * engine saved.
     */
    static ConfigurationService configuration(String file, String... keyValues) {
        ConfigurationProperties properties = new ConfigurationProperties(dir.resolve(file).toString());
        for (int i = 0; i < keyValues.length; i += 2) {
            properties.setProperty(keyValues[i], keyValues[i + 1]);
        }
        return new ConfigurationService(properties, true);
    }

    /**
     * The collector is registered before any job starts, so no event posted by the first job is
     * missed.
     */
    static Context start(ConfigurationService configurationService, Events collector) {
        Context started = new Context(configurationService, new ConnectionService(configurationService));
        started.getEventBus().register(collector);
        return started;
    }

    /** Installs the local sync database of the given context's settings, with the master on 127.0.0.1. */
    static void install(Context installing, Events collector) throws Exception {
        // Sync and master databases both sit on the local host; the language and log level set
        // here are what later tests read back from config.properties.
        InstallData installData = new InstallData();
        installData.setSyncIpAddress("127.0.0.1");
        installData.setMasterIpAddress("127.0.0.1");
        installData.setLanguage(new Language("es_ES", "es_ES"));
        installData.setLogLevel(LogLevel.Error);
        installing.getInstallInterface().install(installData);
        // Waiting for either outcome makes a failed install return at once with its message
        // instead of timing out.
        Object installed = collector.await(InstallSuccessEvent.class, InstallFailureEvent.class);
        // The supplier casts to InstallFailureEvent only when the assertion fails, that is, when
        // the event is the failure.
        assertInstanceOf(InstallSuccessEvent.class, installed, () -> ((InstallFailureEvent) installed).getMessage());
    }

    /**
     * Connects to this class's sync database, not the engine's default one.
     */
    static Connection local() throws Exception {
        return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + SYNC_DB, "postgres", "");
    }

    @BeforeAll
    static void install() throws Exception {
        events = new Events();
        ConfigurationService configurationService = configuration("config.properties", "syncDBName", SYNC_DB);
        LogService.getInstance().start(configurationService, new ConnectionService(configurationService));
        context = start(configurationService, events);
        install(context, events);

        // Signs in as admin once for all tests; the nodes test relies on it when it expects admin
        // as createdby on the master.
        User admin = new User.Builder().setUsername("admin").setPassword("admin").build();
        context.getUsersInterface().signIn(admin);
        events.await(SignInSuccessEvent.class);
    }

    @Test
    void installCreatesTheLocalDatabaseWithSeedsAndHashFunction() throws Exception {
        try (Connection local = local(); Statement statement = local.createStatement()) {
            // The test expects the install to seed 6 node models and 2 schedules.
            ResultSet models = statement.executeQuery("SELECT count(*) FROM node_models");
            models.next();
            assertEquals(6, models.getInt(1));
            ResultSet schedules = statement.executeQuery("SELECT count(*) FROM scheduler");
            schedules.next();
            assertEquals(2, schedules.getInt(1));
            statement.execute("CREATE TABLE hash_probe (a int, b text); INSERT INTO hash_probe VALUES (2, 'y'), (1, 'x')");
            // The expected hash is built by hand from the row texts (1,x) and (2,y) in ascending
            // order joined by a newline. Since the rows were inserted in the other order, a match
            // shows table_hash sorts rows before hashing.
            ResultSet hash = statement.executeQuery("SELECT table_hash('hash_probe'), md5('(1,x)' || E'\\n' || '(2,y)')");
            hash.next();
            assertEquals(hash.getString(2), hash.getString(1));
        }
        ConfigurationService saved = configuration("config.properties");
        assertEquals("es_ES", saved.getLocale());
        assertEquals("127.0.0.1", saved.getMasterDBHost());
    }

    @Test
    void testInstallReportsEachOutcome() throws Exception {
        context.getInstallInterface().testInstall();
        events.await(InstallationTestSuccessEvent.class);

        // Each failing context gets its own collector, so its events never reach the shared queue.
        Events masterDown = new Events();
        // The sync database exists but the master name does not, so the test expects the
        // master-specific failure.
        start(configuration("master-down.properties", "syncDBName", SYNC_DB, "masterDBName", "no_such_master"), masterDown)
                .getInstallInterface().testInstall();
        masterDown.await(InstallationTestMasterFailureEvent.class);

        Events localDown = new Events();
        // Here the sync database name does not exist, and the test expects the general failure.
        start(configuration("local-down.properties", "syncDBName", "no_such_sync"), localDown)
                .getInstallInterface().testInstall();
        localDown.await(InstallationTestFailureEvent.class);
    }

    @Test
    void setMasterAddressSavesAndReconnects() throws Exception {
        context.getInstallInterface().setMasterIp("127.0.0.1");
        events.await(InstallSuccessEvent.class);
        assertEquals("127.0.0.1", configuration("config.properties").getMasterDBHost());
    }

    @Test
    void usersAreListedAndSignInChecksThePassword() throws Exception {
        TreeSet<User> users = context.getUsersInterface().getAvaiableUsers();
        assertTrue(users.stream().anyMatch(user -> user.getUsername().equals("admin")));

        // A wrong password must post a failure first; the right one then makes admin the current
        // user.
        context.getUsersInterface().signIn(new User.Builder().setUsername("admin").setPassword("wrong").build());
        events.await(SignInFailureEvent.class);
        context.getUsersInterface().signIn(new User.Builder().setUsername("admin").setPassword("admin").build());
        events.await(SignInSuccessEvent.class);
        assertEquals("admin", context.getUsersInterface().getUser().getUsername());
    }

    @Test
    void signInWithoutTheMasterIsNotReportedAsAWrongPassword() throws Exception {
        Events masterDown = new Events();
        // With the master database missing, the test expects the general sign-in error text from
        // the resource bundle rather than a wrong-password message.
        start(configuration("master-down.properties", "syncDBName", SYNC_DB, "masterDBName", "no_such_master"), masterDown)
                .getUsersInterface().signIn(new User.Builder().setUsername("admin").setPassword("admin").build());
        SignInFailureEvent failure = (SignInFailureEvent) masterDown.await(SignInFailureEvent.class);
        assertEquals(context.getResourceBundle().getString("users.sign.in.error"), failure.getMessage());
    }

    @Test
    void languagesAndLogLevelsAreListed() throws Exception {
        context.getLanguageInterface().getLanguages();
        GetLanguagesSuccessEvent languages = (GetLanguagesSuccessEvent) events.await(GetLanguagesSuccessEvent.class);
        // The first language listed is expected to be Español, matching the es_ES locale chosen at
        // install.
        assertEquals("Español", languages.getLanguages().get(0).getName());

        context.getLogInterface().getLogLevels();
        GetLogLevelsSuccessEvent levels = (GetLogLevelsSuccessEvent) events.await(GetLogLevelsSuccessEvent.class);
        // One entry is expected for each LogLevel constant.
        assertEquals(LogLevel.values().length, levels.getLogLevels().size());
    }

    @Test
    void preferencesAndToolsLoadAndUpdate() throws Exception {
        context.getPreferencesInterface().load();
        events.await(GetPreferencesSuccessEvent.class);
        PreferencesData preferences = context.getPreferencesInterface().getData();
        assertEquals("es_ES", preferences.getLanguage().getLocale());
        // Preferences set Debug and tools set Error; reading the file after each shows both paths
        // save the log level.
        preferences.setLogLevel(LogLevel.Debug);
        context.getPreferencesInterface().update(preferences);
        events.await(UpdatePreferencesSuccessEvent.class);
        assertEquals(LogLevel.Debug, configuration("config.properties").getLogLevel());

        context.getToolsInterface().load();
        events.await(GetToolsSuccessEvent.class);
        ToolsData tools = context.getToolsInterface().getData();
        tools.setLogLevel(LogLevel.Error);
        context.getToolsInterface().update(tools);
        events.await(UpdateToolsSuccessEvent.class);
        assertEquals(LogLevel.Error, configuration("config.properties").getLogLevel());
    }

    @Test
    void logIsExportedToCsvAndCleared() throws Exception {
        try (Connection local = local(); Statement statement = local.createStatement()) {
            statement.execute("INSERT INTO log (type, message, app_package, class_name, thread_id, \"timestamp\")"
                    + " VALUES ('Error', 'probe', 'test', 'SyncJobsTest', 1, now())");
        }
        Path csv = dir.resolve("log.csv");
        context.getLogInterface().export(csv.toString());
        events.await(ExportLogSuccessEvent.class);
        // The leading and trailing commas check that type, message, package, class and thread sit
        // in adjacent columns with one column on each side.
        assertTrue(Files.readString(csv).contains(",Error,probe,test,SyncJobsTest,1,"));

        context.getLogInterface().clear();
        events.await(ClearLogSuccessEvent.class);
        try (Connection local = local(); Statement statement = local.createStatement()) {
            ResultSet rows = statement.executeQuery("SELECT count(*) FROM log WHERE message = 'probe'");
            rows.next();
            assertEquals(0, rows.getInt(1));
        }
    }

    @Test
    void logRowsWithACommaOrNoMessageAreExportedInTheirColumns() throws Exception {
        try (Connection local = local(); Statement statement = local.createStatement()) {
            statement.execute("INSERT INTO log (type, message, app_package, class_name, thread_id, \"timestamp\")"
                    + " VALUES ('Error', 'node 2, offline', 'test', 'SyncJobsTest', 2, now()),"
                    + " ('Error', NULL, 'test', 'SyncJobsTest', 3, now())");
        }
        Path csv = dir.resolve("log-columns.csv");
        context.getLogInterface().export(csv.toString());
        assertInstanceOf(ExportLogSuccessEvent.class, events.await(ExportLogSuccessEvent.class, ExportLogFailureEvent.class));
        String exported = Files.readString(csv);
        // A message containing a comma is expected in double quotes, and a NULL message as the
        // text null, so neither shifts the columns.
        assertTrue(exported.contains(",Error,\"node 2, offline\",test,SyncJobsTest,2,"), exported);
        assertTrue(exported.contains(",Error,null,test,SyncJobsTest,3,"), exported);
    }

    @Test
    void schedulesAreSavedAndLoaded() throws Exception {
        context.getSchedulerInterface().load();
        events.await(LoadSchedulesSuccessEvent.class);
        // Only the first time schedule is changed and saved; reloading then must return the new
        // time.
        Schedule sync = context.getSchedulerInterface().getTimeSchedules().get(0);
        sync.setTime("04:15:00");
        context.getSchedulerInterface().save(new ArrayList<>(Arrays.asList(sync)));
        events.await(UpdateSchedulesSuccessEvent.class);

        context.getSchedulerInterface().load();
        events.await(LoadSchedulesSuccessEvent.class);
        assertEquals("04:15:00", context.getSchedulerInterface().getTimeSchedules().get(0).getTime());
    }

    @Test
    void nodeModelsAreLoadedWithTheirNames() throws Exception {
        context.getNodeModelsInterface().loadModels();
        events.await(GetNodeModelsSuccessEvent.class);
        // The model with id 4 is expected to be named VICL.
        assertEquals("VICL", context.getNodeModelsInterface().getModels().stream()
                .filter(model -> model.getId() == 4).findFirst().get().getName());
    }

    @Test
    void nodesAreCreatedChangedUploadedAndRemoved() throws Exception {
        context.getNodesInterface().setNode(new Node.Builder().setIpAddress("127.0.0.2").setNumber("1")
                .setName("Balanza 1").setModelId(1).build());
        events.await(CreateNodeSuccessEvent.class);
        context.getNodesInterface().setNode(new Node.Builder().setIpAddress("127.0.0.3").setNumber("2")
                .setName("Balanza 2").setModelId(4).build());
        events.await(CreateNodeSuccessEvent.class);
        // Awaiting Upload before Load means the test expects that order; if Load came first, the
        // Upload await would drop it and the Load await would time out.
        events.await(UploadNodesSuccessEvent.class);
        events.await(LoadNodesSuccessEvent.class);
        ArrayList<Node> nodes = context.getNodesInterface().getNodes();
        Node second = nodes.stream().filter(node -> node.getNumber().equals("2")).findFirst().get();

        // The clone is changed, so the node held in the loaded list keeps its old name until the
        // update is saved.
        Node renamed = new Node.Cloner(second).clone();
        renamed.setName("Balanza dos");
        context.getNodesInterface().setNode(renamed);
        events.await(UpdateNodeSuccessEvent.class);
        // No masterDBName was set for this class, so the master is the cuora database.
        try (Connection master = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/cuora", "postgres", "");
             Statement statement = master.createStatement()) {
            events.await(UploadNodesSuccessEvent.class);
            ResultSet scales = statement.executeQuery("SELECT name, createdby FROM scales WHERE number = '2'");
            assertTrue(scales.next());
            assertEquals("Balanza dos", scales.getString(1));
            // createdby is expected to be admin, the user signed in during setup.
            assertEquals("admin", scales.getString(2));
        }

        // A new node with a known address is refused before the insert, with an alert.
        Platform.startup(() -> { });
        // JavaFX allows Platform.startup only once per JVM, and this is the only call in the
        // class; it is needed before the refusal shows its alert.
        context.getNodesInterface().setNode(new Node.Builder().setIpAddress("127.0.0.2").setNumber("3")
                .setName("Balanza 3").setModelId(1).build());
        events.await(CreateNodeFailureEvent.class);

        // Number 1 already belongs to the first node, so the test expects a duplicate failure
        // instead of an update.
        Node duplicate = new Node.Cloner(second).clone();
        duplicate.setNumber("1");
        context.getNodesInterface().setNode(duplicate);
        events.await(DuplicateNodeFailureEvent.class);


        // Removes the nodes listed before the rename, one at a time, each awaited before the next
        // starts.
        for (Node node : nodes) {
            context.getNodesInterface().removeNode(node.getId());
            events.await(RemoveNodeSuccessEvent.class);
        }
    }

    @Test
    void discoveryInsertsTheNodeThatAnswersAndSetsItsClock() throws Exception {
        Path scale = ScaleStandIns.scale2();
        context.getNodesInterface().loadNodes();
        events.await(LoadNodesSuccessEvent.class);
        context.getNodesInterface().discoverNodes();
        // Either outcome is accepted within 30 seconds; the test checks the node row that
        // discovery inserted.
        events.await(30, DiscoverNodesSuccessEvent.class, DiscoverNodesFailureEvent.class);
        events.await(LoadNodesSuccessEvent.class);
        try (Connection local = local(); Statement statement = local.createStatement()) {
            ResultSet node = statement.executeQuery("SELECT number, name, model_id, lot, maceth, macwifi"
                    + " FROM nodes WHERE ip_address = '127.0.0.2'");
            assertTrue(node.next(), "no node inserted for 127.0.0.2");
            // Expected columns in order: number, name, model, lot and the two MAC addresses.
            assertEquals(Arrays.asList("7", "Balanza 7", "1", "1.0", "00:00:00:00:07:01", "00:00:00:00:07:02"),
                    Arrays.asList(node.getString(1), node.getString(2), node.getString(3), node.getString(4),
                            node.getString(5), node.getString(6)));
        }
        // The scale folder's udp.log is expected to contain a SET_DATETIME request, which the test
        // name ties to setting the clock.
        assertTrue(Files.readString(scale.resolve("udp.log")).contains("SET_DATETIME|"));

        // Every node is removed again, so the nodes table is left empty for the tests that follow.
        for (Node node : context.getNodesInterface().getNodes()) {
            context.getNodesInterface().removeNode(node.getId());
            events.await(RemoveNodeSuccessEvent.class);
        }
    }

    @Test
    @Order(Integer.MAX_VALUE) // last: from then on the timer verifies every minute
    void theTimerStartsAScheduledVerificationWhenAnIntervalIsDue() throws Exception {
        context.getSchedulerInterface().load();
        events.await(LoadSchedulesSuccessEvent.class);
        // getSchedules, not getTimeSchedules, supplies the interval schedule that is enabled here.
        Schedule check = context.getSchedulerInterface().getSchedules().get(0);
        check.setEnabled(true);
        context.getSchedulerInterface().save(new ArrayList<>(Arrays.asList(check)));
        events.await(UpdateSchedulesSuccessEvent.class);
        // Never run before, so due at once; the timer looks at the schedules once a minute.
        events.await(65, ScheduledStatusVerificationProgressEvent.class);
    }
}
