/*
 * Loads one node's connection details from the local database. The #nodeId# placeholder in the
 * selectNode query is replaced with the id in decimal, the first row returned is copied into a
 * ServiceNodeConnection, and the result carries status 0 with that object. If no row matches, or
 * an SQLException occurs and is logged, the result is -1 with no node.
 */
package com.fenmeria.sync.services.sync.local.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.sync.local.results.ServiceNodeConnectionResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class SelectNodeCallable implements Callable<ServiceNodeConnectionResult> {

    private static final String LOG_TAG = SelectNodeCallable.class.getSimpleName();
    private Connection connection;
    private Long nodeId;

    public SelectNodeCallable(@NotNull Connection connection, @NotNull Long nodeId) {
        this.connection = connection;
        this.nodeId = nodeId;
    }

    @Override
    public ServiceNodeConnectionResult call() throws Exception {

        try (Statement statement = this.connection.createStatement()) {

            // The id is put into the query text, so id 42 turns the placeholder into 42. A null
            // nodeId would throw a NullPointerException when unboxed, and that exception is not
            // caught here.
            try(ResultSet resultSet = statement.executeQuery(SQLQueries.getInstance().get(SQLQuery.selectNode).replace("#nodeId#", Long.toString(this.nodeId)))) {

                if (resultSet.next()) {

                    ServiceNodeConnection nodeConnection = new ServiceNodeConnection();
                    nodeConnection.setId(resultSet.getLong("id"));
                    nodeConnection.setName(resultSet.getString("name"));
                    nodeConnection.setNumber(resultSet.getString("number"));
                    nodeConnection.setStatus(resultSet.getInt("status"));
                    nodeConnection.setIpAddress(resultSet.getString("ip_address"));
                    nodeConnection.setDbName(resultSet.getString("db_name"));
                    nodeConnection.setDbPort(resultSet.getString("db_port"));
                    nodeConnection.setDbUser(resultSet.getString("db_user"));
                    nodeConnection.setDbPass(resultSet.getString("db_pass"));
                    // The lot column is what fills the version field.
                    nodeConnection.setVersion(resultSet.getString("lot"));
                    nodeConnection.setMaceth(resultSet.getString("maceth"));
                    nodeConnection.setMacwifi(resultSet.getString("macwifi"));
                    return new ServiceNodeConnectionResult(0, nodeConnection);

                }
            }
        } catch (SQLException e) {
            ServicesLog.logError(LOG_TAG, e.getMessage());
        }

        // Reached both when the query returns no rows and after a logged SQLException.
        return new ServiceNodeConnectionResult(-1);
    }
}
