/*
 * Manages node records in the local database. Each public method builds a Callable from the local
 * connection, runs it on a one-thread executor, blocks on the Future and reports through the
 * callback. Result codes are mapped the same way throughout: 0 goes to onSuccess, and -4 from
 * insert or update is passed through. Any other non-zero result becomes -2, an interrupted or
 * throwing task becomes -1, and a ConnectionException becomes -3. Node discovery is the only
 * two-step flow: it first fetches the default model id and then runs discovery with a progress
 * callback.
 */
package com.fenmeria.sync.services.nodes.local;

import com.fenmeria.sync.business.common.entities.Node;
import com.fenmeria.sync.services.common.ConfigurationService;
import com.fenmeria.sync.services.common.ConnectionException;
import com.fenmeria.sync.services.common.ConnectionService;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.ServiceCallbackWithProgress;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNode;
import com.fenmeria.sync.services.common.results.BaseResult;
import com.fenmeria.sync.services.nodes.local.callables.DeleteNodeCallable;
import com.fenmeria.sync.services.nodes.local.callables.DeleteNodesCallable;
import com.fenmeria.sync.services.nodes.local.callables.DiscoverNodesCallable;
import com.fenmeria.sync.services.nodes.local.callables.InsertNodeCallable;
import com.fenmeria.sync.services.nodes.local.callables.SelectDefaultModelCallable;
import com.fenmeria.sync.services.nodes.local.callables.SelectNodesCallable;
import com.fenmeria.sync.services.nodes.local.callables.UpdateNodeCallable;
import com.fenmeria.sync.services.nodes.local.results.DiscoverNodeResult;
import com.fenmeria.sync.services.nodes.local.results.DiscoverNodesResult;
import com.fenmeria.sync.services.nodes.local.results.SelectDefaultModelResult;
import com.fenmeria.sync.services.nodes.local.results.SelectNodesResult;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class NodesLocalService implements NodesLocalServiceInterface {

    private static final String LOG_TAG = NodesLocalService.class.getSimpleName();
    /**
     * Supplies the default database name, port, user, password and version that are stamped onto
     * inserted and updated nodes; it is also passed on to discovery.
     */
    private ConfigurationService configurationService;
    private ConnectionService connectionService;
    private ExecutorService executor;
    private ResourceBundle resourceBundle;

    public NodesLocalService(ConfigurationService configurationService, ConnectionService connectionService,
                             ResourceBundle resourceBundle) {

        this.configurationService = configurationService;
        this.connectionService = connectionService;
        // One worker thread serialises every database task of this instance. Because each method
        // blocks on get(), a single caller never has two of its own tasks in flight.
        this.executor = Executors.newFixedThreadPool(1);
        // Used only by the discovery task; the other operations do not read it.
        this.resourceBundle = resourceBundle;
    }

    public void discoverNodes(ServiceCallbackWithProgress<Integer, Integer, DiscoverNodeResult> serviceCallbackWithProgress, ArrayList<Node> knownNodes) {

        Connection connection;

        try {
            // One connection is fetched and shared by both discovery steps, so the model lookup
            // and the discovery run against the same local database.
            connection = this.connectionService.getLocalConnection();

            Future<SelectDefaultModelResult> future = executor.submit(new SelectDefaultModelCallable(connection));
            SelectDefaultModelResult defaultModelResult = future.get();

            // A failed default-model lookup ends the call with -2, and the discovery task is never
            // submitted.
            if (defaultModelResult.getResultCode() != 0) {
                serviceCallbackWithProgress.onFailure(-2);
                return;
            }

            // The same callback object is handed to the task, so the task can report progress
            // while this thread blocks on future2. onSuccess or onFailure is still called here,
            // after the task finishes.
            Future<DiscoverNodesResult> future2 = executor.submit(new DiscoverNodesCallable(connection, this.configurationService,
                    serviceCallbackWithProgress, defaultModelResult.getModelId(), this.resourceBundle, knownNodes));
            DiscoverNodesResult discoverNodesResult = future2.get();

            if (discoverNodesResult.getResultCode() != 0) {
                serviceCallbackWithProgress.onFailure(-2);
            } else {
                // In this branch the result code is 0, so onSuccess always receives 0.
                serviceCallbackWithProgress.onSuccess(discoverNodesResult.getResultCode());
            }
        } catch (InterruptedException | ExecutionException ex) {

            ServicesLog.logError(LOG_TAG, ex.getMessage());
            serviceCallbackWithProgress.onFailure(-1);
        } catch (ConnectionException ex) {

            ServicesLog.logError(LOG_TAG, ex.getMessage());
            serviceCallbackWithProgress.onFailure(-3);
        }
    }

    public void selectNodes(ServiceCallback<ArrayList<Node>, Integer> serviceCallback) {

        try {

            // The connection lookup happens before submission, so a ConnectionException is raised
            // on the caller's thread and nothing is queued.
            Future<SelectNodesResult> future = executor.submit(new SelectNodesCallable(this.connectionService.getLocalConnection()));
            SelectNodesResult selectNodesResult = future.get();

            if (selectNodesResult.getResultCode() != 0) {
                serviceCallback.onFailure(-2);
            } else {
                serviceCallback.onSuccess(selectNodesResult.getNodes());
            }
        } catch (InterruptedException | ExecutionException ex) {

            ServicesLog.logError(LOG_TAG, ex.getMessage());
            serviceCallback.onFailure(-1);

        } catch (ConnectionException ex) {

            ServicesLog.logError(LOG_TAG, ex.getMessage());
            serviceCallback.onFailure(-3);
        }
    }

    public void insertNodeRow(Node node, ServiceCallback<Integer, Integer> serviceCallback) {

        try {
            // No id is copied onto the new record.
            ServiceNode newNode = new ServiceNode();
            newNode.setIpAddress(node.getIpAddress());
            newNode.setName(node.getName());
            newNode.setNumber(node.getNumber());
            newNode.setDescription(node.getDescription());
            newNode.setStatus(node.getStatus());
            newNode.setModelId(node.getModelId());
            // The database connection settings and the version come from configuration rather than
            // from the Node, so every inserted node gets the same defaults.
            newNode.setDbName(this.configurationService.getDefaultDBName());
            newNode.setDbPort(this.configurationService.getDefaultDBPort());
            newNode.setDbUser(this.configurationService.getDefaultDBUser());
            newNode.setDbPass(this.configurationService.getDefaultDBPassword());
            newNode.setVersion(this.configurationService.getDefaultVersion());

            Future<BaseResult> future = executor.submit(new InsertNodeCallable(this.connectionService.getLocalConnection(), newNode));
            BaseResult insertResult = future.get();

            // Code -4 is forwarded unchanged so the caller can tell it apart from the generic
            // failure -2. Every other non-zero code is collapsed into -2.
            if (insertResult.getResultCode() == -4) {
                serviceCallback.onFailure(insertResult.getResultCode());
            } else if (insertResult.getResultCode() != 0) {
                serviceCallback.onFailure(-2);
            } else {
                serviceCallback.onSuccess(insertResult.getResultCode());
            }
        } catch (InterruptedException | ExecutionException ex) {

            ServicesLog.logError(LOG_TAG, ex.getMessage());
            serviceCallback.onFailure(-1);

        } catch (ConnectionException ex) {

            ServicesLog.logError(LOG_TAG, ex.getMessage());
            serviceCallback.onFailure(-3);
        }
    }

    public void updateNodeRow(Node node, ServiceCallback<Integer, Integer> serviceCallback) {

        try {

            ServiceNode nodeToUpdate = new ServiceNode();
            // Unlike insertNodeRow, the id is copied here while status and version are not, so
            // those two fields stay unset on the record given to the update task.
            nodeToUpdate.setId(node.getId());
            nodeToUpdate.setIpAddress(node.getIpAddress());
            nodeToUpdate.setName(node.getName());
            nodeToUpdate.setNumber(node.getNumber());
            nodeToUpdate.setModelId(node.getModelId());
            nodeToUpdate.setDescription(node.getDescription());
            // The database settings come from configuration again, not from the Node.
            nodeToUpdate.setDbName(this.configurationService.getDefaultDBName());
            nodeToUpdate.setDbPort(this.configurationService.getDefaultDBPort());
            nodeToUpdate.setDbUser(this.configurationService.getDefaultDBUser());
            nodeToUpdate.setDbPass(this.configurationService.getDefaultDBPassword());

            Future<BaseResult> future = executor.submit(new UpdateNodeCallable(this.connectionService.getLocalConnection(), nodeToUpdate));
            BaseResult updateResult = future.get();

            // Same mapping as insertNodeRow: -4 passes through, and other non-zero codes become
            // -2.
            if (updateResult.getResultCode() == -4) {
                serviceCallback.onFailure(updateResult.getResultCode());
            } else if (updateResult.getResultCode() != 0) {
                serviceCallback.onFailure(-2);
            } else {
                serviceCallback.onSuccess(updateResult.getResultCode());
            }
        } catch (InterruptedException | ExecutionException ex) {

            ServicesLog.logError(LOG_TAG, ex.getMessage());
            serviceCallback.onFailure(-1);

        } catch (ConnectionException ex) {

            ServicesLog.logError(LOG_TAG, ex.getMessage());
            serviceCallback.onFailure(-3);
        }
    }

    public void deleteNodeRow(long id, ServiceCallback<Integer, Integer> serviceCallback) {

        try {

            // Unlike insert and update, no code is passed through here; any non-zero task result
            // becomes -2.
            Future<BaseResult> future = executor.submit(new DeleteNodeCallable(this.connectionService.getLocalConnection(), id));
            BaseResult deleteResult = future.get();

            if (deleteResult.getResultCode() != 0) {
                serviceCallback.onFailure(-2);
            } else {
                serviceCallback.onSuccess(deleteResult.getResultCode());
            }
        } catch (InterruptedException | ExecutionException ex) {

            ServicesLog.logError(LOG_TAG, ex.getMessage());
            serviceCallback.onFailure(-1);

        } catch (ConnectionException ex) {

            ServicesLog.logError(LOG_TAG, ex.getMessage());
            serviceCallback.onFailure(-3);
        }
    }

    public void deleteNodes(ArrayList<Long> nodeIds, ServiceCallback<Integer, Integer> serviceCallback) {

        try {

            // The whole id list is handed to a single task, so the caller gets one result code for
            // the batch rather than one per id.
            Future<BaseResult> future = executor.submit(new DeleteNodesCallable(this.connectionService.getLocalConnection(), nodeIds));
            BaseResult deleteResult = future.get();

            if (deleteResult.getResultCode() != 0) {
                serviceCallback.onFailure(-2);
            } else {
                serviceCallback.onSuccess(deleteResult.getResultCode());
            }
        } catch (InterruptedException | ExecutionException ex) {

            ServicesLog.logError(LOG_TAG, ex.getMessage());
            serviceCallback.onFailure(-1);

        } catch (ConnectionException ex) {

            ServicesLog.logError(LOG_TAG, ex.getMessage());
            serviceCallback.onFailure(-3);
        }
    }
}
