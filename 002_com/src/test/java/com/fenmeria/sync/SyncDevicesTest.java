/*
 * Runs the sync engine end to end against real PostgreSQL databases on a master and on three scale
 * nodes, one of which never answers. A single @BeforeAll builds fresh master and node databases
 * from the cuora.sql resource. It then installs a local sync database through SyncJobsTest's
 * helpers and registers the three nodes, whose ids all tests share through static fields. Each
 * test writes rows on the master or a node, starts a job through the context's sync or nodes
 * interface, and waits on the shared Events queue for the job's end event. It then reads node
 * tables or the nodes status column to check the result.
 */
package com.fenmeria.sync;

import com.fenmeria.sync.SyncJobsTest.Events;
import com.fenmeria.sync.business.common.entities.Node;
import com.fenmeria.sync.business.nodes.events.UploadNodesSuccessEvent;
import com.fenmeria.sync.business.sync.events.ScheduledStatusVerificationSuccessEvent;
import com.fenmeria.sync.business.sync.events.ScheduledSyncSuccessEvent;
import com.fenmeria.sync.business.sync.events.StatusResetSuccessEvent;
import com.fenmeria.sync.business.sync.events.StatusVerificationSuccessEvent;
import com.fenmeria.sync.business.sync.events.SyncFailureEvent;
import com.fenmeria.sync.business.sync.events.SyncSuccessEvent;
import com.fenmeria.sync.common.ConfigurationProperties;
import com.fenmeria.sync.log.LogService;
import com.fenmeria.sync.services.common.ConfigurationService;
import com.fenmeria.sync.services.common.ConnectionService;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The sync engine's jobs against the devices of db/setup.sh: scales A (127.0.0.2) and B
 * (127.0.0.3, a VICL), and C at 127.0.0.9, where no database answers. The master (127.0.0.1) and
 * the scales get databases of this test made from cuora.sql, apart from the cuora that other runs
 * recreate meanwhile; each test writes the rows it checks.
 */
class SyncDevicesTest {

    /**
     * Name of the local sync database this class installs; it differs from SyncJobsTest.SYNC_DB,
     * so the nodes table here holds only the three rows inserted in setup.
     */
    static final String SYNC_DB = "sync_devices_test";
    static final String MASTER_DB = "sync_devices_master";
    static final String NODE_DB = "sync_devices_node";
    /**
     * The two nodes that have a database; loops over this array check results on both, while node
     * C is never queried because it would not connect.
     */
    static final String[] DEVICES = {"127.0.0.2", "127.0.0.3"};

    /**
     * Static, so one temporary folder serves the whole class; it holds the engine's
     * config.properties and the command-line run's folder.
     */
    @TempDir
    static Path dir;

    static ConfigurationService configurationService;
    static Context context;
    static Events events;
    /**
     * Local ids of the nodes numbered 91, 92 and 93, read once after the insert in setup.
     */
    static long a, b, c;
    /** Product ids of this run, apart from other runs on the same databases. */
    static long product = 900_000_000L + System.currentTimeMillis() % 1_000_000 * 10;

