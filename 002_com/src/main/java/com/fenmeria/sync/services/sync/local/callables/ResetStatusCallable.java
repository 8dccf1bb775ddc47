/*
 * Sets node status to one given value by running the updateNodesStatus statement with that value
 * bound as parameter 1, inside an explicit transaction on the shared connection. It returns 0 when
 * the update commits, and -1 after logging an SQLException.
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

public class ResetStatusCallable implements Callable<BaseResult> {

    private static final String LOG_TAG = ResetStatusCallable.class.getSimpleName();
    private Connection connection;
    private int status;

    public ResetStatusCallable(@NotNull Connection connection, int status) {

        this.connection = connection;
        this.status = status;
    }

    @Override
    public BaseResult call() throws Exception {

        try (PreparedStatement preparedStatement = this.connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNodesStatus))) {

            // Auto-commit is switched off for the update and turned back on after the commit, so
            // later callers get the connection back in auto-commit mode.
            this.connection.setAutoCommit(false);
            preparedStatement.setInt(1, this.status);
            preparedStatement.executeUpdate();
            this.connection.commit();
            this.connection.setAutoCommit(true);
            return new BaseResult(0);

        } catch (SQLException e) {

            // Auto-commit is restored here too, so a failed update does not leave the connection
            // in manual mode.
            this.connection.setAutoCommit(true);
            ServicesLog.logError(LOG_TAG, e.getMessage());
            return new BaseResult(-1);
        }
    }
}
