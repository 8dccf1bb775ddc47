/*
 * Reads all rows of each listed table from the master connection as text and groups them by table
 * id, keeping column labels in result order. Tables are queried one after another on a single
 * Statement, and tables that return no rows are left out of the map. Any SQLException discards all
 * data read so far and returns status -1.
 */
package com.fenmeria.sync.services.sync.remote.callables;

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

public class SelectMasterTableDataCallable implements Callable<TableDataResult> {
    private static final String LOG_TAG = SelectMasterTableDataCallable.class.getSimpleName();

    private Connection connection;
    private TreeSet<ServiceTable> serviceTables;

    public SelectMasterTableDataCallable(@NotNull Connection connection, @NotNull TreeSet<ServiceTable> serviceTables) {
        this.connection = connection;
        this.serviceTables = serviceTables;
    }

    @Override
    public TableDataResult call() throws Exception {
        try(Statement statement = connection.createStatement()) {
            // A LinkedHashMap keeps the tables in the order the TreeSet iterated them.
            LinkedHashMap<Integer, ServiceTableData> tablesData = new LinkedHashMap<>();
            for(ServiceTable serviceTable : serviceTables){
                ResultSet resultSet = statement.executeQuery(SQLQueries.getInstance().get(SQLQuery.selectGeneric)
                        .replace("#table#", serviceTable.getName()));
                ServiceTableData tableData = new ServiceTableData(serviceTable.getId());
                ResultSetMetaData resultSetMetaData = resultSet.getMetaData();
                int columnCount = resultSetMetaData.getColumnCount();
                // JDBC columns are 1-based, so the loop runs from 1 to columnCount inclusive.
                for(int i = 1; i <= columnCount; i++) {
                    tableData.getColumnNames().add(resultSetMetaData.getColumnLabel(i));
                }
                while (resultSet.next()) {
                    ServiceTableRow data = new ServiceTableRow();
                    for(int i = 1; i <= columnCount; i++) {
                        String val = resultSet.getString(i);
                        // wasNull must follow getString for the same column. SQL NULL becomes the
                        // bare text null, and a real value equal to null becomes 'null' with
                        // quotes, so the two stay distinct in the row list.
                        if (resultSet.wasNull()) {
                            val = "null";
                        } else if (val.equals("null")){
                            val = "'null'";
                        }
                        data.getRow().add(val);
                    }
                    tableData.getRows().add(data);
                }
                // Empty tables are omitted, so a missing key means the table had no rows rather
                // than that an error occurred.
                if (tableData.getRows().size() > 0) {
                    tablesData.put(serviceTable.getId(), tableData);
                }
            }
            return new TableDataResult(0, tablesData);
        } catch (SQLException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            return new TableDataResult(-1);
        }
    }
}
