package com.fenmeria.sync;

import com.fenmeria.sync.business.common.entities.InstallData;
import com.fenmeria.sync.business.common.entities.User;
import com.fenmeria.sync.business.install.events.InstallFailureEvent;
import com.fenmeria.sync.business.install.events.InstallSuccessEvent;
import com.fenmeria.sync.business.salesmerge.events.SalesMergeFailureEvent;
import com.fenmeria.sync.business.salesmerge.events.SalesMergeSuccessEvent;
import com.fenmeria.sync.business.users.events.SignInSuccessEvent;
import com.fenmeria.sync.common.ConfigurationProperties;
import com.fenmeria.sync.common.Language;
import com.fenmeria.sync.log.LogLevel;
import com.fenmeria.sync.log.LogService;
import com.fenmeria.sync.services.common.ConfigurationService;
import com.fenmeria.sync.services.common.ConnectionService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The sales merge through Context, over two device servers (db/setup.sh) that each hold a cuora
 * of this test's own, with a master cuora of its own beside the shared one.
 */
class SalesMergeTest {

    /**
     * The local sync database name, written into the configuration below; the master gets its own
     * database, and every node server uses the same NODE_DB name.
     */
    static final String SYNC_DB = "sales_merge_test";
    static final String MASTER_DB = "sales_merge_master";
    static final String NODE_DB = "sales_merge_node";
    /**
     * Each address hosts its own PostgreSQL server; nodes and nodeIds below follow this index
     * order.
     */
    static final String[] NODES = {"127.0.0.2", "127.0.0.3"};

    /** Inserts a row into a table of cuora: the given values, and a plain value in every other NOT NULL column. */
    static final String ROW_FUNCTION = """
            CREATE FUNCTION pg_temp.add_row(t text, v jsonb) RETURNS void AS $$
            DECLARE cols text; vals text;
            BEGIN
                SELECT string_agg(quote_ident(column_name), ', '), string_agg(coalesce(quote_literal(v ->> column_name),
                       CASE WHEN data_type LIKE 'timestamp%' THEN 'now()'
                            WHEN data_type IN ('integer', 'bigint', 'smallint', 'numeric', 'double precision') THEN '0'
                            ELSE '''1''' END), ', ')
                  INTO cols, vals FROM information_schema.columns
                 WHERE table_schema = 'public' AND table_name = t AND (is_nullable = 'NO' OR v ? column_name);
                EXECUTE format('INSERT INTO %I (%s) VALUES (%s)', t, cols, vals);
            END $$ LANGUAGE plpgsql;
            SELECT pg_temp.add_row('bpartner', '{}'), pg_temp.add_row('bpartner_location', '{}'),
                   pg_temp.add_row('doctype', '{}'), pg_temp.add_row('product', '{"product_id": 1, "name": "Known"}');
            """;

    /**
     * Static, so one directory serves the whole class; it holds the config.properties that install
     * writes to.
     */
    @TempDir
    static Path dir;

