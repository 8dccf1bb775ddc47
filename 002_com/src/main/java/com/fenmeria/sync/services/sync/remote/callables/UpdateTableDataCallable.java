/*
 * Writes master rows into a node's tables, updating or inserting each row. For every table in
 * serviceTables that has an entry in serviceTablesData, each row is first sent as an UPDATE keyed
 * on the table's primary-key columns, and only when that touches no row is it sent as an INSERT. A
 * failing row is logged and marks the run as having errors, and the loop moves on to the next row.
 * Affected-row counts are summed and logged per table, and the result always carries status 0, the
 * node id and the error flag.
 */
package com.fenmeria.sync.services.sync.remote.callables;

import com.fenmeria.sync.common.sql.SQLInsertUtils;
import com.fenmeria.sync.common.sql.SQLUpdateUtils;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.entities.ServiceTableData;
import com.fenmeria.sync.services.common.entities.ServiceTableRow;
import com.fenmeria.sync.services.sync.remote.results.UpdateTableDataResult;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public class UpdateTableDataCallable implements Callable<UpdateTableDataResult> {

    private static final String LOG_TAG = UpdateTableDataCallable.class.getSimpleName();
    private Connection connection;
    private ResourceBundle resourceBundle;
    private ServiceNodeConnection nodeConnection;
    private TreeSet<ServiceTable> serviceTables;
    private LinkedHashMap<Integer, ServiceTableData> serviceTablesData;

    public UpdateTableDataCallable(@NotNull Connection connection, @NotNull ServiceNodeConnection nodeConnection, @NotNull TreeSet<ServiceTable> serviceTables, @NotNull LinkedHashMap<Integer, ServiceTableData> serviceTablesData, @NotNull ResourceBundle resourceBundle) {
        this.connection = connection;
        this.nodeConnection = nodeConnection;
        this.serviceTables = serviceTables;
        this.serviceTablesData = serviceTablesData;
        this.resourceBundle = resourceBundle;
    }

    @Override
    public UpdateTableDataResult call() throws Exception {

        String statementString;
        boolean error = false;
        int update = 0;

        for (ServiceTable serviceTable : serviceTables) {
            if (serviceTablesData.containsKey(serviceTable.getId())) {
                ServiceTableData serviceTableData = serviceTablesData.get(serviceTable.getId());
                // This is reset for each table so that the info log reports that table's count
                // alone.
                int affectedRows = 0;

                for (ServiceTableRow singleRow : serviceTableData.getRows()) {
                    Stream<ServiceTableRow> stream = Stream.of(singleRow);
                    ArrayList<String> primaryKeys = new ArrayList<>();

                    // A composite key is split only when it contains a comma followed by a space:
                    // "id, lang" becomes ["id", "lang"], while "id,lang" stays a single entry.
                    if (serviceTable.getPrimaryKey().contains(", ")) {
                        for (String primaryKey : serviceTable.getPrimaryKey().split(",")) {
                            primaryKeys.add(primaryKey.trim());
                        }
                    } else {
                        primaryKeys.add(serviceTable.getPrimaryKey());
                    }

                    // With auto-commit on, each UPDATE or INSERT commits on its own, so a later
                    // failing row does not undo rows already written.
                    connection.setAutoCommit(true);

                    // try an update first; if no row matched, insert the row instead
                    try (Statement statement = connection.createStatement()) {
                        // The one-row stream maps to a single statement string, and reducing from
                        // "" just concatenates it.
                        statementString = stream.map(row -> SQLUpdateUtils.makeUpdateStatement(serviceTable.getName(), serviceTableData.getColumnNames(), primaryKeys, row)).reduce("", (st1, st2) -> st1 + st2);
                        update = statement.executeUpdate(statementString);

                        if (update == 0) {
                            // A Stream can be consumed only once, so a new one is made for the
                            // INSERT.
                            stream = Stream.of(singleRow);
                            statementString = stream.map(row -> SQLInsertUtils.makeStatement(serviceTable.getName(), serviceTableData.getColumnNames(), row)).reduce("", (st1, st2) -> st1 + st2);
                            update = statement.executeUpdate(statementString);
                        }

                        // This is skipped when the statement throws, so failed rows add nothing to
                        // affectedRows.
                        affectedRows += update;
                    } catch (SQLException e) {
                        error = true;
                        ServicesLog.logError(LOG_TAG, resourceBundle.getString("update.table.data.exception")
                                .replace("#nodeName#", nodeConnection.getName() + " " + nodeConnection.getNumber())
                                .replace("#tableName#", serviceTable.getName())
                                .replace("#exception#", e.getMessage()));
                    }
                }

                if (affectedRows > 0) {
                    ServicesLog.logInfo(LOG_TAG, resourceBundle.getString("update.table.data.updated")
                            .replace("#nodeName#", nodeConnection.getName() + " " + nodeConnection.getNumber())
                            .replace("#tableName#", serviceTable.getName())
                            .replace("#updated#", Integer.toString(affectedRows)));
                }
            }
        }

        // Status is 0 even when rows failed, so callers must read the error flag to see failures.
        return new UpdateTableDataResult(0, nodeConnection.getId(), error);
    }
}
