/*
 * Inserts rows collected from nodes into the target database, one INSERT per row built from each
 * table's name and column list. A failing row is logged and skipped, so later rows and tables
 * still run. The result reports whether any row failed, along with the total number of rows
 * affected.
 */
package com.fenmeria.sync.services.salesmerge.remote.callables;

import com.fenmeria.sync.common.sql.SQLInsertUtils;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceTableData;
import com.fenmeria.sync.services.common.entities.ServiceTableRow;
import com.fenmeria.sync.services.common.results.AffectedRowsResult;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public class InsertMasterSalesCallable implements Callable<AffectedRowsResult>
{
    private static final String LOG_TAG = InsertMasterSalesCallable.class.getSimpleName();

    private Connection connection;
    private ArrayList<ServiceTableData> serviceTableData;

    public InsertMasterSalesCallable(@NotNull Connection connection, @NotNull ArrayList<ServiceTableData> serviceTableData)
    {
        this.connection = connection;
        this.serviceTableData = serviceTableData;
    }

    @Override
    public AffectedRowsResult call() throws Exception
    {
        boolean error = false;
        int affectedRows = 0;

        for (ServiceTableData data : serviceTableData)
        {
            for(ServiceTableRow singleRow : data.getRows())
            {
                // A fresh statement per row keeps one failed INSERT from stopping the rest.
                try( Statement statement = connection.createStatement() )
                {
                    // The stream holds a single row, so the reduce just yields that row's
                    // statement after the empty seed.
                    String sql = Stream.of(singleRow)
                            .map(row -> SQLInsertUtils.makeStatement(data.getTableName(), data.getColumnNames(), row))
                            .reduce("", (st1, st2) -> st1 + st2);

                    affectedRows += statement.executeUpdate(sql);

                }
                catch (SQLException ex)
                {
                    error = true;
                    ServicesLog.logError(LOG_TAG, ex.getMessage());
                }
            }
        }

        // Failures do not reset the count: with three rows where the second fails, the result is
        // code -1 with affectedRows 2 if each insert adds one row.
        return new AffectedRowsResult( error ? -1 : 0 , affectedRows);
    }
}
