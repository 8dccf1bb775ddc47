/*
 * Runs the deleteOldLogs statement from SQLQueries against the given connection and turns the
 * outcome into a BaseResult status code: 0 after the update runs, and -1 after an SQLException,
 * which is logged.
 */
package com.fenmeria.sync.services.sync.local.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class DeleteOldLogsCallable  implements Callable<BaseResult> {

    private static final String LOG_TAG = DeleteOldLogsCallable.class.getSimpleName();
    private Connection connection;

    public DeleteOldLogsCallable(@NotNull Connection connection) {

        this.connection = connection;
    }

    @Override
    public BaseResult call() throws Exception {

        try (PreparedStatement preparedStatement = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.deleteOldLogs))) {

            // The affected-row count is discarded, so deleting zero rows still yields 0.
            preparedStatement.executeUpdate();
            return new BaseResult(0);

        } catch (SQLException e) {

            ServicesLog.logError(LOG_TAG, e.getMessage());
            return new BaseResult(-1);
        }
    }
}
