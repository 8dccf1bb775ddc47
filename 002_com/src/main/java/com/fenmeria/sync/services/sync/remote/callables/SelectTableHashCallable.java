/*
 * Reads a hash for each given table from the node's database through the selectTableHash query,
 * with the table name substituted for #table#. For each table whose query returns a row, a new
 * ServiceTable built from it takes the "hash" column of that first row as its master hash and is
 * added to the result set. Tables whose query returns no row are left out. An SQLException is
 * logged and returns status -1 with no tables.
 */
package com.fenmeria.sync.services.sync.remote.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.sync.remote.results.ServiceTableResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import javax.validation.constraints.NotNull;

public final class SelectTableHashCallable implements Callable<ServiceTableResult> {

    private static final String LOG_TAG = SelectTableHashCallable.class.getSimpleName();
    private Connection connection;
    private TreeSet<ServiceTable> serviceTables;

    public SelectTableHashCallable(@NotNull Connection connection, @NotNull TreeSet<ServiceTable> serviceTables) {
        this.connection = connection;
        this.serviceTables = serviceTables;
    }

    @Override
    public ServiceTableResult call() throws Exception {
        try (Statement statement = connection.createStatement()) {
            ResultSet resultSet;
            TreeSet<ServiceTable> serviceTablesHashes = new TreeSet<>();

            for (ServiceTable serviceTable : serviceTables) {
                resultSet = statement.executeQuery(SQLQueries.getInstance().get(SQLQuery.selectTableHash).replace("#table#", serviceTable.getName()));

                if (resultSet.next()) {
                    // The hash is set on a new object held in a separate set, so this method does
                    // not change the caller's serviceTables set.
                    ServiceTable serviceTableHash = new ServiceTable(serviceTable);
                    serviceTableHash.setMasterHash(resultSet.getString("hash"));
                    serviceTablesHashes.add(serviceTableHash);
                }
            }

            return new ServiceTableResult(0, serviceTablesHashes);
        } catch (SQLException e) {
            ServicesLog.logError(LOG_TAG, e.getMessage());
            return new ServiceTableResult(-1);
        }
    }
}
