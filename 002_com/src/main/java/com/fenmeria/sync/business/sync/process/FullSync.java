package com.fenmeria.sync.business.sync.process;

import com.fenmeria.sync.business.sync.common.ProcessInterface;
import com.fenmeria.sync.business.sync.common.ProgressCallerInterface;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.entities.ServiceNodeStatus;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.entities.ServiceTableData;
import com.fenmeria.sync.services.common.results.BaseResult;
import com.fenmeria.sync.services.sync.local.SyncLocalServiceInterface;
import com.fenmeria.sync.services.sync.remote.SyncRemoteServiceInterface;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.validation.constraints.NotNull;

/**
 * Full synchronization between master and nodes.
 */
public final class FullSync implements ProcessInterface {

    // Local service.
    private SyncLocalServiceInterface localService;
    // Remote service.
    private SyncRemoteServiceInterface remoteService;
    // Thread executer.
    private ExecutorService executor;
    // Process for the synchronization of each node.
    private ExecutorService syncExecutor;
    // Object to keep track of the progress.
    private ProgressCallerInterface progressCaller;
    // Id of the node to synchronize.
    private Long nodeId = null;
    // Ids of the nodes to synchronize.
    private ArrayList<Long> nodeIds = new ArrayList<>();

    /**
     * Full sync initialization.
     * @param localService local service with business.
     * @param remoteService remote service with business.
     * @param executor general thread executer.
     */
    public FullSync(
            @NotNull SyncLocalServiceInterface localService,
            @NotNull SyncRemoteServiceInterface remoteService,
            @NotNull ExecutorService executor
    ) {
        this.localService = localService;
        this.remoteService = remoteService;
        this.executor = executor;
        // One worker thread, so the node tasks submitted in syncNodes run one at a time in
        // submission order. Every other step runs on the shared executor.
        syncExecutor = Executors.newFixedThreadPool(1);
    }

    /**
     * Execute full sync for all nodes.
     * @param progressCaller caller for progress.
     */
    @Override
    public void execute(ProgressCallerInterface progressCaller) {
        // The cast selects the single-node overload; a bare null would be ambiguous with the
        // ArrayList overload.
        execute((Long) null, progressCaller);
    }

    /**
     * Execute full sync for a specific node.
     * @param nodeId id of the node.
     * @param progressCaller caller for progress.
     */
    @Override
    public void execute(Long nodeId, @NotNull ProgressCallerInterface progressCaller){
        this.nodeId = nodeId;
        this.progressCaller = progressCaller;
        nodeIds.add(nodeId);
        progressCaller.defaultProgress("full.sync.start", true);
        if(nodeId == null) {
            PingNode(null);
        } else {
            PingNode(nodeIds);
        }
    }

    /**
     * Execute full sync for a list of nodes.
     * @param nodeIds list of nodes ids.
     * @param progressCaller caller for progress.
     */
    @Override
    public void execute(ArrayList<Long> nodeIds, ProgressCallerInterface progressCaller) {
        // The caller's list is kept, not copied, so ids of unreachable nodes removed in PingNode
        // also vanish from it.
        this.nodeIds = nodeIds;
        this.progressCaller = progressCaller;
        progressCaller.defaultProgress("diff.sync.start", true);
        PingNode(this.nodeIds);
    }

