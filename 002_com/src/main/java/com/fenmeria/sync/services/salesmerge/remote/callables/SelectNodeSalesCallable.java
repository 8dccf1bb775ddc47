/*
 * Copies the full contents of a list of tables from one node connection into in-memory table data,
 * with each row held as strings in column order. Each table is read with a generic select whose
 * template has the table name substituted in, and column labels come from the result metadata. The
 * result carries the node connection so the caller can tell which node the data came from. The
 * connection is closed when call finishes, so each instance can be run only once.
 */
package com.fenmeria.sync.services.salesmerge.remote.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.entities.ServiceTableData;
import com.fenmeria.sync.services.common.entities.ServiceTableRow;
import com.fenmeria.sync.services.salesmerge.remote.results.SelectNodeSalesResult;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

/**
 * Sales from a node
 */
public final class SelectNodeSalesCallable implements Callable<SelectNodeSalesResult>
{
    private static final String LOG_TAG = SelectNodeSalesCallable.class.getSimpleName();

    private Connection connection;
    private ArrayList<ServiceTable> serviceTables;
    private ServiceNodeConnection serviceNodeConnection;
    private String beginDate;
    private String endDate;

    public SelectNodeSalesCallable(@NotNull Connection connection, @NotNull ArrayList<ServiceTable> serviceTables, @NotNull ServiceNodeConnection serviceNodeConnection, String beginDate, @NotNull String endDate)
    {
        this.connection = connection;
        this.serviceTables = serviceTables;
        this.serviceNodeConnection = serviceNodeConnection;
        this.beginDate = beginDate;
        this.endDate = endDate;
    }

    @Override
    public SelectNodeSalesResult call() throws Exception
    {
        try
        (
            Statement statement = connection.createStatement();
        )
        {
            ArrayList<ServiceTableData> serviceTablesData = new ArrayList<>();

            for (ServiceTable serviceTable : serviceTables)
            {
                // The table's id, name and order are carried over so the caller keeps each table's
                // identity and position.
                ServiceTableData serviceTableData = new ServiceTableData(serviceTable.getId(), serviceTable.getName(), serviceTable.getOrder());

                final String SQL = SQLQueries.getInstance()
                                    .get(SQLQuery.selectGeneric)
                                    .replace("#table#", serviceTable.getName());

                // One statement runs every table's query. Executing the next query closes the
                // previous result set, which has been fully read by then.
                ResultSet resultSet = statement.executeQuery(SQL);
                ResultSetMetaData resultSetMetaData = resultSet.getMetaData();
                int columnCount = resultSetMetaData.getColumnCount();

                // JDBC columns are 1-based, so labels and values are read from 1 to columnCount
                // inclusive. Each row's values line up with the label list by position.
                for (int i = 1; i <= columnCount; i++)
                {
                    serviceTableData.getColumnNames().add(resultSetMetaData.getColumnLabel(i));
                }

                while (resultSet.next())
                {
                    ServiceTableRow data = new ServiceTableRow();

                    for (int i = 1; i <= columnCount; i++)
                    {
                        // getString renders each value as text, and SQL NULL becomes a null entry.
                        data.getRow().add(resultSet.getString(i));
                    }

                    serviceTableData.getRows().add(data);
                }

                // Tables with no rows are left out, so the list may be shorter than serviceTables
                // or empty.
                if(serviceTableData.getRows().size() > 0)
                {
                    serviceTablesData.add(serviceTableData);
                }
            }

            return new SelectNodeSalesResult(0, serviceTablesData, serviceNodeConnection);
        }
        catch (SQLException ex)
        {
            // An error on any table discards the tables already read and returns -1 with only the
            // node connection.
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            return new SelectNodeSalesResult( -1, serviceNodeConnection );
        }
        finally
        {
            // Runs after try-with-resources has closed the statement, whether call succeeded, hit
            // a SQL error or threw any other exception.
            connection.close();
        }
    }
}