    @BeforeAll
    static void installAndAddTheNodes() throws Exception {
        // The schema script is read once and run unchanged on the master database and on both node
        // databases.
        String schema = new String(SyncDevicesTest.class.getResourceAsStream("/db/cuora.sql").readAllBytes(), StandardCharsets.UTF_8);
        for (String[] database : new String[][] {{"127.0.0.1", MASTER_DB}, {"127.0.0.2", NODE_DB}, {"127.0.0.3", NODE_DB}}) {
            try (Connection server = connect(database[0], "postgres"); Statement statement = server.createStatement()) {
                // WITH (FORCE) lets the drop succeed even when connections from an earlier run are
                // still open on that database.
                statement.execute("DROP DATABASE IF EXISTS " + database[1] + " WITH (FORCE)");
                statement.execute("CREATE DATABASE " + database[1]);
            }
            // A second connection is needed because the schema has to run inside the new database,
            // not in the postgres database used for the drop and create.
            try (Connection created = connect(database[0], database[1]); Statement statement = created.createStatement()) {
                statement.execute(schema);
            }
        }
        events = new Events();
        // Only the two database names are overridden, so the engine works on this class's sync and
        // master databases instead of its defaults.
        ConfigurationProperties properties = new ConfigurationProperties(dir.resolve("config.properties").toString());
        properties.setProperty("syncDBName", SYNC_DB);
        properties.setProperty("masterDBName", MASTER_DB);
        configurationService = new ConfigurationService(properties, true);
        LogService.getInstance().start(configurationService, new ConnectionService(configurationService));
        context = SyncJobsTest.start(configurationService, events);
        // The shared install helper waits for the install outcome and fails the whole class when
        // the engine reports an install failure.
        SyncJobsTest.install(context, events);

        try (Connection local = connect("127.0.0.1", SYNC_DB)) {
            // All three rows name the same node database; node B has model 4 and the others model
            // 1. Node C gets the same settings, but nothing answers at its address, so jobs
            // reaching it cannot connect.
            prepare(local, "INSERT INTO nodes (ip_address, number, name, model_id, db_name, db_port, db_user, db_pass) VALUES"
                    + " ('127.0.0.2', '91', 'Balanza A', 1, ?, '5432', 'postgres', ''),"
                    + " ('127.0.0.3', '92', 'Balanza B', 4, ?, '5432', 'postgres', ''),"
                    + " ('127.0.0.9', '93', 'Balanza C', 1, ?, '5432', 'postgres', '')", NODE_DB, NODE_DB, NODE_DB).execute();
            // The ids are looked up by number because the insert does not return them; a missing
            // row would make Long.parseLong throw on the null from value.
            a = id(local, "91");
            b = id(local, "92");
            c = id(local, "93");
        }
    }

    @BeforeEach
    void forgetEarlierEvents() {
        // events is static and shared, so events left over from an earlier test's jobs, such as a
        // late scheduled event, could otherwise satisfy this test's await.
        events.queue.clear();
    }

    static long id(Connection local, String number) throws Exception {
        return Long.parseLong(value(local, "SELECT id FROM nodes WHERE number = ?", number));
    }

    /**
     * Every connection uses port 5432, user postgres and an empty password, the same credentials
     * written into the nodes rows.
     */
    static Connection connect(String host, String database) throws Exception {
        return DriverManager.getConnection("jdbc:postgresql://" + host + ":5432/" + database, "postgres", "");
    }

