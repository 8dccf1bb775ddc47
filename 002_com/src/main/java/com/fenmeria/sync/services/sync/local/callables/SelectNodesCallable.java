/*
 * Reads every row of the nodes table through the generic select query and builds a sorted set of
 * ServiceNodeConnection objects, keeping only rows whose id is in the given list when a list is
 * supplied. A null list keeps all rows. A non-null list is matched row by row, so an empty list
 * yields an empty set with status 0. The result is status 0 with the set, or -1 after a logged
 * SQLException.
 */
package com.fenmeria.sync.services.sync.local.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.common.sql.SQLTables;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.sync.local.results.ServiceNodeConnectionsResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class SelectNodesCallable implements Callable<ServiceNodeConnectionsResult> {

    private static final String LOG_TAG = SelectNodesCallable.class.getSimpleName();
    private Connection connection;
    private ArrayList<Long> nodeIds;

    public SelectNodesCallable(@NotNull Connection connection, ArrayList<Long> nodeIds) {
        this.nodeIds = new ArrayList<>();
        this.connection = connection;
        this.nodeIds = nodeIds;
    }

    @Override
    public ServiceNodeConnectionsResult call() throws Exception {

        try (Statement statement = this.connection.createStatement()) {

            // #table# in the generic select query is replaced with the nodes table name, so any
            // filtering by id happens in Java rather than in SQL.
            try(ResultSet resultSet = statement.executeQuery(SQLQueries.getInstance().get(SQLQuery.selectGeneric).replace("#table#", SQLTables.nodes.getName()))) {

                TreeSet<ServiceNodeConnection> nodeConnections = new TreeSet<>();

                ServiceNodeConnection nodeConnection;

                // Without an id filter every node is taken
                if (this.nodeIds == null) {

                    while(resultSet.next()) {
                        nodeConnection = new ServiceNodeConnection();
                        nodeConnection.setId(resultSet.getLong("id"));
                        nodeConnection.setName(resultSet.getString("name"));
                        nodeConnection.setNumber(resultSet.getString("number"));
                        nodeConnection.setStatus(resultSet.getInt("status"));
                        nodeConnection.setIpAddress(resultSet.getString("ip_address"));
                        nodeConnection.setDbName(resultSet.getString("db_name"));
                        nodeConnection.setDbPort(resultSet.getString("db_port"));
                        nodeConnection.setDbUser(resultSet.getString("db_user"));
                        nodeConnection.setDbPass(resultSet.getString("db_pass"));
                        // model_id is used as an index into MODEL_ID.values(), so a stored 2
                        // selects the third constant. A value outside that range throws
                        // ArrayIndexOutOfBoundsException, which is not an SQLException and so
                        // escapes call().
                        nodeConnection.setModel_id(ServiceNodeConnection.MODEL_ID.values()[resultSet.getInt("model_id")]);
                        nodeConnection.setVersion(resultSet.getString("lot"));
                        nodeConnection.setMaceth(resultSet.getString("maceth"));
                        nodeConnection.setMacwifi(resultSet.getString("macwifi"));
                        nodeConnections.add(nodeConnection);
                    }

                } else {

                    // Each row is compared with every id in the list, so the work is rows times
                    // ids; 10 rows and 3 ids take 30 comparisons.
                    int idsSize = this.nodeIds.size();
                    while(resultSet.next()) {

                        for (int cont = 0; cont < idsSize; cont++) {

                            // The Long from the list is unboxed and compared numerically with the
                            // row id, so equal values match even when they are separate Long
                            // objects; a null entry in the list would throw when unboxed.
                            if (this.nodeIds.get(cont) == resultSet.getLong("id")) {

                                nodeConnection = new ServiceNodeConnection();
                                nodeConnection.setId(resultSet.getLong("id"));
                                nodeConnection.setName(resultSet.getString("name"));
                                nodeConnection.setNumber(resultSet.getString("number"));
                                nodeConnection.setStatus(resultSet.getInt("status"));
                                nodeConnection.setIpAddress(resultSet.getString("ip_address"));
                                nodeConnection.setDbName(resultSet.getString("db_name"));
                                nodeConnection.setDbPort(resultSet.getString("db_port"));
                                nodeConnection.setDbUser(resultSet.getString("db_user"));
                                nodeConnection.setDbPass(resultSet.getString("db_pass"));
                                nodeConnection.setModel_id(ServiceNodeConnection.MODEL_ID.values()[resultSet.getInt("model_id")]);
                                nodeConnection.setVersion(resultSet.getString("lot"));
                                nodeConnection.setMaceth(resultSet.getString("maceth"));
                                nodeConnection.setMacwifi(resultSet.getString("macwifi"));
                                // If the list repeats an id, a second object for the same row is
                                // offered to the TreeSet, and the set's ordering decides whether
                                // it is kept.
                                nodeConnections.add(nodeConnection);
                            }
                        }
                    }
                }
                // Reached on both the filtered and the unfiltered path, even when no row matched.
                return new ServiceNodeConnectionsResult(0, nodeConnections);
            }
        } catch (SQLException e) {
            ServicesLog.logError(LOG_TAG, e.getMessage());
        }

        return new ServiceNodeConnectionsResult(-1);
    }
}
