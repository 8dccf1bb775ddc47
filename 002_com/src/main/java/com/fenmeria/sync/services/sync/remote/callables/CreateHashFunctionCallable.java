/*
 * Creates the hash function on a database by running the createHashFunction query once. It returns
 * status 0 with the node id on success, or -1 after logging an SQLException. The connection is not
 * closed here, unlike in CreateNodeHashFunctionCallable.
 */
package com.fenmeria.sync.services.sync.remote.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.sync.remote.results.SyncNodeResult;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.Callable;

import javax.validation.constraints.NotNull;

public final class CreateHashFunctionCallable implements Callable<SyncNodeResult> {
    private static final String LOG_TAG = CreateHashFunctionCallable.class.getSimpleName();

    private Connection connection;
    private long nodeId;

    public CreateHashFunctionCallable(@NotNull final Connection connection, long nodeId) {
        this.connection = connection;
        this.nodeId = nodeId;
    }

    @Override
    public SyncNodeResult call() throws Exception {
        try(Statement statement = connection.createStatement()) {
            // Exceptions other than SQLException are not caught and propagate from call.
            statement.execute(SQLQueries.getInstance().get(SQLQuery.createHashFunction));
            return new SyncNodeResult(0, nodeId);
        } catch (SQLException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            return new SyncNodeResult(-1, nodeId);
        }
    }
}
