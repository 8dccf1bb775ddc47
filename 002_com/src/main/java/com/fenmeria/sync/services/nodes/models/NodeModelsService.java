/*
 * Loads the list of node models from the local database and reports the outcome through a
 * callback. Each call hands a SelectModelsCallable to a one-thread executor and then waits on its
 * Future. The query runs on the worker thread, but the caller still blocks until it finishes, and
 * the callback fires on the caller's thread.
 */
package com.fenmeria.sync.services.nodes.models;

import com.fenmeria.sync.business.common.entities.NodeModel;
import com.fenmeria.sync.services.common.ConnectionException;
import com.fenmeria.sync.services.common.ConnectionService;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.nodes.models.callables.SelectModelsCallable;
import com.fenmeria.sync.services.nodes.models.results.SelectModelsResult;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class NodeModelsService implements NodeModelsServiceInterface {

    private final static String LOG_TAG = NodeModelsService.class.getSimpleName();
    private ConnectionService connectionService;
    private ExecutorService executor;

    public NodeModelsService(ConnectionService connectionService) {
        this.connectionService = connectionService;
        // With one worker thread, concurrent selectModels calls on this instance run their queries
        // one after another.
        executor = Executors.newFixedThreadPool(1);
    }

    @Override
    public void selectModels(ServiceCallback<ArrayList<NodeModel>, Integer> callback) {
        try {
            Future<SelectModelsResult> future = executor.submit(
                    new SelectModelsCallable(connectionService.getLocalConnection()));
            SelectModelsResult result = future.get();
            // Any non-zero code from the callable, including its -1 for an SQL error, is reported
            // as -2; -1 here means the wait failed or the callable threw, and -3 means no local
            // connection could be obtained.
            if(result.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                callback.onSuccess(result.getModels());
            }
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-3);
        }
    }

}