    /**
     * Ping the selected node connections.
     * Unreachable nodes are dropped from the list and their status is updated.
     * @param nodesIds list of nodes ids, null for all nodes.
     */
    private void PingNode(ArrayList<Long> nodesIds){
        // Each step is queued on the shared executor, so execute returns at once and results reach
        // the caller only through progressCaller.
        executor.execute(() -> localService.selectNodes(new ServiceCallback<TreeSet<ServiceNodeConnection>, Integer>() {
            @Override
            public void onSuccess(TreeSet<ServiceNodeConnection> nodeConnections) {
                ArrayList<String> nodeIps = new ArrayList<>();
                if(nodeConnections.size() > 0) {
                    // With no id list, nodeIds is rebuilt from every returned connection, so
                    // the reachability pass has a complete list to prune.
                    if (nodesIds == null) {
                        ArrayList<Long> nodes = new ArrayList<>();
                        for (ServiceNodeConnection node : nodeConnections) {
                            nodes.add(node.getId());
                        }
                        nodeIds = nodes;
                    }
                    // A host that cannot be resolved or probed counts as unreachable, and the
                    // later hosts are still probed.
                    for (ServiceNodeConnection node : nodeConnections) {
                        String host = node.getIpAddress();
                        int cont = 0;
                        try {
                            InetAddress inetAddress = InetAddress.getByName(host);
                            // Each host gets 5 probes of up to 500 ms, and a single answer is
                            // enough to count it as reachable. Hosts are probed one after another,
                            // so 4 silent hosts add about 4 × 5 × 500 ms = 10 s before updateDb.
                            for (int i = 0; i < 5; i++) {
                                boolean reachable = inetAddress.isReachable(500);
                                if (reachable) {
                                    cont++;
                                }
                            }
                        } catch (IOException e) {}
                        if (cont > 0) {
                            nodeIps.add(host);
                            cont = 0;
                        } else {
                            // An unreachable node loses its id here, so a later selection by
                            // nodeIds skips it. It is also stored with status 4.
                            for (int i = 0; i < nodeIds.size(); i++) {
                                if (nodeIds.get(i) == node.getId()) {
                                    nodeIds.remove(i);
                                }
                            }
                            node.setStatus(4);
                            updateSyncedNodeSyncStatus(node, node.getStatus());

                        }
                    }
                } else {
                    progressCaller
                            .successProgress("verify.status.select.node.connections.no.connections.success");
                    progressCaller.success("verify.status.end.success");
                    return;
                }
                // Continue only while some id is left. If every node was dropped, the run ends as
                // a success with nothing synced.
                if(nodeIds.size() > 0){
                    // Only the addresses that answered a probe are passed on.
                    updateDb(nodeIps);
                }else{
                    progressCaller
                            .successProgress("verify.status.select.node.connections.no.connections.success");
                    progressCaller.success("verify.status.end.success");
                }
            }

            @Override
            public void onFailure(Integer data) {
                progressCaller
                        .failureProgress("verify.status.select.node.connections.failure");
                progressCaller.failure("verify.status.end.failure");
            }
        },nodesIds));
    }

    /**
     * Update the database.
     * @param nodeIps addresses of the reachable nodes.
     */
    private void updateDb(ArrayList<String> nodeIps){
        executor.execute(() -> localService.updateDb(new ServiceCallback<Integer, Integer>(){
            @Override
            public void onSuccess(Integer data) {
                progressCaller.defaultProgress("db.update.success");
                deleteOldLogs();
            }

            @Override
            public void onFailure(Integer data) {
                progressCaller.failure("full.sync.end.failure");
            }
        },nodeIps, System.getProperty("os.name")));
    }

