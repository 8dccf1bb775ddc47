/*
 * Writes the statuses of a list of nodes, one UPDATE per entry, reusing a single prepared
 * updateNodeStatus statement. Each entry binds its status as parameter 1 and its id as parameter 2
 * before the statement is executed. call returns BaseResult 0 once every entry has run, or -1
 * after logging the first SQLException.
 */
package com.fenmeria.sync.services.sync.local.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNodeStatus;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class UpdateNodesStatusCallable implements Callable <BaseResult>
{
    private static final String LOG_TAG = UpdateNodesStatusCallable.class.getSimpleName ();

    /**
     * Supplied and kept open by the caller; this class closes only the statement it prepares.
     */
    private Connection connection;
    /**
     * Processed in list order; an empty list executes nothing and still yields 0.
     */
    private ArrayList <ServiceNodeStatus> nodesStatus;
    /*------------------------------------------------------------------------------------------------------------------------------------*/
    public UpdateNodesStatusCallable (@NotNull Connection connection, @NotNull ArrayList <ServiceNodeStatus> nodesStatus)
    {
        this.connection = connection;
        this.nodesStatus = nodesStatus;
    }
    /*------------------------------------------------------------------------------------------------------------------------------------*/
    @Override
    public BaseResult call () throws Exception
    {
        try
        {
            try (PreparedStatement preparedStatement = connection.prepareStatement (SQLQueries.getInstance (). get (SQLQuery.updateNodeStatus)))
            {
                for (ServiceNodeStatus nodeStatus : nodesStatus)
                {
                    preparedStatement.setInt (1, nodeStatus.getStatus ());
                    preparedStatement.setLong (2, nodeStatus.getId ());
                    // Each entry is its own executeUpdate, and its row count is not checked, so
                    // unmatched ids pass silently.
                    preparedStatement.executeUpdate ();
                    // Clears the previous entry's values before the next entry is bound.
                    preparedStatement.clearParameters ();
                }
                return new BaseResult (0);
            }
        }
        catch (SQLException ex)
        {
            // The loop stops at the first failing entry. Entries already executed are not undone
            // by this method, and later entries are never sent.
            ServicesLog.logError (LOG_TAG, ex.getMessage ());
            return new BaseResult (-1);
        }
    }
    /*------------------------------------------------------------------------------------------------------------------------------------*/
    /*------------------------------------------------------------------------------------------------------------------------------------*/
}
