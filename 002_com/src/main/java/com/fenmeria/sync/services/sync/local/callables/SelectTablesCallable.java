/*
 * Loads the table definitions registered for one process type into a set of ServiceTable entries.
 * In the selectTablesByProcessType query, #processType# is replaced by the given string. Each
 * result row fills the id, order, name, updated, primary key, process type and per-node query text
 * of one ServiceTable. The set is returned with code 0; an SQLException is logged and returns -1.
 */
package com.fenmeria.sync.services.sync.local.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.sync.local.results.ServiceTablesResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class SelectTablesCallable implements Callable<ServiceTablesResult> {

    // ---------------------------------------------------------------------------------------------------- Static Fields

    private static final String LOG_TAG = SelectTablesCallable.class.getSimpleName();

    // ---------------------------------------------------------------------------------------------------- Members

    private Connection connection;
    private String processType;

    // ---------------------------------------------------------------------------------------------------- Constructors

    public SelectTablesCallable(@NotNull final Connection connection, @NotNull final String processType)
    {
        this.connection = connection;
        // processType is inserted into the query text as given, not bound as a parameter.
        this.processType = processType;
    }

    // ---------------------------------------------------------------------------------------------------- Implemented Methods

    /*
    Return Codes:
        -1 : SQL Error
     */
    @Override
    public ServiceTablesResult call() throws Exception {
        try(Statement statement = connection.createStatement()) {

            // Both the Statement and the ResultSet are closed by try-with-resources, including
            // when an error occurs.
            try(ResultSet resultSet = statement.executeQuery(
                    SQLQueries
                            .getInstance()
                            .get(SQLQuery.selectTablesByProcessType)
                            .replace("#processType#",processType)
            )) {

                // The TreeSet orders entries by ServiceTable's comparison, and an entry that
                // compares equal to one already present is not added.
                TreeSet<ServiceTable> serviceTables = new TreeSet<>();

                while(resultSet.next()) {
                    ServiceTable serviceTable = new ServiceTable();
                    serviceTable.setId(resultSet.getInt("id"));
                    serviceTable.setOrder(resultSet.getInt("order"));
                    serviceTable.setName(resultSet.getString("name"));
                    serviceTable.setUpdated(resultSet.getString("updated"));
                    serviceTable.setPrimarKey(resultSet.getString("primary_key"));
                    // process_type is read as text and parsed. A non-numeric value throws
                    // NumberFormatException, which only SQLException handling does not catch, so
                    // it leaves call as an exception.
                    serviceTable.setProcessType(Integer.parseInt(resultSet.getString("process_type")));
                    // The query_diff column becomes the per-node query text that
                    // SelectTableDataIdsCallable fills with a node's host, port, database and
                    // credentials.
                    serviceTable.setSqlForNode(resultSet.getString("query_diff"));

                    serviceTables.add(serviceTable);

                }

                return new ServiceTablesResult(0,serviceTables);
            }
        }
        catch(SQLException ex) {
            ServicesLog.logError(LOG_TAG,ex.getMessage());
            return new ServiceTablesResult(-1);
        }
    }
}
