/*
 * Reads the primary-key columns of every row of each given table, giving the caller the full set
 * of row identifiers per table. In the selectGenericWithColumns query text, #columns# is replaced
 * by the table's primary-key text as written and #table# by its name. A composite key written as a
 * comma-separated list therefore becomes the column list. Each row's values are stored as strings,
 * with SQL NULL kept as Java null, next to the column labels, in a ServiceTableData keyed by table
 * id. Tables with no rows are left out; an SQLException is logged and returns -1, dropping partial
 * results.
 */
package com.fenmeria.sync.services.sync.local.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.entities.ServiceTableData;
import com.fenmeria.sync.services.common.entities.ServiceTableRow;
import com.fenmeria.sync.services.sync.results.TableDataResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class SelectTableUpdatedIdsCallable implements Callable<TableDataResult> {

    // ---------------------------------------------------------------------------------------------------- Static Fields

    private static final String LOG_TAG = SelectTableUpdatedIdsCallable.class.getSimpleName();

    // ---------------------------------------------------------------------------------------------------- Members

    private TreeSet<ServiceTable> serviceTables;
    private Connection connection;

    // ---------------------------------------------------------------------------------------------------- Constructors

    public SelectTableUpdatedIdsCallable(@NotNull final Connection connection, @NotNull final TreeSet<ServiceTable> serviceTables)
    {
        this.connection = connection;
        this.serviceTables = serviceTables;
    }

    // ---------------------------------------------------------------------------------------------------- Implemented Methods

    @Override
    public TableDataResult call() throws Exception {
        // One Statement is reused for all tables; each executeQuery closes the ResultSet of the
        // previous table.
        try(Statement statement = connection.createStatement()) {

            // A LinkedHashMap keeps entries in the order the tables were visited in the set.
            LinkedHashMap<Integer, ServiceTableData> tablesData = new LinkedHashMap<>();

            for (ServiceTable serviceTable : serviceTables) {
                ResultSet resultSet = statement.executeQuery(SQLQueries.getInstance()
                        .get(SQLQuery.selectGenericWithColumns)
                        .replace("#columns#", serviceTable.getPrimaryKey())
                        .replace("#table#", serviceTable.getName())
                );

                ResultSetMetaData resultSetMetaData = resultSet.getMetaData();

                int columnCount = resultSetMetaData.getColumnCount();

                ServiceTableData tableData = new ServiceTableData(serviceTable.getId());

                // JDBC columns are 1-based, hence the loop from 1 to columnCount inclusive; the
                // labels match the primary-key columns returned.
                for(int i = 1; i <= columnCount; i++) {
                    tableData.getColumnNames().add(resultSetMetaData.getColumnLabel(i));
                }

                while(resultSet.next()) {
                    ServiceTableRow data = new ServiceTableRow();
                    for(int i = 1; i <= columnCount; i++) {
                        data.getRow().add(resultSet.getString(i));
                    }
                    tableData.getRows().add(data);
                }

                // Keyed by the ServiceTableData's table id, which was set from
                // serviceTable.getId() above; a table with no rows gets no key.
                if(tableData.getRows().size() > 0) {
                    tablesData.put(tableData.getTableId(),tableData);
                }
            }

            return new TableDataResult(0, tablesData);
        }
        catch(SQLException ex) {
            ServicesLog.logError(LOG_TAG,ex.getMessage());
            return new TableDataResult(-1);
        }
    }
}
