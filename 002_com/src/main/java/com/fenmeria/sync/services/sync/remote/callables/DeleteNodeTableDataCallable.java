/*
 * Deletes stored rows from node tables. For each table that has an entry in the row map keyed by
 * table id, it splits the table's primary-key text into column names, has SQLDeleteUtils build one
 * DELETE statement from those columns and the stored rows, and runs it. A failure on one table is
 * logged and the loop moves on. The final status is 0 only when every attempted table succeeded,
 * and -1 otherwise. Tables with no map entry are skipped and do not affect the status.
 */
package com.fenmeria.sync.services.sync.remote.callables;

import com.fenmeria.sync.common.sql.SQLDeleteUtils;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.entities.ServiceTableData;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class DeleteNodeTableDataCallable implements Callable<BaseResult> {
    private static final String LOG_TAG = DeleteNodeTableDataCallable.class.getSimpleName();

    private ServiceNodeConnection nodeConnection;
    private Connection connection;
    private ResourceBundle resourceBundle;
    private LinkedHashMap<Integer, ServiceTableData> serviceTablesData;
    private TreeSet<ServiceTable> serviceTables;

    public DeleteNodeTableDataCallable(@NotNull Connection connection, @NotNull ServiceNodeConnection nodeConnection,
                                       @NotNull TreeSet<ServiceTable> serviceTables, @NotNull LinkedHashMap<Integer, ServiceTableData> serviceTablesData,
                                       @NotNull ResourceBundle resourceBundle) {
        this.connection = connection;
        this.nodeConnection = nodeConnection;
        this.serviceTables = serviceTables;
        this.serviceTablesData = serviceTablesData;
        this.resourceBundle = resourceBundle;
    }

    @Override
    public BaseResult call() throws Exception {
        boolean noErrors = true;
        for(ServiceTable serviceTable : serviceTables){
            if (serviceTablesData.containsKey(serviceTable.getId())){
                // Each table gets its own Statement, closed before the next table, so an error on
                // one table does not disturb the others.
                try(Statement statement = connection.createStatement()) {
                    ServiceTableData serviceTableData = serviceTablesData.get(serviceTable.getId());
                    ArrayList<String> primaryKeys = new ArrayList<>();
                    // A composite key is recognised only by a comma followed by a space, and each
                    // part is then trimmed: "id, code" gives id and code, while "id,code" stays a
                    // single entry.
                    if (serviceTable.getPrimaryKey().contains(", ")){
                        for(String primaryKey : serviceTable.getPrimaryKey().split(",")){
                            primaryKeys.add(primaryKey.trim());
                        }
                    } else {
                        primaryKeys.add(serviceTable.getPrimaryKey());
                    }
                    String sql = SQLDeleteUtils.makeDeleteStatement(serviceTable.getName(), primaryKeys,
                            serviceTableData.getRows(), false);
                    int result = statement.executeUpdate(sql);
                    // Zero deleted rows is neither logged nor treated as an error.
                    if (result > 0) {
                        ServicesLog.logInfo(LOG_TAG, resourceBundle.getString("delete.node.table.data.deleted")
                                .replace("#nodeName#", nodeConnection.getName() + " " + nodeConnection.getNumber())
                                .replace("#tableName#", serviceTable.getName())
                                .replace("#deleted#", Integer.toString(result)));
                    }
                } catch (SQLException ex){
                    ServicesLog.logError(LOG_TAG, resourceBundle.getString("delete.node.table.data.exception")
                            .replace("#nodeName#", nodeConnection.getName() + " " + nodeConnection.getNumber())
                            .replace("#tableName#", serviceTable.getName())
                            .replace("#exception#", ex.getMessage()));
                    // Only this flag records the failure; the remaining tables are still
                    // processed.
                    noErrors = false;
                }
            }
        }
        if (noErrors) return new BaseResult(0);
        return new BaseResult(-1);
    }
}
