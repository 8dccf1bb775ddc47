/*
 * Runs a hash query for each given table over one JDBC connection and gathers the hashes into a
 * new set of ServiceTable entries. For each table, the selectTableHash query text has its #table#
 * marker replaced with the table name. The hash column of the first result row is then stored with
 * setSyncHash on a ServiceTable built from the input entry. Tables whose query returns no rows are
 * left out of the result. The result carries code 0 and the set, or -1 if any SQLException occurs;
 * in that case the error is logged and all partial results are dropped.
 */
package com.fenmeria.sync.services.sync.local.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.sync.remote.callables.SelectTableHashCallable;
import com.fenmeria.sync.services.sync.remote.results.ServiceTableResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import javax.validation.constraints.NotNull;

public final class SelectSyncHashCallable implements Callable<ServiceTableResult> {

    // ---------------------------------------------------------------------------------------------------- Static Fields

    private static final String LOG_TAG = SelectTableHashCallable.class.getSimpleName();

    // ---------------------------------------------------------------------------------------------------- Members

    private TreeSet<ServiceTable> serviceTables;
    private Connection connection;

    // ---------------------------------------------------------------------------------------------------- Constructors

    public SelectSyncHashCallable(@NotNull final Connection connection, @NotNull final TreeSet<ServiceTable> serviceTables)
    {
        this.connection = connection;
        this.serviceTables = serviceTables;
    }

    // ---------------------------------------------------------------------------------------------------- Implemented Methods

    @Override
    public ServiceTableResult call() throws Exception {
        // One Statement serves every table, and by JDBC rules each new executeQuery closes the
        // previous ResultSet; try-with-resources closes the Statement on success and on error.
        try(Statement statement = connection.createStatement()) {

            TreeSet<ServiceTable> serviceTablesHashes = new TreeSet<>();

            for(ServiceTable serviceTable : serviceTables) {
                String sqlQuery = SQLQueries.getInstance()
                        .get(SQLQuery.selectTableHash)
                        .replace("#table#",serviceTable.getName());

                ResultSet resultSet = statement.executeQuery(sqlQuery);

                // Only the first row is read, so a query that returns two rows still adds one
                // entry, carrying the first row's hash.
                if(resultSet.next()) {
                    // The result set holds these new entries rather than the caller's input
                    // objects, so the input set itself is not touched.
                    ServiceTable serviceTableHash = new ServiceTable(serviceTable);
                    serviceTableHash.setSyncHash(resultSet.getString("hash"));
                    serviceTablesHashes.add(serviceTableHash);
                }
            }

            return new ServiceTableResult(0,serviceTablesHashes);
        }
        catch(SQLException ex) {
            ServicesLog.logError(LOG_TAG,ex.getMessage());
            return new ServiceTableResult(-1);
        }
    }

}