    /** A fresh cuora named name on the server at host. */
    static Connection cuora(String host, String name) throws Exception {
        // Goes through the server's postgres database so that the target can be dropped; WITH
        // (FORCE) ends any sessions still open on it, so a rerun always starts from an empty
        // database.
        try (Connection server = DriverManager.getConnection("jdbc:postgresql://" + host + ":5432/postgres", "postgres", "");
             Statement statement = server.createStatement()) {
            statement.execute("DROP DATABASE IF EXISTS " + name + " WITH (FORCE)");
            statement.execute("CREATE DATABASE " + name);
        }
        // This connection is returned open and closed later in close(). It must stay open because
        // add_row lives in pg_temp and exists only in the session that created it.
        Connection connection = DriverManager.getConnection("jdbc:postgresql://" + host + ":5432/" + name, "postgres", "");
        try (InputStream schema = SalesMergeTest.class.getResourceAsStream("/db/cuora.sql");
             Statement statement = connection.createStatement()) {
            // The whole schema script runs as one statement, then ROW_FUNCTION, which gives every
            // database created here the same bpartner, location and doctype rows plus product 1
            // named "Known".
            statement.execute(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
            statement.execute(ROW_FUNCTION);
        }
        return connection;
    }

    /**
     * Returns column 1 of the first row as an int; rows.next() is not checked, so it is used only
     * with count(*) queries and single-row RETURNING inserts, which always yield one row.
     */
    static int value(Connection connection, String query, Object... values) throws Exception {
        try (PreparedStatement statement = SyncDevicesTest.prepare(connection, query, values); ResultSet rows = statement.executeQuery()) {
            rows.next();
            return rows.getInt(1);
        }
    }

    /**
     * Shared by all tests: one running Context and its event queue, set up once in install.
     */
    static SyncJobsTest.Events events;
    static Context context;
    static Connection master;
    /**
     * nodes[i] is the connection to NODES[i], and nodeIds[i] is that node's id in the local nodes
     * table.
     */
    static final Connection[] nodes = new Connection[NODES.length];
    static final long[] nodeIds = new long[NODES.length];

    /** The master and both nodes with product 1 and what a sale refers to; the local database with the two nodes. */
    @BeforeAll
    static void install() throws Exception {
        // The master database is created before install, whose configuration points masterDBName
        // at it.
        master = cuora("127.0.0.1", MASTER_DB);
        ConfigurationProperties properties = new ConfigurationProperties(dir.resolve("config.properties").toString());
        properties.setProperty("syncDBName", SYNC_DB);
        properties.setProperty("masterDBName", MASTER_DB);
        ConfigurationService configurationService = new ConfigurationService(properties, true);
        // Logging starts before the Context, which runs with this same configuration.
        LogService.getInstance().start(configurationService, new ConnectionService(configurationService));
        events = new SyncJobsTest.Events();
        context = SyncJobsTest.start(configurationService, events);
        InstallData installData = new InstallData();
        installData.setSyncIpAddress("127.0.0.1");
        installData.setMasterIpAddress("127.0.0.1");
        installData.setLanguage(new Language("es_ES", "es_ES"));
        installData.setLogLevel(LogLevel.Error);
        // Install reports its result asynchronously, so the test blocks on the next install event.
        context.getInstallInterface().install(installData);
        Object installed = events.await(InstallSuccessEvent.class, InstallFailureEvent.class);
        // The message supplier is evaluated only if the assertion fails, to show why the install
        // failed.
        assertInstanceOf(InstallSuccessEvent.class, installed, () -> ((InstallFailureEvent) installed).getMessage());
        // As in the GUI: the nodes that each merge reloads go up to the master in the user's name.
        context.getUsersInterface().signIn(new User.Builder().setUsername("admin").setPassword("admin").build());
        events.await(SignInSuccessEvent.class);

        try (Connection local = local()) {
            for (int i = 0; i < NODES.length; i++) {
                nodes[i] = cuora(NODES[i], NODE_DB);
                // Product 2 exists only on the nodes, so a sale of it is one the master cannot
                // match. It must run on nodes[i], the session in which add_row was created.
                nodes[i].createStatement().execute("SELECT pg_temp.add_row('product', '{\"product_id\": 2, \"name\": \"Unknown\"}')");
                // Nodes are numbered 1 and 2 and named "Balanza 1" and "Balanza 2", in the order
                // of NODES.
                nodeIds[i] = addNode(local, NODES[i], i + 1);
            }
        }
    }

    @AfterAll
    static void close() throws Exception {
        for (Connection node : nodes) {
            node.close();
        }
        master.close();
    }

    static Connection local() throws Exception {
        return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + SYNC_DB, "postgres", "");
    }

    static long addNode(Connection local, String address, int number) throws Exception {
        // model_id 1 is NEO by ordinal in ServiceNodeConnection.MODEL_ID; the database settings
        // match the ones this test connects with.
        return value(local, "INSERT INTO nodes (ip_address, number, name, model_id, db_name, db_port, db_user, db_pass)"
                + " VALUES (?, ?, ?, 1, ?, '5432', 'postgres', '') RETURNING id", address, String.valueOf(number), "Balanza " + number, NODE_DB);
    }

    /** A sale (invoice and line, both with the id given) of a product on a node. */
    static void sell(Connection node, String id, double total, long product) throws Exception {
        // The invoice and its line share the given id. add_row fills every other NOT NULL column,
        // and the invoice is tied to the bpartner, location and doctype rows that ROW_FUNCTION
        // added.
        SyncDevicesTest.prepare(node, "SELECT pg_temp.add_row('invoice', jsonb_build_object('invoice_id', ?, 'grandtotal', ?, 'pricelist_id', '@')),"
                + " pg_temp.add_row('invoiceline', jsonb_build_object('invoiceline_id', ?, 'invoice_id', ?, 'product_id', ?))",
                id, total, id, id, product).execute();
    }

    static Object merge(ArrayList<Long> ids) throws InterruptedException {
        // Passing null merges every registered node, while a list of ids limits the merge to those
        // nodes; the first argument is always false in these tests.
        context.getSalesMergeInterface().merge(false, ids);
        // Blocks until one of the two events arrives and returns whichever came.
        return events.await(SalesMergeSuccessEvent.class, SalesMergeFailureEvent.class);
    }

