/*
 * Empties the log table when run as a Callable by executing the configured truncate statement on
 * the given connection. It returns 0 on success and -1 after logging any SQLException;
 * LogService.clear turns that -1 into failure code -2.
 */
package com.fenmeria.sync.services.log.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class TruncateLogTableCallable implements Callable<BaseResult> {

    private static final String LOG_TAG = TruncateLogTableCallable.class.getSimpleName();
    private Connection connection;

    public TruncateLogTableCallable(@NotNull Connection connection) {
        this.connection = connection;
    }

    @Override
    public BaseResult call() throws Exception {

        try (PreparedStatement preparedStatement = this.connection.prepareStatement(SQLQueries.getInstance()
                .get(SQLQuery.truncateLog))) {

            // The affected-row count is ignored, so an already empty table still counts as
            // success.
            preparedStatement.executeUpdate();

            return new BaseResult(0);
        } catch (SQLException ex) {

            ServicesLog.logError(LOG_TAG, ex.getMessage());
            return new BaseResult(-1);
        }
    }
}
