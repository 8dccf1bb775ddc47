/*
 * Finds rows that exist in the master data but no longer exist in a node's database, table by
 * table. For every table in serviceTables whose id is a key of serviceTablesData, it selects the
 * primary-key columns from the node and reads each row as strings into a ServiceTableData. It then
 * checks every master row against those node rows by their first one or two values. Master rows
 * with no match are copied into the returned result with status 0, keyed by table id. Any
 * SQLException ends the whole run with status -1.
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

public class SelectTableDeletedIdsCallable implements Callable<TableDataResult> {

    private static final String LOG_TAG = SelectTableDeletedIdsCallable.class.getSimpleName();
    private Connection connection;
    private TreeSet<ServiceTable> serviceTables;
    private LinkedHashMap<Integer, ServiceTableData> serviceTablesData;

    public SelectTableDeletedIdsCallable(@NotNull Connection connection, @NotNull TreeSet<ServiceTable> serviceTables, @NotNull LinkedHashMap<Integer, ServiceTableData> serviceTablesData) {
        this.connection = connection;
        this.serviceTables = serviceTables;
        this.serviceTablesData = serviceTablesData;
    }

    @Override
    public TableDataResult call() throws Exception {
        // One Statement serves every table, and running the next query on it closes the previous
        // ResultSet, so each table's rows are fully read before the loop moves on.
        try (Statement statement = connection.createStatement()) {
            ResultSet resultSet;
            LinkedHashMap<Integer, ServiceTableData> records = new LinkedHashMap<>();

            for (ServiceTable serviceTable : serviceTables) {
                if (serviceTablesData.containsKey(serviceTable.getId())) {
                    // The table's primary key text is used as the column list, so a composite key
                    // such as "a, b" yields two columns per row.
                    resultSet = statement.executeQuery(SQLQueries.getInstance().get(SQLQuery.selectGenericWithColumns)
                            .replace("#columns#", serviceTable.getPrimaryKey())
                            .replace("#table#", serviceTable.getName()));

                    ServiceTableData nodeTableData = new ServiceTableData(serviceTable.getId());
                    ResultSetMetaData resultSetMetaData = resultSet.getMetaData();
                    int columnCount = resultSetMetaData.getColumnCount();

                    // JDBC columns are numbered from 1, so the loops run from 1 to columnCount
                    // inclusive.
                    for (int i = 1; i <= columnCount; i++) {
                        nodeTableData.getColumnNames().add(resultSetMetaData.getColumnLabel(i));
                    }

                    //copy fetched data to an object
                    while (resultSet.next()) {
                        ServiceTableRow data = new ServiceTableRow();

                        for (int i = 1; i <= columnCount; i++) {
                            // Values are read as strings so that the loop below can compare them
                            // with the master rows using String.equals.
                            data.getRow().add(resultSet.getString(i));
                        }

                        nodeTableData.getRows().add(data);
                    }

                    // compare existing table data from master, with the one from the end-node
                    // line existing on master, but not existing on node, is a deleted row
                    // for sake of simplicity, we fetch only the ID (or the primary keys) from the table
                    // then insert what's missing from the node table in a ServiceTableData object per table
                    for (ServiceTableRow masterRow : serviceTablesData.get(serviceTable.getId()).getRows()) {
                        boolean found = false;

                        for (ServiceTableRow nodeRow : nodeTableData.getRows()) {
                            // When both rows carry at least two values, the first two must both
                            // match; otherwise only the first value is compared, so master ["7"]
                            // matches node ["7", "3"]. An empty node table leaves found false, so
                            // every master row counts as deleted.
                            if (masterRow.getRow().size() > 1 && nodeRow.getRow().size() > 1) {
                                if (masterRow.getRow().get(0).equals(nodeRow.getRow().get(0))
                                        && masterRow.getRow().get(1).equals(nodeRow.getRow().get(1))) {
                                    found = true;
                                    break;
                                }
                            } else {
                                if (masterRow.getRow().get(0).equals(nodeRow.getRow().get(0))) {
                                    found = true;
                                    break;
                                }
                            }
                        }

                        if (!found) {
                            ServiceTableRow data = new ServiceTableRow();
                            // Only the first one or two key values of the master row are copied
                            // into the deleted-row entry.
                            data.getRow().add(0, masterRow.getRow().get(0));

                            if (masterRow.getRow().size() > 1) {
                                data.getRow().add(1, masterRow.getRow().get(1));
                            }

                            // A table's entry is created when its first missing row is found, so
                            // tables with nothing deleted have no key in records.
                            ServiceTableData newTableData = records.get(serviceTable.getId());

                            if (newTableData == null) {
                                newTableData = new ServiceTableData(serviceTable.getId());
                                records.put(newTableData.getTableId(), newTableData);
                            }

                            newTableData.getRows().add(data);
                        }
                    }
                }
            }

            return new TableDataResult(0, records);
        } catch (SQLException e) {
            ServicesLog.logError(LOG_TAG, e.getMessage());
            // Rows already gathered for earlier tables are dropped, and the caller gets only the
            // -1 status.
            return new TableDataResult(-1);
        }
    }
}