    /**
     * Binds each value by position with setObject, starting at parameter 1, so long ids and
     * strings are passed with their Java types.
     */
    static PreparedStatement prepare(Connection connection, String sql, Object... values) throws Exception {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            statement.setObject(i + 1, values[i]);
        }
        return statement;
    }

    /**
     * Returns the first column of the first row as text, or null when the query returns no rows;
     * the assertNull checks rely on that null to show a product or setup row is absent.
     */
    static String value(Connection connection, String query, Object... values) throws Exception {
        ResultSet resultSet = prepare(connection, query, values).executeQuery();
        return resultSet.next() ? resultSet.getString(1) : null;
    }

    /**
     * Opens a new connection for each read, so it sees whatever the sync job has committed on that
     * node by then.
     */
    static String onNode(String device, String query, Object... values) throws Exception {
        try (Connection node = connect(device, NODE_DB)) {
            return value(node, query, values);
        }
    }

    /**
     * Reads nodes.status from the local sync database; Integer.parseInt throws
     * NumberFormatException if the node id has no row. Tests compare the result with 0, 2, 3 and
     * 4.
     */
    static int status(long node) throws Exception {
        try (Connection local = connect("127.0.0.1", SYNC_DB)) {
            return Integer.parseInt(value(local, "SELECT status FROM nodes WHERE id = ?", node));
        }
    }

    /**
     * Runs one statement on the master with the driver's default autocommit, so the row is visible
     * to the job started next.
     */
    static void onMaster(String sql, Object... values) throws Exception {
        try (Connection master = connect("127.0.0.1", MASTER_DB)) {
            prepare(master, sql, values).execute();
        }
    }

    /** Its values: product_id and name. */
    static final String INSERT_PRODUCT = "INSERT INTO product (product_id, isactive, created, createdby, updated, updatedby, name, barcode_item_code_flag,"
                + " print_primary_barcode, print_fix_primary_barcode, print_fix_secondary_barcode, sell_by_date_time,"
                + " sell_by_date_source, sell_by_date, sell_time_source, print_packed_date, packed_date_source, packed_date,"
                + " print_used_by_date, used_by_date_source, used_by_date, unit_price_selection, tare, perc_tare, quantity,"
                + " isstocked, isirradiated, isbom, attribute, department_id, group_id, label_format_w, label_format_u)"
                + " VALUES (?, 'Y', now(), 'test', now(), 'test', ?, 'N', 'N', 'N', 'N', 0, 0, 0, 0, 'N',"
                + " 0, 0, 'N', 0, 0, 0, 0.5, 0, 1, 'N', 'N', 'N', 0, 0, 0, '1', '2')";

    @Test
    void verifyStatusCopiesTheSetupToTheNodesAndMarksTheOfflineOneOffline() throws Exception {
        // The company name carries the run's product base, so finding it on a node proves this
        // run's verification copied it.
        String company = "Fiambrería " + product;
        // The upserts make the test work whether or not the master already has these setup rows.
        onMaster("INSERT INTO setup (id, param, value_string) VALUES ('companyname', 'companyname', ?)"
                        + " ON CONFLICT (id) DO UPDATE SET value_string = EXCLUDED.value_string", company);
        onMaster("INSERT INTO setup (id, param, value_int) VALUES ('compressmode', 'compressmode', 1)"
                        + " ON CONFLICT (id) DO UPDATE SET value_int = 1");
        // Nodes are set to compressmode 0 and lose their nodemodel row, so a 1 or a nodemodel row
        // seen afterwards can only have been written by the verification.
        for (String device : DEVICES) {
            try (Connection node = connect(device, NODE_DB); Statement statement = node.createStatement()) {
                statement.execute("INSERT INTO setup (id, param, value_int) VALUES ('compressmode', 'compressmode', 0)"
                        + " ON CONFLICT (id) DO UPDATE SET value_int = 0");
                statement.execute("DELETE FROM setup WHERE id = 'nodemodel'");
            }
        }

        context.getSyncInterface().verifyStatus(a);
        events.await(60, StatusVerificationSuccessEvent.class);
        assertEquals(company, onNode("127.0.0.2", "SELECT value_string FROM setup WHERE id = 'companyname'"));
        assertEquals("1", onNode("127.0.0.2", "SELECT value_int FROM setup WHERE id = 'compressmode'"));
        // A is model 1 and the test expects no nodemodel row on it, while B, model 4, gets
        // PRICE_POINT below.
        assertNull(onNode("127.0.0.2", "SELECT value_string FROM setup WHERE id = 'nodemodel'"));
        // 4 is the status that unreachable node C ends with, so A not being 4 shows it was
        // reached.
        assertNotEquals(4, status(a));

        // One job over all three nodes, including unreachable C, must still post a success event.
        context.getSyncInterface().verifyStatus(new ArrayList<>(Arrays.asList(a, b, c)));
        events.await(60, StatusVerificationSuccessEvent.class);
        assertEquals(company, onNode("127.0.0.3", "SELECT value_string FROM setup WHERE id = 'companyname'"));
        assertEquals("PRICE_POINT", onNode("127.0.0.3", "SELECT value_string FROM setup WHERE id = 'nodemodel'"));
        assertEquals(4, status(c));
        assertNotEquals(4, status(b));

        // nodeNull is called before each scheduled job in this class; the scheduled verification
        // must again leave C at 4.
        context.getSyncInterface().nodeNull();
        context.getSyncInterface().scheduledVerifyStatus();
        events.await(60, ScheduledStatusVerificationSuccessEvent.class);
        assertEquals(4, status(c));
    }

    @Test
    void diffSyncMovesChangedAndDeletedProductsToEveryNode() throws Exception {
        // Each product id is the run base plus a small offset; with a base of 901_234_560, kept is
        // 901_234_561 and later 901_234_566. The base moves in steps of 10, so offsets 1 to 7 stay
        // inside this run's block.
        long kept = product + 1, dropped = product + 2, later = product + 6;
        String name = "SELECT name FROM product WHERE product_id = ?";
        onMaster(INSERT_PRODUCT, kept, "Jamón cocido");
        onMaster(INSERT_PRODUCT, dropped, "Queso de máquina");
        context.getSyncInterface().diffSync(a);
        events.await(120, SyncSuccessEvent.class);
        assertEquals("Jamón cocido", onNode("127.0.0.2", name, kept));
        assertEquals("Queso de máquina", onNode("127.0.0.2", name, dropped));
        // Only A was synced, so B must still lack the product.
        assertNull(onNode("127.0.0.3", name, kept));
        // The node's hashes now equal the master's, in another database.
        context.getSyncInterface().verifyStatus(a);
        events.await(60, StatusVerificationSuccessEvent.class);
        // 3 is the status the test expects once the node's hashes match the master's.
        assertEquals(3, status(a));

        // Only the product table differs on A now: its departments are not written again.
        String departments = onNode("127.0.0.2", "SELECT string_agg(xmin::text, ',') FROM department");
        onMaster("UPDATE product SET name = 'Jamón crudo', updated = now() WHERE product_id = ?", kept);
        // The dropped product never reached B, so its absence there holds either way; on A it
        // proves the delete was carried over.
        onMaster("DELETE FROM product WHERE product_id = ?", dropped);
        context.getSyncInterface().diffSync(new ArrayList<>(Arrays.asList(a, b)));
        events.await(120, SyncSuccessEvent.class);
        for (String device : DEVICES) {
            assertEquals("Jamón crudo", onNode(device, name, kept));
            assertNull(onNode(device, name, dropped));
        }
        assertEquals(departments, onNode("127.0.0.2", "SELECT string_agg(xmin::text, ',') FROM department"));

        onMaster(INSERT_PRODUCT, later, "Bondiola");
        context.getSyncInterface().nodeNull();
        context.getSyncInterface().scheduledDiffSync();
        events.await(120, ScheduledSyncSuccessEvent.class);
        for (String device : DEVICES) {
            assertEquals("Bondiola", onNode(device, name, later));
        }
        // The scheduled sync covers every node; C stays unreachable and keeps status 4 while both
        // reachable nodes get the product.
        assertEquals(4, status(c));
    }

    @Test
    void aBeforeSyncCommandThatPrintsMuchLetsTheSyncGoOn() throws Exception {
        // The command writes 1,000,000 zero bytes to standard output; the test expects the sync to
        // still end in success within 120 seconds.
        configurationService.setBeforeSyncType(2);
        configurationService.setBeforeSyncCommand("head -c 1000000 /dev/zero");
        try {
            context.getSyncInterface().diffSync(a);
            events.await(120, SyncSuccessEvent.class);
        } finally {
            // Restoring type 0 in finally keeps later tests' syncs from running the command; the
            // command string itself is left set.
            configurationService.setBeforeSyncType(0);
        }
    }

    @Test
    void aNodeThatRefusesADeleteEndsAsFailed() throws Exception {
        long held = product + 7;
        try (Connection node = connect("127.0.0.2", NODE_DB)) {
            // The product exists only on A, so a diff sync tries to delete it there; the
            // productprice row refers to it by product_id, which the test expects the node to
            // refuse.
            prepare(node, INSERT_PRODUCT, held, "Sólo en A, con precio").execute();
            prepare(node, "INSERT INTO productprice (productprice_id, isactive, created, createdby, updated, updatedby, pricelist,"
                    + " pricestd, pricelimit, cost, pricelist_version_id, product_id)"
                    + " VALUES (?, 'Y', now(), 'test', now(), 'test', 1, 1, 1, 1, 'lst1', ?)", "held" + held, held).execute();
            try {
                context.getSyncInterface().diffSync(a);
                events.await(120, SyncFailureEvent.class);
                // 2 is the status the test expects for a node whose sync failed.
                assertEquals(2, status(a));
            } finally {
                // The price row is removed before the product so the product delete is not
                // refused; finally runs even when the assertions fail, so later syncs on A start
                // clean.
                prepare(node, "DELETE FROM productprice WHERE product_id = ?", held).execute();
                prepare(node, "DELETE FROM product WHERE product_id = ?", held).execute();
            }
        }
    }

    @Test
    void theCommandLineSyncsEveryNodeAndEnds() throws Exception {
        long made = product + 3;
        onMaster(INSERT_PRODUCT, made, "Salame");
        Path folder = dir.resolve("cli");
        folder.toFile().mkdirs();
        // A separate config in the cli folder names the same sync and master databases;
        // saveEncrypted writes it to disk for the child process.
        ConfigurationProperties properties = new ConfigurationProperties(folder.resolve("config.properties").toString());
        properties.setProperty("syncDBName", SYNC_DB);
        properties.setProperty("masterDBName", MASTER_DB);
        properties.saveEncrypted();
        // Starts the same java executable with this JVM's classpath and the sync argument, in the
        // cli folder where the config was saved. UTF-8 output makes the accented resource string
        // readable by Files.readString, which decodes UTF-8.
        Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), "com.fenmeria.sync.commandline.SyncCommandLine", "sync")
                .directory(folder.toFile()).redirectErrorStream(true).redirectOutput(folder.resolve("out.txt").toFile()).start();
        // waitFor returns false on timeout; destroyForcibly then stops a child that is still
        // running.
        boolean ended = process.waitFor(120, TimeUnit.SECONDS);
        process.destroyForcibly();
        String output = Files.readString(folder.resolve("out.txt"));
        // exitValue is read only when ended is true, because it throws IllegalThreadStateException
        // for a running process; the captured output becomes the failure message.
        assertTrue(ended && process.exitValue() == 0, output);
        // The expected text comes from the context's resource bundle, so the check follows the
        // configured language.
        assertTrue(output.contains(context.getResourceBundle().getString("diff.sync.end.success")), output);
        for (String device : DEVICES) {
            assertEquals("Salame", onNode(device, "SELECT name FROM product WHERE product_id = ?", made));
        }
    }

    @Test
    void fullSyncRewritesTheNodeTables() throws Exception {
        long made = product + 4;
        onMaster(INSERT_PRODUCT, made, "Mortadela");
        try (Connection node = connect("127.0.0.3", NODE_DB)) {
            // This product exists only on B, so only a full rewrite of B's tables removes it.
            prepare(node, INSERT_PRODUCT, product + 5, "Sólo en la balanza").execute();
        }
        context.getSyncInterface().fullSync(b);
        events.await(120, SyncSuccessEvent.class);
        assertEquals("Mortadela", onNode("127.0.0.3", "SELECT name FROM product WHERE product_id = ?", made));
        assertNull(onNode("127.0.0.3", "SELECT name FROM product WHERE product_id = ?", product + 5));
        assertEquals(3, status(b));
    }

    @Test
    void statusResetSetsEveryNodeBackToNotInitialised() throws Exception {
        try (Connection local = connect("127.0.0.1", SYNC_DB); Statement statement = local.createStatement()) {
            // Every node is set to 3 first, so reading 0 afterwards proves the reset changed them.
            statement.execute("UPDATE nodes SET status = 3");
        }
        context.getSyncInterface().resetStatus();
        events.await(StatusResetSuccessEvent.class);
        assertEquals(0, status(a));
        assertEquals(0, status(c));
    }

    @Test
    void aSavedNodeSendsItsNameAndNumberToTheDevice() throws Exception {
        // Only id, address, number and name are set; the test expects the name and number to
        // appear in the device's setup table as scalename and scalenumber.
        Node node = new Node.Builder().setId(a).setIpAddress("127.0.0.2").setNumber("91").setName("Balanza " + product).build();
        context.getNodesInterface().selectUpdateNode(node);
        events.await(UploadNodesSuccessEvent.class);
        assertEquals("Balanza " + product, onNode("127.0.0.2", "SELECT value_string FROM setup WHERE id = 'scalename'"));
        assertEquals("91", onNode("127.0.0.2", "SELECT value_string FROM setup WHERE id = 'scalenumber'"));
    }
}
