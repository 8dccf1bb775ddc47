/*
 * Fetches full rows for the tables that have entries in a given map of row data keyed by table id,
 * matching rows on their primary-key values. For each such table it splits the primary key into
 * column names and asks SQLSelectUtils.makeSelectStatement for a SELECT * filtered by those
 * columns and the rows supplied for that table. It then copies every column label and every row,
 * as strings, into a fresh ServiceTableData. SQL NULLs become the text "null", and tables with no
 * matching rows are left out. Code 0 carries the map; an SQLException gives -4 when its message
 * mentions max_stack_depth, otherwise -1.
 */
package com.fenmeria.sync.services.sync.local.callables;

import com.fenmeria.sync.common.sql.SQLSelectUtils;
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class SelectTableDataCallable implements Callable<TableDataResult> {

    // ---------------------------------------------------------------------------------------------------- Static Fields

    private static final String LOG_TAG = SelectTableDataCallable.class.getSimpleName();

    // ---------------------------------------------------------------------------------------------------- Members

    private Connection connection;
    private TreeSet<ServiceTable> serviceTables;
    /**
     * Keyed by table id: only tables whose id is a key here are queried, and the rows stored under
     * that key supply the key values the SELECT filters on.
     */
    private LinkedHashMap<Integer, ServiceTableData> serviceTablesData;

    // ---------------------------------------------------------------------------------------------------- Constructors

    public SelectTableDataCallable(@NotNull final Connection connection, @NotNull final TreeSet<ServiceTable> serviceTables, @NotNull final LinkedHashMap<Integer, ServiceTableData> serviceTablesData)
    {
        this.connection = connection;
        this.serviceTables = serviceTables;
        this.serviceTablesData = serviceTablesData;
    }

    @Override
    public TableDataResult call() throws Exception {
        try(Statement statement = connection.createStatement()) {

            LinkedHashMap<Integer, ServiceTableData> records = new LinkedHashMap<>();

            for (ServiceTable serviceTable : serviceTables) {
                // A table missing from serviceTablesData is skipped entirely, so it never appears
                // in the result.
                if (serviceTablesData.containsKey(serviceTable.getId())) {

                    ArrayList<String> primaryKeys = new ArrayList<>();

                    // A composite key is split only when the text contains a comma followed by a
                    // space. For example, "id, code" gives [id, code] after trimming, while
                    // "id,code" stays a single entry.
                    if(serviceTable.getPrimaryKey().contains(", ")) {
                        for(String primaryKey : serviceTable.getPrimaryKey().split(",")) {
                            primaryKeys.add(primaryKey.trim());
                        }
                    }
                    else {
                        primaryKeys.add(serviceTable.getPrimaryKey());
                    }

                    ArrayList<String> resultColumns = new ArrayList<>();

                    // The single "*" entry selects every column of the table.
                    resultColumns.add("*");

                    String sql = SQLSelectUtils.makeSelectStatement(serviceTable.getName(), resultColumns, primaryKeys, serviceTablesData.get(serviceTable.getId()).getRows(), false);

                    ResultSet resultSet = statement.executeQuery(sql);

                    ResultSetMetaData resultSetMetaData = resultSet.getMetaData();

                    int columnCount = resultSetMetaData.getColumnCount();

                    ServiceTableData tableData = new ServiceTableData(serviceTable.getId());

                    // JDBC columns are 1-based, so the loop runs from 1 to columnCount inclusive
                    // and the labels line up with each row's values.
                    for(int i = 1; i <= columnCount; i++) {
                        tableData.getColumnNames().add(resultSetMetaData.getColumnLabel(i));
                    }

                    while(resultSet.next()) {
                        ServiceTableRow data = new ServiceTableRow();
                        for(int i = 1; i <= columnCount; i++) {
                            String val = resultSet.getString(i);

                            // wasNull reports on the column read last, so it must follow
                            // getString. Storing the text "null" keeps a placeholder in the row
                            // for a SQL NULL.
                            if(resultSet.wasNull()) {
                                val = "null";
                            }

                            data.getRow().add(val);
                        }
                        tableData.getRows().add(data);
                    }

                    // Tables whose SELECT matched no rows are dropped, so callers only see tables
                    // that have data.
                    if(tableData.getRows().size() > 0) {
                        records.put(tableData.getTableId(),tableData);
                    }
                }
            }

            return new TableDataResult(0, records);
        }
        catch(SQLException ex) {
            ServicesLog.logError(LOG_TAG,ex.getMessage());

            // Errors whose message mentions max_stack_depth return -4 so callers can tell them
            // apart from other SQL errors, which return -1.
            if(ex.getMessage().contains("max_stack_depth")) {
                return new TableDataResult(-4);
            }

            return new TableDataResult(-1);
        }
    }
}