    /**
     * Delete old logs and continue with the node selection.
     */
    private void deleteOldLogs(){
        executor.execute(() -> localService.deleteOldLogs(new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {
                progressCaller
                        .defaultProgress("full.sync.delete.old.logs.success");
                // nodeId is non-null only after the single-node execute, which loads just that
                // node. Otherwise the pruned nodeIds list drives the selection.
                if(nodeId != null){
                    selectNodeConnection();
                }else {
                    selectNodeConnections();
                }
            }

            // A failed log cleanup is reported but does not stop the run; it continues exactly as
            // on success.
            @Override
            public void onFailure(Integer data) {
                progressCaller
                        .failureProgress("full.sync.delete.old.logs.failure");
                if(nodeId != null){
                    selectNodeConnection();
                }else {
                    selectNodeConnections();
                }
            }
        }));
    }

    /**
     * Get node to synchronize.
     */
    private void selectNodeConnection() {
        executor.execute(() -> localService.selectNode(nodeId, new ServiceCallback<ServiceNodeConnection, Integer>() {
            @Override
            public void onSuccess(ServiceNodeConnection nodeConnection) {
                // Wrapped in a set so both selection paths hand the same type to
                // selectServiceTables.
                TreeSet<ServiceNodeConnection> nodeConnections = new TreeSet<>();
                nodeConnections.add(nodeConnection);
                progressCaller.defaultProgress("full.sync.select.node.connections.success");
                selectServiceTables(nodeConnections);
            }
            @Override
            public void onFailure(Integer data) {
                progressCaller.failureProgress("v.sync.select.node.connections.failure");
                progressCaller.failure("full.sync.end.failure");
            }
        }));
    }

    /**
     * Get all nodes to synchronize.
     */
    private void selectNodeConnections() {
        executor.execute(() -> localService.selectNodes(new ServiceCallback<TreeSet<ServiceNodeConnection>, Integer>() {
            @Override
            public void onSuccess(TreeSet<ServiceNodeConnection> nodeConnections) {
                if(nodeConnections.size() > 0) {
                    progressCaller
                            .defaultProgress("full.sync.select.node.connections.success");
                    selectServiceTables(nodeConnections);
                } else {
                    progressCaller
                            .successProgress("full.sync.select.node.connections.no.connections.success");
                    progressCaller.success("full.sync.end.success");
                }
            }

            @Override
            public void onFailure(Integer data) {
                progressCaller
                        .failureProgress("full.sync.select.node.connections.failure");
                progressCaller.failure("full.sync.end.failure");
            }
        }, nodeIds));
    }

    /**
     * Select the tables to synchronize for the retrieved nodes.
     * @param nodeConnections to synchronize.
     */
    private void selectServiceTables(TreeSet<ServiceNodeConnection> nodeConnections){
        executor.execute(() -> localService.selectTables("2", new ServiceCallback<TreeSet<ServiceTable>, Integer>() {
            @Override
            public void onSuccess(TreeSet<ServiceTable> localTables) {
                progressCaller
                        .defaultProgress("full.sync.select.service.tables.success");
                createHashFunctionInMaster(nodeConnections, localTables);
            }
            @Override
            public void onFailure(Integer data) {
                progressCaller
                        .failureProgress("full.sync.select.service.tables.failure");
                progressCaller.failure("full.sync.end.failure");
            }
        }));
    }

    /**
     * Create the hash function in the master.
     * @param nodeConnections connections to synchronize.
     * @param localTables local tables to sync from nodes.
     */
    private void createHashFunctionInMaster(TreeSet<ServiceNodeConnection> nodeConnections,
                                            TreeSet<ServiceTable> localTables){
        // Each step starts only from the success callback of the previous one. Any failure in this
        // chain reports full.sync.end.failure and stops there.
        executor.execute(() -> remoteService.createHashFunctionInMaster(new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {
                progressCaller
                        .defaultProgress("full.sync.create.master.hash.function.success");
                selectMasterTableHashes(nodeConnections, localTables);
            }
            @Override
            public void onFailure(Integer data) {
                progressCaller
                        .failureProgress("full.sync.create.master.hash.function.failure");
                progressCaller.failure("full.sync.end.failure");
            }
        }));
    }

    /**
     * Select all master table hashes to pass to the nodes
     * @param nodeConnections connections to synchronize.
     * @param localTables local tables to sync from nodes.
     */
    private void selectMasterTableHashes(TreeSet<ServiceNodeConnection> nodeConnections,
                                         TreeSet<ServiceTable> localTables){
        executor.execute(() -> remoteService.selectMasterTableHashes(localTables, new ServiceCallback<TreeSet<ServiceTable>, Integer>() {
            @Override
            public void onSuccess(TreeSet<ServiceTable> masterTables) {
                progressCaller
                        .defaultProgress("full.sync.select.master.table.hash.success");
                // From here on, the set returned with the master hashes travels under the name
                // localTables. The set first read from the local service is not used again.
                selectMasterData(nodeConnections, masterTables);
            }
            @Override
            public void onFailure(Integer data) {
                progressCaller
                        .failureProgress("full.sync.select.master.table.hash.failure");
                progressCaller.failure("full.sync.end.failure");
            }
        }));
    }

    /**
     * Select all master data.
     * @param nodeConnections connections to synchronize.
     * @param localTables local tables to sync from nodes.
     */
    private void selectMasterData(TreeSet<ServiceNodeConnection> nodeConnections,
                                  TreeSet<ServiceTable> localTables){
        executor.execute(() -> remoteService.selectMasterData(localTables, new ServiceCallback<LinkedHashMap<Integer, ServiceTableData>, Integer>() {
            @Override
            public void onSuccess(LinkedHashMap<Integer, ServiceTableData> masterTableData) {
                progressCaller
                        .defaultProgress("full.sync.select.master.data.success");
                createHashFunctionInNodes(nodeConnections, localTables, masterTableData);
            }
            @Override
            public void onFailure(Integer data) {
                progressCaller
                        .failureProgress("full.sync.select.master.data.failure");
                progressCaller.failure("full.sync.end.failure");
            }
        }));
    }

    /**
     * Creates the hash function in the nodes.
     * Nodes reported with status 0 or 4 are left out of the synchronization.
     * @param nodeConnections connections to synchronize.
     * @param localTables local tables to sync from nodes.
     * @param masterTableData data to synchronize among tables.
     */
    private void createHashFunctionInNodes(TreeSet<ServiceNodeConnection> nodeConnections,
                                            TreeSet<ServiceTable> localTables,
                                            LinkedHashMap<Integer, ServiceTableData> masterTableData){
        executor.execute(() -> remoteService.createHashFunctionInNodes(nodeConnections, new ServiceCallback<ArrayList<ServiceNodeStatus>, Integer>() {
            @Override
            public void onSuccess(ArrayList<ServiceNodeStatus> nodesStatus) {
                progressCaller
                        .defaultProgress("diff.sync.create.hash.function.in.nodes.success");
                ArrayList<ServiceNodeConnection> temp = new ArrayList<>(nodeConnections);
                for(ServiceNodeStatus nodeStatus: nodesStatus) {
                    // Status 4 is also what PingNode stores for unreachable nodes. Nodes reported
                    // with 0 or 4 get that status stored and are taken out of the set, so
                    // syncNodes only sees the rest.
                    if (nodeStatus.getStatus() == 0 ||
                            nodeStatus.getStatus() == 4) {
                        ServiceNodeConnection nodeConnection = new ServiceNodeConnection(
                                nodeStatus.getId());
                        // The key holds only the id, so this lookup and the removal below find the
                        // node only if ServiceNodeConnection equality and ordering go by id. With
                        // no match, indexOf gives -1 and get throws. The list copy is used because
                        // a TreeSet has no get and the set is shrunk inside this loop.
                        ServiceNodeConnection node = temp.get(temp.indexOf(nodeConnection));
                        nodeConnections.remove(nodeConnection);
                        updateNodeSyncStatus(node, nodeStatus.getStatus());
                    }
                }
                syncNodes(nodeConnections, localTables, masterTableData);
            }
            @Override
            public void onFailure(Integer data) {
                progressCaller
                        .failureProgress("diff.sync.create.hash.function.in.nodes.failure");
                // On failure syncNodes is not reached, and every node in the set is marked 0 in
                // one batch update.
                ArrayList<ServiceNodeStatus> nodesStatus = new ArrayList<>();
                for(ServiceNodeConnection nodeSyncStatus: nodeConnections){
                    nodesStatus.add(new ServiceNodeStatus(nodeSyncStatus.getId(), 0));
                }
                updateNodesSyncStatus(nodesStatus);
            }
        }));
    }

    /**
     * Perform each node synchronization in background, waiting until all are finished
     * @param nodeConnections connections to synchronize.
     * @param localTables local tables to sync from nodes.
     * @param masterTableData data to synchronize among tables.
     */
    private void syncNodes(TreeSet<ServiceNodeConnection> nodeConnections,
                           TreeSet<ServiceTable> localTables,
                           LinkedHashMap<Integer, ServiceTableData> masterTableData) {
        Set<Future<BaseResult>> set = new HashSet<>();
        for (ServiceNodeConnection nodeConnection : nodeConnections) {
            Future<BaseResult> future = syncExecutor
                    .submit(() -> {
                        truncateNodeTables(nodeConnection, localTables, masterTableData);
                        // The result is always 0. A node's real outcome is recorded through its
                        // status update, not through this future.
                        return new BaseResult(0);
                    });
            set.add(future);
        }
        // Waits for every task. A task that throws does not stop the wait for the others or the
        // final success message.
        for (Future<BaseResult> future : set) {
            try {
                BaseResult result = future.get();
            } catch (InterruptedException | ExecutionException | NullPointerException e) {
            }
        }
        syncExecutor.shutdown();
        // If every node was excluded, the set is empty and success is reported at once.
        progressCaller.success("full.sync.end.success");
    }

    /**
     * Truncate node tables where data from master will be loaded
     * @param nodeConnection connection to be synchronized.
     * @param localTables local tables to sync from nodes.
     * @param masterTableData data to synchronize among tables.
     */
    private void truncateNodeTables(ServiceNodeConnection nodeConnection,
                                    TreeSet<ServiceTable> localTables,
                                    LinkedHashMap<Integer, ServiceTableData> masterTableData) {
        remoteService.truncateTables(nodeConnection, localTables, new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {
                progressCaller.nodeDefaultProgress("full.sync.truncate.node.tables.success", nodeConnection);
                updateNodeWithTableData(nodeConnection, localTables, masterTableData);
            }

            @Override
            public void onFailure(Integer data) {
                progressCaller.nodeFailureProgress("full.sync.truncate.node.tables.failure", nodeConnection);
                syncFailure(nodeConnection, data);
            }
        });
    }

    /**
     * Insert data to node, leaving out the invoice tables.
     * @param nodeConnection connection to be synchronized.
     * @param localTables local tables to sync from nodes.
     * @param totalTableRowDataNotSynced data to synchronize among tables.
     */
    private void updateNodeWithTableData(ServiceNodeConnection nodeConnection,
                                         TreeSet<ServiceTable> localTables,
                                         LinkedHashMap<Integer, ServiceTableData> totalTableRowDataNotSynced) {
        // Iterates over an array copy because removing from the TreeSet while walking it directly
        // would throw ConcurrentModificationException. The set is shared with every other node's
        // task, so the invoice tables are dropped from it for all nodes, not only this one.
        for(Object object: localTables.toArray()){
            ServiceTable table = (ServiceTable) object;
            if(table.getName().equals("invoice") || table.getName().equals("invoiceline")) {
                localTables.remove(table);
            }
        }
        remoteService.updateNodeWithUpdatedData(nodeConnection, localTables, true, totalTableRowDataNotSynced, new ServiceCallback<Boolean, Integer>() {
            @Override
            public void onSuccess(Boolean isPartial) {
                progressCaller.nodeDefaultProgress("full.sync.update.node.with.table.data.success", nodeConnection);
                // A partial load is stored as status 2, a complete one as 3.
                updateSyncedNodeSyncStatus(nodeConnection, isPartial ? 2 : 3);
            }

            @Override
            public void onFailure(Integer data) {
                progressCaller.nodeFailureProgress("full.sync.update.node.with.table.data.failure", nodeConnection);
                syncFailure(nodeConnection, data);
            }
        });
    }

    /**
     * Failure reason
     * @param nodeConnection connection to be synchronized.
     * @param data failure reason.
     */
    private void syncFailure(ServiceNodeConnection nodeConnection, Integer data) {
        // Failure code -3 maps to status 4. Any other code, e.g. -1, maps to 2, the same status as
        // a partial load.
        int status = 2;
        // Switching on the Integer unboxes it, so a null failure code throws NullPointerException.
        switch (data) {
            case -3:
                status = 4;
                break;
            default:
                break;
        }
        updateNodeSyncStatus(nodeConnection, status);
    }

    /**
     * Update synchronization statuses of nodes.
     * @param nodesStatus connection to be synchronized with a status.
     */
    private void updateNodesSyncStatus(ArrayList<ServiceNodeStatus> nodesStatus) {
        executor.execute(() -> localService.updateNodesSyncStatus(nodesStatus, new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {
                progressCaller
                        .defaultProgress("full.sync.update.nodes.sync.status.success");
                progressCaller.failure("full.sync.end.failure");
            }
            @Override
            public void onFailure(Integer data) {
                progressCaller
                        .failureProgress("full.sync.update.nodes.sync.status.failure");
                progressCaller.failure("full.sync.end.failure");
            }
        }));
    }

    /**
     * Update sync status of the node.
     * @param nodeConnection connection to be synchronized.
     * @param status resultant status.
     */
    private void updateNodeSyncStatus(ServiceNodeConnection nodeConnection, int status) {
        // Update the synchronization status for a node.
        localService.updateSynchronizationNodeSyncStatus(new ServiceNodeStatus(nodeConnection.getId(), status), new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {
                progressCaller.nodeStatusUpdate(nodeConnection, status);
                progressCaller
                        .nodeSuccessProgress("full.sync.update.nodes.status.success", nodeConnection, status);
            }

            @Override
            public void onFailure(Integer data) {
                // The caller gets the intended status even when storing it failed, so its view may
                // differ from the stored one.
                progressCaller.nodeStatusUpdate(nodeConnection, status);
                progressCaller
                        .nodeFailureProgress("full.sync.update.nodes.status.failure", nodeConnection, status);
            }
        });
    }

    /**
     * Update sync status of the node.
     * @param nodeConnection connection to be synchronized.
     * @param status resultant status.
     */
    private void updateSyncedNodeSyncStatus(ServiceNodeConnection nodeConnection, int status) {
        // Update the synchronization status for a node.
        localService.updateSynchronizationNodeSyncStatus(new ServiceNodeStatus(nodeConnection.getId(), status), new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {
                progressCaller.nodeStatusUpdate(nodeConnection, status);
                progressCaller
                        .nodeSuccessProgress("full.sync.update.nodes.status.success", nodeConnection, status);
            }

            @Override
            public void onFailure(Integer data) {
                // Same as on success: the caller is told the intended status even though it was
                // not stored.
                progressCaller.nodeStatusUpdate(nodeConnection, status);
                progressCaller
                        .nodeFailureProgress("full.sync.update.nodes.status.failure", nodeConnection, status);
            }
        });
    }

}
