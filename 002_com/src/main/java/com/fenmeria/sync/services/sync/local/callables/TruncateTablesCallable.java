/*
 * Empties all given tables with one statement. The table names are joined with ", " and put in
 * place of #table# in the truncateCascade query text, which is executed once. The result has code
 * 0 on success; an SQLException is logged and returns -1.
 */
package com.fenmeria.sync.services.sync.local.callables;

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

public final class TruncateTablesCallable implements Callable<BaseResult>
{
    // ---------------------------------------------------------------------------------------------------- Static Fields

    private static final String LOG_TAG = TruncateTablesCallable.class.getSimpleName();

    // ---------------------------------------------------------------------------------------------------- Members

    private Connection connection;
    private TreeSet<ServiceTable> tables;

    // ---------------------------------------------------------------------------------------------------- Constructors

    public TruncateTablesCallable(@NotNull final Connection connection, @NotNull final TreeSet<ServiceTable> tables)
    {
        this.connection = connection;
        this.tables = tables;
    }

    // ---------------------------------------------------------------------------------------------------- Implemented Methods

    @Override
    public BaseResult call() throws Exception {
        try(Statement statement = connection.createStatement()) {

            // i counts the names written so far, so a separator follows every name except the
            // last. For example, tables a, b and c give "a, b, c".
            int i = 0;

            StringBuilder builder = new StringBuilder();

            // The names follow the TreeSet's iteration order, which decides their order in the
            // joined list.
            for (ServiceTable table : tables) {
                builder.append(table.getName());
                if (i < tables.size() - 1) {
                    builder.append(", ");
                }
                i++;
            }

            // The single call means all listed tables are handled by one statement rather than one
            // call per table.
            statement.execute(
                    SQLQueries
                            .getInstance()
                            .get(SQLQuery.truncateCascade)
                            .replace("#table#", builder.toString())
            );

            return new BaseResult(0);
        }
        catch(SQLException ex) {
            ServicesLog.logError(LOG_TAG,ex.getMessage());
            return new BaseResult(-1);
        }
    }
}
