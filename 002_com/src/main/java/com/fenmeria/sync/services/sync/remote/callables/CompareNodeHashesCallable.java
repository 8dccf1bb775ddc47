/*
 * Checks each table's hash read over a node connection against the master hash the table carries,
 * and collects the tables that differ or could not be checked. For each table the selectTableHash
 * query runs with the table name in place of #table#, the hash column is compared with
 * getMasterHash, and mismatches are logged. The connection is closed when the loop ends. The
 * result carries the node id, an error flag and, when that flag is set, the tables to sync.
 */
package com.fenmeria.sync.services.sync.remote.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.sync.remote.results.CompareNodeHashResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class CompareNodeHashesCallable implements Callable<CompareNodeHashResult> {
    private static final String LOG_TAG = CompareNodeHashesCallable.class.getSimpleName();

    private Connection connection;
    private TreeSet<ServiceTable> nodeTables;
    private ServiceNodeConnection nodeConnection;
    private ResourceBundle resourceBundle;

    public CompareNodeHashesCallable(@NotNull Connection connection, @NotNull TreeSet<ServiceTable> nodeTables,
                                     @NotNull ServiceNodeConnection nodeConnection, @NotNull ResourceBundle resourceBundle) {
        this.connection = connection;
        this.nodeTables = nodeTables;
        this.nodeConnection = nodeConnection;
        this.resourceBundle = resourceBundle;
    }

    @Override
    public CompareNodeHashResult call() throws Exception {
        boolean error = false;
        boolean result = false;
        // Tables whose hashes differ or could not be read; as a TreeSet it holds each table at
        // most once, in ServiceTable's own ordering.
        TreeSet<ServiceTable> tablesToSync = new TreeSet<>();

        try {
        for(ServiceTable serviceTable : nodeTables) {
            try {
                // проверяю, что хеши совпадают, на всякий случай
                try (Statement statement = connection.createStatement()) {
                    // Set before the query so that a query returning no row leaves the table
                    // counted as matching; it also clears the value left from the previous table.
                    result = true;
                    ResultSet resultSet = statement.executeQuery(SQLQueries.getInstance()
                            .get(SQLQuery.selectTableHash)
                            .replace("#table#", serviceTable.getName()));
                    if (resultSet.next()) {
                        // Both hashes null counts as a match and leaves result true, both present
                        // compares the strings exactly, and exactly one null is a mismatch. For
                        // example, a master hash with a null node hash gives false.
                        if ((resultSet.getString("hash") != null && serviceTable.getMasterHash() != null) ||
                                (resultSet.getString("hash") == null && serviceTable.getMasterHash() == null)){
                            if (resultSet.getString("hash") != null && serviceTable.getMasterHash() != null)
                                result = resultSet.getString("hash").equals(serviceTable.getMasterHash());
                        } else if ((resultSet.getString("hash") == null && serviceTable.getMasterHash() != null) ||
                                (resultSet.getString("hash") != null && serviceTable.getMasterHash() == null)){
                            result = false;
                        }
                    }

                    // Only reached on a mismatch, so the #hashes# text always reads NOT EQUAL
                    // followed by both hash values.
                    if (!result){
                        ServicesLog.logInfo(LOG_TAG,
                                resourceBundle.getString("compare.node.hashes")
                                        .replace("#nodeName#", nodeConnection.getName() + " " + nodeConnection.getNumber())
                                        .replace("#tableName#", serviceTable.getName())
                                        .replace("#hashes#", (result ? "EQUAL" : "NOT EQUAL") +
                                                " Master Hash: " + serviceTable.getMasterHash() +
                                                " Node Hash: " + resultSet.getString("hash")));
                    }
                }
            } catch (SQLException | NullPointerException ex) {
                // A failed query or a NullPointerException marks the table as not matching, so a
                // read error queues the table for sync instead of ending the loop.
                ServicesLog.logError(LOG_TAG, resourceBundle.getString("compare.node.hashes.not.sync.exception")
                        .replace("#nodeName#", nodeConnection.getName() + " " + nodeConnection.getNumber())
                        .replace("#tableName#", serviceTable.getName())
                        .replace("#exception#", String.valueOf(ex.getMessage())));
                result = false;
            }

            if (!result){
                ServicesLog.logInfo(LOG_TAG,
                        resourceBundle.getString("compare.node.hashes.not.sync")
                                .replace("#nodeName#", nodeConnection.getName() + " " + nodeConnection.getNumber())
                                .replace("#tableName#", serviceTable.getName()));
                error = true;
                tablesToSync.add(serviceTable);
            }
        }

        } finally {
            // Runs even when an exception other than SQLException or NullPointerException escapes
            // the loop, which is then thrown from call after the close; the connection cannot be
            // reused afterwards.
            connection.close();
        }
        if (error){
            // Status 0 in both cases; the true flag marks that some tables differ, and only this
            // form carries tablesToSync.
            return new CompareNodeHashResult(0, nodeConnection.getId(), true, tablesToSync);
        }
        return new CompareNodeHashResult(0, nodeConnection.getId(), false);
    }
}
