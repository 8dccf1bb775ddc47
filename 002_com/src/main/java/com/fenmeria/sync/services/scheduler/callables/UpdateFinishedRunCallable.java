/*
 * Writes a finish timestamp for one scheduler through a single prepared update run on the
 * scheduler service's worker thread. The timestamp is bound first and the scheduler type second.
 * Code 0 means the statement executed, and -1 means it raised an SQLException.
 */
package com.fenmeria.sync.services.scheduler.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class UpdateFinishedRunCallable implements Callable<BaseResult> {

    private Connection connection;
    private int schedulerType;
    private long currentTimeInMillis;

    public UpdateFinishedRunCallable(@NotNull Connection connection, int schedulerType, long currentTimeInMillis) {
        this.connection = connection;
        this.schedulerType = schedulerType;
        this.currentTimeInMillis = currentTimeInMillis;
    }

    @Override
    public BaseResult call() throws Exception {

        BaseResult result;

        try (PreparedStatement preparedStatement = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateSchedulerLastRun))) {

            // Parameter indexes must follow the placeholder order of the updateSchedulerLastRun
            // query text.
            preparedStatement.setLong(1, currentTimeInMillis);
            preparedStatement.setInt(2, schedulerType);
            // The affected-row count is discarded, so an update that matches no row still yields
            // code 0.
            preparedStatement.executeUpdate();
            result = new BaseResult(0);

        } catch (SQLException ex) {
            result = new BaseResult(-1);
        }

        return result;
    }
}
