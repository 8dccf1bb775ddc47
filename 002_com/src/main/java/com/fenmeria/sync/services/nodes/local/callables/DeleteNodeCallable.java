/*
 * Deletes one node row by id on a caller-supplied JDBC connection when run as a Callable. The
 * outcome is a BaseResult code: 0 after the update runs, or -1 after an SQLException, which is
 * logged rather than thrown.
 */
package com.fenmeria.sync.services.nodes.local.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class DeleteNodeCallable implements Callable<BaseResult>
{
    private static final String LOG_TAG = DeleteNodeCallable.class.getSimpleName();

    // region PRIVATE ATTRIBUTES
    private Connection connection = null;
    private long nodeId;

    // endregion



    // region CONSTRUCTORS
    public DeleteNodeCallable(@NotNull final Connection connection, final long nodeId)
    {
        this.connection = connection;
        this.nodeId = nodeId;
    }
    // endregion

    // region PUBLIC OVERRIDE METHODS
    @Override
    public BaseResult call() throws Exception
    {
        // The statement is closed by try-with-resources on both paths. A delete that matches no
        // row still yields 0, since the update count is not checked.
        try(PreparedStatement preparedStatement = connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.deleteNode)))
        {
            preparedStatement.setLong(1, nodeId);
            preparedStatement.executeUpdate();
        }
        catch (SQLException e)
        {
            ServicesLog.logError(LOG_TAG, e.getMessage());
            return new BaseResult(-1);
        }

        return new BaseResult(0);
    }
    // endregion
}
