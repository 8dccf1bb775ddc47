package dbupdater;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Brings a node's database up to date with psql. The updates are the SQL scripts shipped on the
 * class path as dbupdater/1.sql, dbupdater/2.sql, ... (up to the first missing number); the node
 * records in its table db_update the number of each script applied. A node that holds them all is
 * current, and so is every node while no script ships: then nothing is run, not even psql.
 */
public final class UpToDate {

    private static final String DATABASE = "cuora";
    private static final String USER = "postgres";
    private static final String PORT = "5432";
    private static final String CONNECT_TIMEOUT = "5";

    private final String nodeIp;
    private final String psqlPath;
    private final String password;

    private UpToDate(String nodeIp, String psqlPath, String password) {
        this.nodeIp = nodeIp;
        this.psqlPath = psqlPath;
        this.password = password;
    }

    /**
     * Applies to the node at nodeIp the scripts it lacks, each in its own transaction, in order.
     *
     * @throws IOException when psql cannot run or a script fails; the scripts before it stay applied
     */
    public static UpToDate getInstance(String nodeIp, String psqlPath, String password)
            throws IOException, InterruptedException {
        UpToDate upToDate = new UpToDate(nodeIp, psqlPath, password);
        upToDate.update();
        return upToDate;
    }

    private void update() throws IOException, InterruptedException {
        List<byte[]> scripts = new ArrayList<>();
        InputStream stream;
        while ((stream = UpToDate.class.getResourceAsStream("/dbupdater/" + (scripts.size() + 1) + ".sql")) != null) {
            try (InputStream in = stream) {
                scripts.add(in.readAllBytes());
            }
        }
        if (scripts.isEmpty()) {
            return;
        }

        // Without its notices, psql prints only the number.
        int applied = Integer.parseInt(psql("-t", "-A", "-c", "SET client_min_messages TO warning; "
                + "CREATE TABLE IF NOT EXISTS db_update (version int PRIMARY KEY); "
                + "SELECT coalesce(max(version), 0) FROM db_update").trim());

        for (int version = applied + 1; version <= scripts.size(); version++) {
            Path file = Files.createTempFile("dbupdate", ".sql");
            try {
                Files.write(file, scripts.get(version - 1));
                psql("-1", "-f", file.toString(), "-c", "INSERT INTO db_update SELECT coalesce(max(version), 0) + 1 FROM db_update");
            } finally {
                Files.delete(file);
            }
        }
    }

    /**
     * Runs psql on the node's database and returns what it printed.
     */
    private String psql(String... arguments) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(Arrays.asList(psqlPath, "-X", "-q", "-v", "ON_ERROR_STOP=1",
                "-h", nodeIp, "-p", PORT, "-U", USER, "-d", DATABASE));
        command.addAll(Arrays.asList(arguments));
        ProcessBuilder processBuilder = new ProcessBuilder(command).redirectErrorStream(true);
        processBuilder.environment().put("PGPASSWORD", password);
        processBuilder.environment().put("PGCONNECT_TIMEOUT", CONNECT_TIMEOUT);

        Process process = processBuilder.start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException(nodeIp + ": " + output.trim());
        }
        return output;
    }
}
