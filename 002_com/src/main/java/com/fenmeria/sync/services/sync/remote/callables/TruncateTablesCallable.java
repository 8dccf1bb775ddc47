/*
 * Empties all the given tables on the node with a single statement. Their names are joined into a
 * comma-separated list and substituted for #table# in the truncateCascade query. It returns status
 * 0 on success, or logs the SQLException and returns -1.
 */
package com.fenmeria.sync.services.sync.remote.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class TruncateTablesCallable implements Callable<BaseResult> {

    private static final String LOG_TAG = TruncateTablesCallable.class.getSimpleName();
    private Connection connection;
    private TreeSet<ServiceTable> tables;

    public TruncateTablesCallable(@NotNull Connection connection, @NotNull TreeSet<ServiceTable> tables) {
        this.connection = connection;
        this.tables = tables;
    }

    @Override
    public BaseResult call() throws Exception {
        try (Statement statement = connection.createStatement()) {
            int i = 0;
            StringBuilder str = new StringBuilder();

            for (ServiceTable table : tables) {
                str.append(table.getName());

                // The counter skips the separator after the last name, so tables A, B and C give
                // "A, B, C"; an empty set leaves the placeholder as an empty string.
                if (i < tables.size() - 1) {
                    str.append(", ");
                }

                i++;
            }

            // All the names go into one statement, so only one execute runs however many tables
            // there are.
            statement.execute(SQLQueries.getInstance().get(SQLQuery.truncateCascade).replace("#table#", str.toString()));
            return new BaseResult(0);
        } catch (SQLException e) {
            ServicesLog.logError(LOG_TAG, e.getMessage());
            return new BaseResult(-1);
        }
    }
}
