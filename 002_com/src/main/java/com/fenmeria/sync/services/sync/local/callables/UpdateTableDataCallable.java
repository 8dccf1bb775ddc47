/*
 * Copies incoming rows into local tables by upserting each row separately. Only tables in the set
 * that have an entry in the data map are processed; the map is keyed by table id. Each row first
 * gets an UPDATE built by SQLUpdateUtils from the table name, column names and primary key
 * columns. If that changes nothing, the row is sent as an INSERT built by SQLInsertUtils. Failures
 * are logged per row and do not stop the loop. call returns BaseResult -1 if any row failed,
 * otherwise 0.
 */
package com.fenmeria.sync.services.sync.local.callables;

import com.fenmeria.sync.common.sql.SQLInsertUtils;
import com.fenmeria.sync.common.sql.SQLUpdateUtils;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.entities.ServiceTableData;
import com.fenmeria.sync.services.common.entities.ServiceTableRow;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public class UpdateTableDataCallable implements Callable <BaseResult>
{
    private static final String LOG_TAG = UpdateTableDataCallable.class.getSimpleName ();

    private Connection connection;
    /**
     * Iterated in the set's sort order, which decides the order in which tables are written.
     */
    private TreeSet <ServiceTable> serviceTables;
    /**
     * Maps a table id to that table's rows and column names; tables without an entry are skipped
     * entirely.
     */
    private LinkedHashMap <Integer, ServiceTableData> serviceTablesData;
    /**
     * Provides the update.local.table.data.exception message, whose #tableName# and #exception#
     * markers are replaced per failure.
     */
    private ResourceBundle resourceBundle;
    /*------------------------------------------------------------------------------------------------------------------------------------*/
    public UpdateTableDataCallable (@NotNull Connection connection,
                                    @NotNull TreeSet <ServiceTable> serviceTables,
                                    @NotNull LinkedHashMap <Integer, ServiceTableData> serviceTablesData,
                                    @NotNull ResourceBundle resourceBundle)
    {
        this.connection = connection;
        this.serviceTables = serviceTables;
        this.serviceTablesData = serviceTablesData;
        this.resourceBundle = resourceBundle;
    }
    /*------------------------------------------------------------------------------------------------------------------------------------*/
    @Override
    public BaseResult call () throws Exception
    {
        // Set on any row failure and never reset, so one bad row makes the whole result -1 while
        // the remaining rows are still written.
        boolean error = false;
        for (ServiceTable serviceTable : serviceTables)
        {
            if (serviceTablesData.containsKey (serviceTable.getId ()))
            {
                ServiceTableData serviceTableData = serviceTablesData.get (serviceTable.getId ());
                for (ServiceTableRow singleRow : serviceTableData.getRows ())
                {
                    // A one-element stream; mapping it and reducing with an empty seed just yields
                    // the single generated statement string.
                    Stream <ServiceTableRow> stream = Stream.of (singleRow);
                    ArrayList <String> primaryKeys = new ArrayList <> ();
                    // The key is split into trimmed column names only when it contains a comma
                    // followed by a space, for example "id, code" gives [id, code]; any other
                    // value is used whole as one column name.
                    if (serviceTable.getPrimaryKey ().contains (", "))
                    {
                        String [] keys = serviceTable.getPrimaryKey ().split (",");
                        for (String key : keys)
                            primaryKeys.add (key.trim ());
                    }
                    else
                        primaryKeys.add (serviceTable.getPrimaryKey ());
                    // A new statement per row, closed after that row, so a failure on one row
                    // leaves the next row a fresh statement.
                    try (Statement statement = connection.createStatement ())
                    {
                        // Try an update first; insert the row when nothing was updated
                        String sql = stream.map (row -> SQLUpdateUtils.makeUpdateStatement (serviceTable.getName (),
                                                                                            serviceTableData.getColumnNames (),
                                                                                            primaryKeys, row)).reduce ("", (st1, st2) -> st1 + st2);
                        int result = statement.executeUpdate (sql);
                        // Zero updated rows means no existing row matched the key columns, so the
                        // row is inserted instead.
                        if (result == 0)
                        {
                            // The first stream was consumed by its terminal reduce and cannot be
                            // reused, so a new one is built for the insert.
                            stream = Stream.of (singleRow);
                            sql = stream.map (row -> SQLInsertUtils.makeStatement (serviceTable.getName (),
                                                                                   serviceTableData.getColumnNames (), row)).reduce ("", (st1, st2) -> st1 + st2);
                            result = statement.executeUpdate (sql);
                        }
                    }
                    catch (SQLException ex)
                    {
                        // Covers a failure in either the update or the insert. That row is left
                        // unwritten and processing continues with the next row.
                        error = true;
                        ServicesLog.logError (LOG_TAG, resourceBundle.getString ("update.local.table.data.exception")
                                                                     .replace ("#tableName#", serviceTable.getName ())
                                                                     .replace ("#exception#", ex.getMessage ()));
                    }
                }
            }
        }
        if (error)
            return new BaseResult (-1);
        else
            return new BaseResult (0);
    }
    /*------------------------------------------------------------------------------------------------------------------------------------*/
    /*------------------------------------------------------------------------------------------------------------------------------------*/
}
