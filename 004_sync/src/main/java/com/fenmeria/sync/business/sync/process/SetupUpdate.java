/*
 * Runs a node setup update in two asynchronous stages on the injected executor. First it asks the
 * local service for the node connections matching nodesIds, then it submits one remote setup
 * update per connection. Progress, success and failure are reported through progressCaller. The
 * execute overloads differ only in how they fill nodesIds. Each overload stores progressCaller and
 * nodesIds in fields that the later tasks read when they run, so these must be set before
 * selectNodeConnection is called. With several connections, progressCaller receives one end signal
 * per connection, in the order the updates complete.
 */
package com.fenmeria.sync.business.sync.process;

import com.fenmeria.sync.business.sync.common.ProcessInterface;
import com.fenmeria.sync.business.sync.common.ProgressCallerInterface;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.sync.local.SyncLocalServiceInterface;
import com.fenmeria.sync.services.sync.remote.SyncRemoteServiceInterface;

import java.util.ArrayList;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;

import javax.validation.constraints.NotNull;

public final class SetupUpdate implements ProcessInterface {

    private SyncLocalServiceInterface localService;

    private SyncRemoteServiceInterface remoteService;

    private ExecutorService executor;

    private ProgressCallerInterface progressCaller;

    private Long nodeId = null;

    /**
     * Id filter handed to localService.selectNodes; each execute overload replaces it before the
     * selection task is submitted.
     */
    private ArrayList<Long> nodesIds = new ArrayList<>();

    public SetupUpdate(@NotNull SyncLocalServiceInterface localService, @NotNull SyncRemoteServiceInterface remoteService, @NotNull ExecutorService executor) {
        this.localService = localService;
        this.remoteService = remoteService;
        this.executor = executor;
    }

    @Override
    public void execute(@NotNull ProgressCallerInterface progressCaller) {
        // The cast selects the Long overload, because a bare null would be ambiguous with the
        // ArrayList overload.
        execute((Long) null, progressCaller);
    }

    @Override
    public void execute(Long nodeId, @NotNull ProgressCallerInterface progressCaller) {
        // The selection below is driven by nodesIds: the given id alone, or every node for null.
        this.nodeId = nodeId;
        // Clearing the field first stops a list left by an earlier run from carrying into a call
        // made with a null id.
        nodesIds = null;
        if (nodeId != null) {
            nodesIds = new ArrayList<>();
            nodesIds.add(nodeId);
        }
        this.progressCaller = progressCaller;
        progressCaller.defaultProgress("setup.update.start", true);
        selectNodeConnection();
    }

    @Override
    public void execute(ArrayList<Long> connectionsToSync, ProgressCallerInterface progressCaller) {
        // The caller's list is stored by reference, so changes made to it before the executor task
        // runs are seen by the selection.
        this.nodesIds = connectionsToSync;
        this.progressCaller = progressCaller;
        progressCaller.defaultProgress("setup.update.start", true);
        selectNodeConnection();
    }

    private void selectNodeConnection() {
        // Selection runs on the executor, so execute returns right after reporting the start
        // progress.
        executor.execute(() ->
                localService.selectNodes(new ServiceCallback<TreeSet<ServiceNodeConnection>, Integer>() {
                    @Override
                    public void onSuccess(TreeSet<ServiceNodeConnection> nodeConnectionTreeSet) {
                        // An empty result ends the whole process with success at once; a non-empty
                        // result sends no end signal here and leaves that to each per-connection
                        // update.
                        if (nodeConnectionTreeSet.size() > 0) {
                            progressCaller.defaultProgress("setup.update.select.node.connections.success");
                            for (ServiceNodeConnection node : nodeConnectionTreeSet) {
                                updateNodesSetup(node);
                            }
                        } else {
                            progressCaller.successProgress("setup.update.select.node.connections.no.connections.success");
                            progressCaller.success("setup.update.end.success");
                        }
                    }

                    @Override
                    public void onFailure(Integer integer) {
                        // The integer failure code is not used; every selection failure maps to
                        // the same two messages.
                        progressCaller.failureProgress("setup.update.select.node.connections.failure");
                        progressCaller.failure("setup.update.end.failure");
                    }
                }, nodesIds));
    }

    private void updateNodesSetup(ServiceNodeConnection connection) {
        // Each connection gets its own executor task, so updates can overlap and one failing does
        // not stop the others.
        executor.execute(() -> remoteService.updateNodeSetup(connection, new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                progressCaller.success("diff.sync.end.success");
            }

            @Override
            public void onFailure(Integer integer) {
                progressCaller.failure("setup.update.end.failure");
            }
        }));
    }

}
