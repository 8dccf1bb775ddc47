/*
 * Deletes node rows on a caller-supplied connection, either the ids given to the constructor or,
 * when that list is null, every id read from the nodes table by the generic select. One prepared
 * delete statement is rebound and executed once per id. The result is 0 on completion, or -1 after
 * any SQLException, which is logged and stops the remaining deletes.
 */
package com.fenmeria.sync.services.nodes.local.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.common.sql.SQLTables;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class DeleteNodesCallable implements Callable<BaseResult>
{
    private static final String LOG_TAG = DeleteNodesCallable.class.getSimpleName();

    // region PRIVATE ATTRIBUTES
    private Connection connection = null;
    private ArrayList<Long> nodeIds;

    // endregion



    // region CONSTRUCTORS
    public DeleteNodesCallable(@NotNull final Connection connection, final ArrayList<Long> nodeIds)
    {
        this.connection = connection;
        this.nodeIds = nodeIds;
    }
    // endregion

    // region PUBLIC OVERRIDE METHODS
    @Override
    public BaseResult call() throws Exception
    {
        // The select runs as soon as the resources open, before the null check, so the nodes table
        // is queried in both branches. All three resources close together when the block exits.
        try(PreparedStatement preparedStatementdelete = connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.deleteNode));
            PreparedStatement preparedStatementSelect = connection.prepareStatement(SQLQueries.getInstance()
                            .get(SQLQuery.selectGeneric)
                            .replace("#table#", SQLTables.nodes.getName()));
            ResultSet resultSet = preparedStatementSelect.executeQuery())
        {
            if(nodeIds != null){
                for(long nodeId : nodeIds)
                {
                    preparedStatementdelete.setLong(1, nodeId);
                    preparedStatementdelete.executeUpdate();
                }
            }else{
                while(resultSet.next())
                {
                    // The id is read as an int from the first column of each row and widened to
                    // long before binding.
                    long nodeId = resultSet.getInt(1);
                    preparedStatementdelete.setLong(1, nodeId);
                    preparedStatementdelete.executeUpdate();
                }
            }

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
