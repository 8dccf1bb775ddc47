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

/**
 * Class with the process to orchestrate the setup update among all nodes.
 */
public final class SetupUpdate implements ProcessInterface {

    // Local service.
    private SyncLocalServiceInterface localService;
    // Remote service.
    private SyncRemoteServiceInterface remoteService;
    // Thread executer.
    private ExecutorService executor;
    // Object to keep track of the progress.
    private ProgressCallerInterface progressCaller;
    // Id of the node to synchronize.
    private Long nodeId = null;
    // Ids of the nodes to update.
    private ArrayList<Long> nodesIds = new ArrayList<>();

    /**
     * Setup update initialization.
     * @param localService local service with business.
     * @param remoteService remote service with business.
     * @param executor general thread executer.
     */
    public SetupUpdate(
            @NotNull SyncLocalServiceInterface localService,
            @NotNull SyncRemoteServiceInterface remoteService,
            @NotNull ExecutorService executor
    ) {
        this.localService = localService;
        this.remoteService = remoteService;
        // There is no pool of its own: every step, including the per-node updates, runs on this
        // executor.
        this.executor = executor;
    }

    /**
     * Execute all setup updates for all nodes.
     * @param progressCaller caller for progress.
     */
    @Override
    public void execute(@NotNull ProgressCallerInterface progressCaller) {
        // The cast picks the single-node overload; a bare null would be ambiguous with the
        // ArrayList overload.
        execute((Long) null, progressCaller);
    }

    /**
     * Execute setup update for a specific node.
     * @param nodeId id of the node.
     * @param progressCaller caller for progress.
     */
    @Override
    public void execute(Long nodeId, @NotNull ProgressCallerInterface progressCaller) {
        this.nodeId = nodeId;
        nodesIds = null;
        if(nodeId != null) {
            nodesIds = new ArrayList<>();
            nodesIds.add(nodeId);
        }
        this.progressCaller = progressCaller;
        progressCaller.defaultProgress("setup.update.start", true);
        selectNodeConnection();
    }

    /**
     * Execute setup update for a list of nodes.
     * @param nodes list of nodes ids.
     * @param progressCaller caller for progress.
     */
    @Override
    public void execute(ArrayList<Long> nodes, ProgressCallerInterface progressCaller){
        // The list is kept by reference and handed to selectNodes as the selection filter.
        nodesIds = nodes;
        this.progressCaller = progressCaller;
        progressCaller.defaultProgress("setup.update.start", true);
        selectNodeConnection();
    }

    /**
     * Get all nodes to update the setup.
     */
    private void selectNodeConnection() {
        executor.execute(() -> localService.selectNodes(new ServiceCallback<TreeSet<ServiceNodeConnection>, Integer>() {
            @Override
            public void onSuccess(TreeSet<ServiceNodeConnection> nodeConnections) {
                // With no nodes, the run ends as a success without contacting any.
                if(nodeConnections.size() > 0) {
                    progressCaller
                            .defaultProgress("setup.update.select.node.connections.success");
                    // Each node is updated by its own task on the shared executor, so updates may
                    // overlap. Each task reports its own end message, so with 3 nodes the caller
                    // can receive 3 success or failure ends.
                    for(ServiceNodeConnection node : nodeConnections) {
                        updateNodesSetup(node);
                    }
                } else {
                    progressCaller
                            .successProgress("setup.update.select.node.connections.no.connections.success");
                    progressCaller.success("setup.update.end.success");
                }
            }
            @Override
            public void onFailure(Integer data) {
                progressCaller
                        .failureProgress("setup.update.select.node.connections.failure");
                progressCaller.failure("setup.update.end.failure");
            }
        }, nodesIds));
    }

    /**
     * Update a node setup by calling a remote service.
     * @param nodeConnection node to update.
     */
    private void updateNodesSetup(ServiceNodeConnection nodeConnection) {
        executor.execute(() -> remoteService.updateNodeSetup(nodeConnection, new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {
                // Each node's completion reports the end of the whole update on its own; results
                // are not combined.
                progressCaller.success("setup.update.end.success");
            }
            @Override
            public void onFailure(Integer data) {
                progressCaller.failure("setup.update.end.failure");
            }
        }));
    }

}
