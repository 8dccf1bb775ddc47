/*
 * Returns the tables whose hash on the given connection differs from their master hash, running
 * each table's selectTableHash query on one Statement. Any SQL error or null value stops the scan
 * and yields status -1 with no tables; otherwise status 0 comes back with the differing tables.
 * The connection is not closed here.
 */
package com.fenmeria.sync.services.sync.remote.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.sync.remote.results.CompareNodeTablesHashResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class CompareNodeTablesHashCallable implements Callable<CompareNodeTablesHashResult> {
    private static final String LOG_TAG = CompareNodeTablesHashCallable.class.getSimpleName();

    private Connection connection;
    private TreeSet<ServiceTable> serviceTables;

    public CompareNodeTablesHashCallable(@NotNull Connection connection, @NotNull TreeSet<ServiceTable> serviceTables) {
        this.connection = connection;
        this.serviceTables = serviceTables;
    }

    @Override
    public CompareNodeTablesHashResult call() throws Exception {
        // Reusing one Statement works because executing a new query on it closes the previous
        // ResultSet.
        try(Statement statement = connection.createStatement()) {
            TreeSet<ServiceTable> comparedTables = new TreeSet<>();
            for(ServiceTable serviceTable : serviceTables) {
                ResultSet resultSet = statement.executeQuery(SQLQueries.getInstance()
                        .get(SQLQuery.selectTableHash)
                        .replace("#table#", serviceTable.getName()));
                // A table counts as differing when both hashes exist and are unequal, or when
                // exactly one is null; both null, or no row at all, leaves it out.
                if (resultSet.next()){
                    if ((resultSet.getString("hash") != null && serviceTable.getMasterHash() != null && !serviceTable.getMasterHash().equals(resultSet.getString("hash"))) ||
                            (resultSet.getString("hash") == null && serviceTable.getMasterHash() != null) ||
                            (resultSet.getString("hash") != null && serviceTable.getMasterHash() == null)){
                        // A new ServiceTable built from the input is added, not the input object
                        // itself.
                        comparedTables.add(new ServiceTable(serviceTable));
                    }
                }
            }
            return new CompareNodeTablesHashResult(0, comparedTables);
        } catch (SQLException | NullPointerException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            return new CompareNodeTablesHashResult(-1);
        }
    }
}
