/*
 * Installs the hash function in the local database by executing the createHashFunction query from
 * SQLQueries on the given connection, and reports the outcome tagged with the node id the callable
 * was built with. Status 0 means the statement ran; an SQLException is logged and gives -1, while
 * any other exception escapes call().
 */
package com.fenmeria.sync.services.sync.local.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.sync.remote.callables.CreateHashFunctionCallable;
import com.fenmeria.sync.services.sync.remote.results.SyncNodeResult;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.Callable;

import javax.validation.constraints.NotNull;

public final class CreateSyncHashFunctionCallable implements Callable<SyncNodeResult> {

    private static final String LOG_TAG = CreateHashFunctionCallable.class.getSimpleName();

    private Connection connection;
    private long nodeId;

    public CreateSyncHashFunctionCallable(@NotNull Connection connection, long nodeId) {
        this.connection = connection;
        this.nodeId = nodeId;
    }

    @Override
    public SyncNodeResult call() throws Exception {

        // try-with-resources closes the statement on both paths, while the connection stays open
        // for the caller.
        try (Statement statement = connection.createStatement()) {

            statement.execute(SQLQueries.getInstance().get(SQLQuery.createHashFunction));
            return new SyncNodeResult(0, nodeId);

        } catch (SQLException e) {
            ServicesLog.logError(LOG_TAG, e.getMessage());
            return new SyncNodeResult(-1, nodeId);
        }

    }
}