    @Test
    void mergeCollectsTheNodesSalesMarksUnknownProductsAndClosesEachNode() throws Exception {
        // Node 1 sold product 2, which the master does not know, node 2 product 1.
        sell(nodes[0], "n0", 12.5, 2);
        sell(nodes[1], "n1", 12.5, 1);
        // Both nodes are merged, since the id list is null.
        Object merged = merge(null);
        assertInstanceOf(SalesMergeSuccessEvent.class, merged, () -> ((SalesMergeFailureEvent) merged).getMessage());

        try (Connection local = local()) {
            // In the local copy, the sale of the product the master lacks has product_id -1 in
            // place of 2.
            assertEquals(1, value(local, "SELECT count(*) FROM invoiceline WHERE invoiceline_id = 'n0' AND product_id = -1"));
            assertEquals(1, value(local, "SELECT count(*) FROM invoiceline WHERE invoiceline_id = 'n1' AND product_id = 1"));
            // Both nodes get a last_sales_merge stamp.
            assertEquals(2, value(local, "SELECT count(*) FROM nodes WHERE last_sales_merge IS NOT NULL"));
        }
        // Both invoices reach the master, and the unknown product stays -1 there too.
        assertEquals(2, value(master, "SELECT count(*) FROM invoice WHERE invoice_id IN ('n0', 'n1')"));
        assertEquals(1, value(master, "SELECT count(*) FROM invoiceline WHERE invoiceline_id = 'n0' AND product_id = -1"));
        for (Connection node : nodes) {
            // Each node is emptied of invoices and gets a closing_sales row for its single 12.5
            // sale.
            assertEquals(0, value(node, "SELECT count(*) FROM invoice"));
            assertEquals(1, value(node, "SELECT count(*) FROM fenmeria.closing_sales WHERE totalinvoice = 1 AND grandtotal = 12.5"));
        }
    }

    @Test
    void aMergeThatFailedOnAnOfflineNodeIsDoneAgainOverTheSelectedNodes() throws Exception {
        sell(nodes[0], "f0", 3, 1);
        try (Connection local = local()) {
            // A third node, number 9, at an address where the setup starts no database server, so
            // the merge over every node cannot reach it.
            long offline = addNode(local, "127.0.0.4", 9);
            assertInstanceOf(SalesMergeFailureEvent.class, merge(null));
            // The unreachable row is removed so that the retry and later tests merge only the two
            // real nodes.
            SyncDevicesTest.prepare(local, "DELETE FROM nodes WHERE id = ?", offline).execute();
        }
        // Retries over node 1 only, whose f0 sale the failed merge left in place.
        Object merged = merge(new ArrayList<>(List.of(nodeIds[0])));
        assertInstanceOf(SalesMergeSuccessEvent.class, merged, () -> ((SalesMergeFailureEvent) merged).getMessage());
        // Exactly one row on the master shows that the retry did not duplicate the sale.
        assertEquals(1, value(master, "SELECT count(*) FROM invoiceline WHERE invoiceline_id = 'f0'"));
        assertEquals(0, value(nodes[0], "SELECT count(*) FROM invoice"));
    }

    @Test
    void aNodeThatRefusesToEmptyItsSalesEndsTheMergeAsFailed() throws Exception {
        sell(nodes[0], "t0", 4, 1);
        Statement statement = nodes[1].createStatement();
        // The trigger makes TRUNCATE of invoice on node 2 raise an error, so the merge cannot
        // empty that node.
        statement.execute("CREATE OR REPLACE FUNCTION refuse() RETURNS trigger AS $$ BEGIN RAISE EXCEPTION 'kept'; END $$ LANGUAGE plpgsql;"
                + " CREATE TRIGGER kept BEFORE TRUNCATE ON invoice EXECUTE FUNCTION refuse()");
        try {
            assertInstanceOf(SalesMergeFailureEvent.class, merge(null));
        } finally {
            // Dropped in finally so that later tests can empty node 2 again.
            statement.execute("DROP TRIGGER kept ON invoice; DROP FUNCTION refuse()");
        }
    }

    @Test
    void aSaleThatTheMasterRefusesEndsTheMergeAsFailed() throws Exception {
        sell(nodes[0], "m0", 6, 1);
        Statement statement = master.createStatement();
        // Only the m0 invoice is refused; inserts of every other invoice into the master still
        // succeed.
        statement.execute("CREATE OR REPLACE FUNCTION refuse() RETURNS trigger AS $$ BEGIN RAISE EXCEPTION 'refused'; END $$ LANGUAGE plpgsql;"
                + " CREATE TRIGGER refused BEFORE INSERT ON invoice FOR EACH ROW WHEN (NEW.invoice_id = 'm0') EXECUTE FUNCTION refuse()");
        try {
            assertInstanceOf(SalesMergeFailureEvent.class, merge(null));
        } finally {
            // Dropped in finally so that later merges can insert into the master again.
            statement.execute("DROP TRIGGER refused ON invoice; DROP FUNCTION refuse()");
        }
    }
}
