/*
 * Runs a differential synchronization as a chain of asynchronous steps, where each step queues the
 * next from its callback's onSuccess and any failure reports through progressCaller and stops the
 * chain. Node selection comes first: pinging nodes, updating the local database with reachable
 * addresses, clearing old logs and running an external command. The local copy is then checked
 * against the master by table hashes, and out-of-date tables are truncated and refilled with
 * master data. Next, hash functions are created on the nodes and their hashes compared, and each
 * node that still differs gets its own thread in syncNodes for an update phase and a delete phase.
 * The execute overloads set nodeId, nodeIds and progressCaller, which every later step reads.
 */
package com.fenmeria.sync.business.sync.process;

import com.fenmeria.sync.business.sync.common.ProcessInterface;
import com.fenmeria.sync.business.sync.common.ProgressCallerInterface;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.entities.ServiceNodeStatus;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.entities.ServiceTableData;
import com.fenmeria.sync.services.common.entities.ServiceTableRow;
import com.fenmeria.sync.services.common.results.BaseResult;
import com.fenmeria.sync.services.sync.local.SyncLocalServiceInterface;
import com.fenmeria.sync.services.sync.remote.SyncRemoteServiceInterface;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import javax.validation.constraints.NotNull;

/**
 * Each step hands its service call to the injected executor, so the call order depends on each
 * callback starting the next step. Apart from the execute overloads, every method is private and
 * reached only from another step's callback.
 */
public final class DiffSync implements ProcessInterface {

    /**
     * Local service used for node selection, local table hashes, truncation, record ids and every
     * stored node status.
     */
    private SyncLocalServiceInterface localService;
    /**
     * Remote service used for the master and node side: hash functions, master data, node updates,
     * deletions and dblink functions.
     */
    private SyncRemoteServiceInterface remoteService;
    /**
     * Pool that runs the top-level steps. The per-node update chain does not use it until it
     * returns here in selectServiceTablesForDelete.
     */
    private ExecutorService executor;
    /**
     * Null until syncNodes creates a fresh pool sized to the node count for that call.
     */
    private ExecutorService syncExecutor;
    /**
     * Set by each execute overload and read by every callback, so progress from one run goes to
     * the caller of the latest execute.
     */
    private ProgressCallerInterface progressCaller;
    /**
     * Non-null only after execute(Long, ...) with a non-null id; beforeSync picks the single-node
     * path or the list path by this value.
     */
    private Long nodeId = null;
    /**
     * Ids handed to selectNodeConnections. PingNode may replace this list with every selected id
     * and removes the ids of nodes that did not answer.
     */
    private ArrayList<Long> nodeIds = new ArrayList<>();
    /**
     * Read only when building the alert for failure code -4 in selectTotalDataToUpdateOnNode.
     */
    private ResourceBundle resourceBundle;

    private enum PROCESS_TYPE {
        DIFF_SYNC, DIFF_DELETE;
    }

    /**
     * Keeps the services and executor for later steps; syncExecutor is left null because syncNodes
     * makes its own pool per call.
     */
    public DiffSync(@NotNull SyncLocalServiceInterface localService,
                    @NotNull SyncRemoteServiceInterface remoteService,
                    @NotNull ExecutorService executor, ResourceBundle resourceBundle) {

        this.localService = localService;
        this.remoteService = remoteService;
        this.executor = executor;
        this.syncExecutor = null;
        this.resourceBundle = resourceBundle;
    }

    /**
     * Delegates with a null id, which leads to PingNode(null), so the run covers every node the
     * local service returns.
     */
    @Override
    public void execute(@NotNull ProgressCallerInterface progressCaller) {

        this.execute((Long) null, progressCaller);
    }

    /**
     * A null id leaves one null element in nodeIds, but PingNode(null) then rebuilds nodeIds from
     * the selected connections before anything reads it.
     */
    @Override
    public void execute(Long nodeId, @NotNull ProgressCallerInterface progressCaller) {

        this.progressCaller = progressCaller;
        this.nodeId = nodeId;
        // The id alone, in a new list: a list of an earlier run may be the manager's own.
        nodeIds = new ArrayList<>();
        nodeIds.add(nodeId);
        progressCaller.defaultProgress("diff.sync.start", true);
        // Passing null rather than the one-element list is what makes PingNode's onSuccess rebuild
        // nodeIds from every returned connection.
        if (nodeId == null) {
            PingNode(null);
        } else {
            PingNode(nodeIds);
        }
    }

    /**
     * The list is kept as the same object, not copied, so ids that PingNode removes for
     * unreachable nodes disappear from the list the caller passed in.
     */
    @Override
    public void execute(ArrayList<Long> nodeIds, ProgressCallerInterface progressCaller) {

        this.nodeIds = nodeIds;
        // No single id: beforeSync takes the list's path, whatever an earlier call left here.
        this.nodeId = null;
        this.progressCaller = progressCaller;
        progressCaller.defaultProgress("diff.sync.start", true);
        PingNode(this.nodeIds);
    }

    /**
     * Selects the connections for nodesIds, pings each host, collects the hosts that answered and
     * moves on to updateDb with them. Nodes that did not answer are dropped from nodeIds and
     * stored as status 4. If no ids remain, the run ends as a success without updating anything.
     */
    private void PingNode(ArrayList<Long> nodesIds) {

        executor.execute(() -> {

            localService.selectNodes(new ServiceCallback<TreeSet<ServiceNodeConnection>, Integer>() {
                @Override
                public void onSuccess(TreeSet<ServiceNodeConnection> nodeConnections) {

                    // Raw list of host strings for nodes that answered at least one ping; it
                    // becomes the argument of updateDb.
                    ArrayList nodeIps = new ArrayList();
                    if (nodeConnections.size() > 0) {
                            // With no id list, every returned connection id is collected so later
                            // steps work on all nodes.
                            if (nodesIds == null) {
                                ArrayList nodes = new ArrayList();
                                for (ServiceNodeConnection node: nodeConnections) {
                                    nodes.add(node.getId());
                                }
                                nodeIds = nodes;
                            }
                            for (ServiceNodeConnection node: nodeConnections) {
                                String host = node.getIpAddress();
                                boolean reachable;
                                // Counts answered pings for this host. For example, answers of no,
                                // yes, no, no, no leave cont at 1, which is enough to keep the
                                // node.
                                int cont = 0;
                                try {
                                    InetAddress inetAddress = InetAddress.getByName(host);
                                    // A node counts as reachable if any of five pings answers
                                    for (int i=0; i<5; i++) {
                                        // Each try waits up to 500 ms, so a host that never
                                        // answers costs up to about 2.5 seconds plus the name
                                        // lookup before the next node is checked.
                                        reachable = inetAddress.isReachable(500);
                                        if (reachable) {
                                            cont = cont + 1;
                                        }
                                    }
                                } catch (IOException e) {
                                    // A node whose address or ping fails is handled as unreachable.
                                    ServicesLog.logError("@@@ PingNode ERROR:", e.getMessage());
                                }

                                // The reset is harmless because cont is declared again for each
                                // node.
                                if (cont > 0) {
                                    nodeIps.add(host);
                                    cont = 0;
                                } else {
                                    // Drops the unreachable node's id from nodeIds so
                                    // selectNodeConnections later does not request it.
                                    for (int i=0; i < nodeIds.size(); i++) {
                                        if (nodeIds.get(i) == node.getId()) {
                                            nodeIds.remove(i);
                                        }
                                    }
                                    // Status 4 is set on the connection and stored with isEnd
                                    // false, so one unreachable node does not end the run.
                                    node.setStatus(4);
                                    updateNodeSyncStatus(node, node.getStatus(), false);
                                }
                            }
                    } else {
                        // An empty selection ends the run as a success before any database update
                        // or hash work starts.
                        progressCaller.successProgress("verify.status.select.node.connections.no.connections.success");
                        progressCaller.success("verify.status.end.success");
                        return;
                    }
                    // When every node failed its ping, nodeIds is empty here and the run ends as a
                    // success without calling updateDb.
                    if (nodeIds.size() > 0) {
                        updateDb(nodeIps);
                    } else {
                        progressCaller.successProgress("verify.status.select.node.connections.no.connections.success");
                        progressCaller.success("verify.status.end.success");
                    }
                }

                @Override
                public void onFailure(Integer data) {

                    progressCaller.failureProgress("verify.status.select.node.connections.failure");
                    progressCaller.failure("verify.status.end.failure");
                }
            }, nodesIds);
        });
    }

    /**
     * Sends the reachable hosts and the os.name system property to the local database update.
     * Success moves on to deleteOldLogs, and failure ends the run with only the final failure key.
     */
    private void updateDb(ArrayList<String> nodeIps) {

        executor.execute(() -> localService.updateDb(new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {

                progressCaller.defaultProgress("db.update.success");
                deleteOldLogs();
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.failure("diff.sync.end.failure");
            }
        }, nodeIps, System.getProperty("os.name")));
    }

    /**
     * Success and failure both go on to beforeSync, so a failed log cleanup is reported as
     * progress but does not stop the run.
     */
    private void deleteOldLogs() {

        executor.execute(() -> localService.deleteOldLogs(new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {

                progressCaller.defaultProgress("diff.sync.delete.old.logs.success");
                beforeSync();
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.failureProgress("diff.sync.delete.old.logs.failure");
                beforeSync();
            }
        }));
    }

    /**
     * Runs the local external command. On success it branches on nodeId: one node by id, or the
     * list in nodeIds. A failure ends the run.
     */
    private void beforeSync() {

        executor.execute(() -> localService.executeExternalCommand(new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {

                progressCaller.defaultProgress("diff.sync.delete.beforeSync.success");

                // nodeId is non-null only when the run came from execute(Long, ...) with an id;
                // the list overload clears it to force the list path.
                if (nodeId != null) {
                    selectNodeConnection();
                } else {
                    selectNodeConnections();
                }
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.failure("diff.sync.delete.beforeSync.failure");
            }
        }));
    }

    /**
     * Loads the node for nodeId and wraps it in a one-element TreeSet so the set-based steps that
     * follow work the same way as for many nodes.
     */
    private void selectNodeConnection() {

        executor.execute(() -> localService.selectNode(nodeId, new ServiceCallback<ServiceNodeConnection, Integer>() {
            @Override
            public void onSuccess(ServiceNodeConnection nodeConnection) {

                TreeSet<ServiceNodeConnection> nodeConnections = new TreeSet<>();
                nodeConnections.add(nodeConnection);
                progressCaller.defaultProgress("diff.sync.select.node.connections.success");
                selectServiceTables(nodeConnections);
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.failureProgress("diff.sync.select.node.connections.failure");
                progressCaller.failure("diff.sync.end.failure");
            }
        }));
    }

    /**
     * Selects connections by nodeIds, which PingNode may have shortened. An empty result ends the
     * run as a success.
     */
    private void selectNodeConnections() {

        executor.execute(() -> localService.selectNodes(new ServiceCallback<TreeSet<ServiceNodeConnection>, Integer>() {
            @Override
            public void onSuccess(TreeSet<ServiceNodeConnection> nodeConnections) {

                if (nodeConnections.size() > 0) {
                    progressCaller.defaultProgress("diff.sync.select.node.connections.success");
                    selectServiceTables(nodeConnections);
                } else {
                    progressCaller.successProgress("diff.sync.select.node.connections.no.connections.success");
                    progressCaller.success("diff.sync.end.success");
                }
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.failureProgress("diff.sync.select.node.connections.failure");
                progressCaller.failure("diff.sync.end.failure");
            }
        }, nodeIds));
    }

    /**
     * Selects the local tables with the argument "0"; the delete phase later selects with "3". The
     * result is passed on as localTables for the master hash steps.
     */
    private void selectServiceTables(TreeSet<ServiceNodeConnection> nodeConnections) {

        executor.execute(() -> localService.selectTables("0", new ServiceCallback<TreeSet<ServiceTable>, Integer>() {
            @Override
            public void onSuccess(TreeSet<ServiceTable> localTables) {

                progressCaller.defaultProgress("diff.sync.select.service.tables.success");
                createHashFunctionInMaster(nodeConnections, localTables);
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.failureProgress("diff.sync.select.service.tables.failure");
                progressCaller.failure("diff.sync.end.failure");
            }
        }));
    }

    /**
     * Creates the hash function on the master. selectMasterTableHashes starts only from this
     * onSuccess, so hashes are never read before the function exists.
     */
    private void createHashFunctionInMaster(TreeSet<ServiceNodeConnection> nodeConnections, TreeSet<ServiceTable> localTables) {

        executor.execute(() -> remoteService.createHashFunctionInMaster(new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {

                progressCaller.defaultProgress("diff.sync.create.master.hash.function.success");
                selectMasterTableHashes(nodeConnections, localTables);
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.failureProgress("diff.sync.create.master.hash.function.failure");
                progressCaller.failure("diff.sync.end.failure");
            }
        }));
    }

    /**
     * Fetches the master's hashes for the local tables. The returned set replaces localTables in
     * every later step.
     */
    private void selectMasterTableHashes(TreeSet<ServiceNodeConnection> nodeConnections, TreeSet<ServiceTable> localTables) {

        executor.execute(() -> remoteService.selectMasterTableHashes(localTables, new ServiceCallback<TreeSet<ServiceTable>, Integer>() {
            @Override
            public void onSuccess(TreeSet<ServiceTable> masterTables) {

                progressCaller.defaultProgress("diff.sync.select.master.table.hash.success");
                selectSyncTableHashes(nodeConnections, masterTables);
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.failureProgress("diff.sync.select.master.table.hash.failure");
                progressCaller.failure("diff.sync.end.failure");
            }
        }));
    }

    /**
     * The parameter called localTables here is the master set from selectMasterTableHashes. The
     * local hashes are read for it, and the result goes on as masterTables.
     */
    private void selectSyncTableHashes(TreeSet<ServiceNodeConnection> nodeConnections, TreeSet<ServiceTable> localTables) {

        executor.execute(() -> localService.selectSyncTableHashes(localTables, new ServiceCallback<TreeSet<ServiceTable>, Integer>() {
            @Override
            public void onSuccess(TreeSet<ServiceTable> masterTables) {

                progressCaller.defaultProgress("CAMBIAR: SyncTableHashes CORRECTA");
                compareHashesMasterWithSync(nodeConnections, masterTables);
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.failureProgress("CAMBIAR: SyncTableHashes ERROR");
                progressCaller.failure("diff.sync.end.failure");
            }
        }));
    }

    /**
     * Status 3 skips truncation and copying and goes straight to the node hash step. Any other
     * status reloads only the tables from getTablesToSync.
     */
    private void compareHashesMasterWithSync(TreeSet<ServiceNodeConnection> nodeConnections, TreeSet<ServiceTable> masterTables) {

        executor.execute(() -> localService.compareMasterWithSyncHashes(masterTables, new ServiceCallback<ServiceNodeStatus, Integer>() {
            @Override
            public void onSuccess(ServiceNodeStatus syncStatus) {

                progressCaller.defaultProgress("CAMBIAR: CompareSyncWithMaster CORRECTA");

                // With status 3 the same masterTables set is handed on unchanged for the node
                // comparison.
                if (syncStatus.getStatus() == 3) {
                    progressCaller.successProgress("SYNC SINCRONIZADA");
                    createHashFunctionInNodes(nodeConnections, masterTables);
                } else {
                    truncateLocalTables(nodeConnections, syncStatus.getTablesToSync(), masterTables);
                }
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.failureProgress("CAMBIAR: CompareSyncWithMaster ERROR");
                progressCaller.failure("diff.sync.end.failure");
            }
        }));
    }

    /**
     * Truncates only the differing tables. The same set is then passed to selectMasterData, so
     * exactly the truncated tables are refilled, while masterTables is carried through for the
     * node comparison.
     */
    private void truncateLocalTables(TreeSet<ServiceNodeConnection> nodeConnections, TreeSet<ServiceTable> tablesToTruncate, TreeSet<ServiceTable> masterTables) {

        executor.execute(() -> localService.truncateTables(tablesToTruncate, new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {

                progressCaller.defaultProgress("diff.sync.truncate.local.tables.success");
                selectMasterData(nodeConnections, tablesToTruncate, masterTables);
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.failureProgress("diff.sync.truncate.local.tables.failure");
                progressCaller.failure("diff.sync.end.failure");
            }
        }));
    }

    /**
     * Fetches master rows for the truncated tables as a map keyed by an Integer, and hands it to
     * the local update with the same table set.
     */
    private void selectMasterData(TreeSet<ServiceNodeConnection> nodeConnections, TreeSet<ServiceTable> tablesToSelect, TreeSet<ServiceTable> masterTables) {

        executor.execute(() -> remoteService.selectMasterData(tablesToSelect, new ServiceCallback<LinkedHashMap<Integer, ServiceTableData>, Integer>() {
            @Override
            public void onSuccess(LinkedHashMap<Integer, ServiceTableData> masterTableData) {

                progressCaller.defaultProgress("diff.sync.select.master.data.success");
                updateLocalWithMasterData(nodeConnections, tablesToSelect, masterTables, masterTableData);
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.failureProgress("diff.sync.select.master.data.failure");
                progressCaller.failure("diff.sync.end.failure");
            }
        }));
    }

    /**
     * Writes the master rows into the local tables, then joins the status 3 path at
     * createHashFunctionInNodes.
     */
    private void updateLocalWithMasterData(TreeSet<ServiceNodeConnection> nodeConnections,
                                           TreeSet<ServiceTable> tablesToUpdate, TreeSet<ServiceTable> masterTables,
                                           LinkedHashMap<Integer, ServiceTableData> masterTableData) {

        executor.execute(() -> localService.updateLocalWithMasterData(tablesToUpdate, masterTableData, new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {

                progressCaller.defaultProgress("diff.sync.update.local.with.master.data.success");
                createHashFunctionInNodes(nodeConnections, masterTables);
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.failureProgress("diff.sync.update.local.with.master.data.failure");
                progressCaller.failure("diff.sync.end.failure");
            }
        }));
    }

    /**
     * Creates the hash function on each node. Nodes reporting status 0, 4 or 3 are removed from
     * nodeConnections and their status is stored. Any other status counts as initialized, and
     * those nodes go on to the hash comparison.
     */
    private void createHashFunctionInNodes(TreeSet<ServiceNodeConnection> nodeConnections, TreeSet<ServiceTable> masterTables) {

        executor.execute(() -> remoteService.createHashFunctionInNodes(nodeConnections, new ServiceCallback<ArrayList<ServiceNodeStatus>, Integer>() {
            @Override
            public void onSuccess(ArrayList<ServiceNodeStatus> nodesStatus) {

                // List copy taken before removals, so the full connection (name, address, tables)
                // can still be looked up after its entry leaves the set.
                ArrayList temp = new ArrayList(nodeConnections);
                int initialized = 0;
                for (ServiceNodeStatus nodeStatus: nodesStatus) {
                    if (nodeStatus.getStatus() == 0
                            || nodeStatus.getStatus() == 4
                            || nodeStatus.getStatus() == 3) {
                        ServiceNodeConnection nodeConnection = new ServiceNodeConnection(nodeStatus.getId());
                        // The probe connection is built from the status id alone; indexOf finds
                        // the stored connection for that id in temp.
                        ServiceNodeConnection node = (ServiceNodeConnection) temp.get(temp.indexOf(nodeConnection));
                        nodeConnections.remove(nodeConnection);
                        updateNodeSyncStatus(node, nodeStatus.getStatus(), false);
                    } else {
                        initialized = initialized + 1;
                    }
                }

                // Example: three nodes reporting 1, 4 and 1 store status 4 for one node, give
                // initialized = 2, and the comparison continues with two nodes. If every node was
                // removed, the run ends as a failure.
                if (initialized > 0) {
                    progressCaller.successProgress("diff.sync.create.hash.function.in.nodes.success");
                    compareNodesHashes(nodeConnections, masterTables);
                } else {
                    progressCaller.failureProgress("diff.sync.create.hash.function.in.nodes.failure");
                    progressCaller.failure("diff.sync.end.failure");
                }
            }

            // If the hash function cannot be created, every node still in the set gets status 0,
            // and the run ends as a failure once the statuses are stored.
            @Override
            public void onFailure(Integer data) {

                progressCaller.failureProgress("diff.sync.create.hash.function.in.nodes.failure");
                // Every node still in the set is stored as status 0 in one batch call, which then
                // ends the run as a failure.
                ArrayList nodesStatus = new ArrayList();

                for (ServiceNodeConnection nodeSyncStatus: nodeConnections) {
                    nodesStatus.add(new ServiceNodeStatus(nodeSyncStatus.getId(), 0));
                }

                updateNodesSyncStatus(nodesStatus);
            }
        }));
    }

    /**
     * Compares each node's hashes with the master. Nodes with status 3 are removed and stored as
     * status 3. The others get their differing tables set, and syncNodes is called only when at
     * least one node is left.
     */
    private void compareNodesHashes(TreeSet<ServiceNodeConnection> nodeConnections, TreeSet<ServiceTable> masterTables) {

        executor.execute(() -> remoteService.compareNodeHashes(nodeConnections, masterTables, new ServiceCallback<ArrayList<ServiceNodeStatus>, Integer>() {
            @Override
            public void onSuccess(ArrayList<ServiceNodeStatus> nodesStatus) {

                progressCaller.defaultProgress("diff.sync.compare.nodes.hashes.success");
                ArrayList temp = new ArrayList(nodeConnections);
                for (ServiceNodeStatus nodeStatus : nodesStatus) {
                    if (nodeStatus.getStatus() == 3) {
                        ServiceNodeConnection nodeConnection = new ServiceNodeConnection(nodeStatus.getId());
                        ServiceNodeConnection node = (ServiceNodeConnection) temp.get(temp.indexOf(nodeConnection));
                        nodeConnections.remove(nodeConnection);
                        updateNodeSyncStatus(node, nodeStatus.getStatus(), false);
                    } else {
                        // The object taken from temp is the same instance held in nodeConnections,
                        // so the tablesToSync set here is what the node tasks read in syncNodes.
                        ServiceNodeConnection nodeConnection = (ServiceNodeConnection) temp.get(temp.indexOf(new ServiceNodeConnection(nodeStatus.getId())));
                        nodeConnection.setTablesToSync(nodeStatus.getTablesToSync());
                    }
                }
                // When every node matched, no syncNodes call is made and the only outcome reported
                // is the per-node status 3.
                if (nodeConnections.size() > 0) {
                    syncNodes(nodeConnections);
                }
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.failureProgress("diff.sync.compare.nodes.hashes.failure");
                progressCaller.failure("diff.sync.end.failure");
            }
        }));
    }

    /**
     * Runs the per-node chain for every node on its own thread and blocks the calling executor
     * thread until all tasks have returned.
     */
    private void syncNodes(TreeSet<ServiceNodeConnection> nodeConnections) {

        Set <Future<BaseResult>> set = new HashSet<Future<BaseResult>>();
        // One thread per node; for example, three differing nodes give a pool of three. The guard
        // in compareNodesHashes means the size is at least one here.
        this.syncExecutor = Executors.newFixedThreadPool(nodeConnections.size());

        // Launch one synchronization task per node and wait until all of them have finished.
        for (ServiceNodeConnection nodeConnection : nodeConnections) {
            // Inside each task, the chain from createDBLinkFunctionOnNode to
            // updateNodeWithTableData calls the services directly rather than through executor, so
            // that part runs on this task's thread.
            Future <BaseResult> future = syncExecutor.submit( () -> {

                try {
                    createDBLinkFunctionOnNode(nodeConnection, nodeConnection.getTablesToSync());
                } catch (RuntimeException e) {
                    ServicesLog.logError("@@@ syncNodes ERROR:", e.getMessage());
                    progressCaller.nodeFailureProgress("diff.sync.select.node.master.record.ids.failure", nodeConnection);
                    syncFailure(nodeConnection, 2);
                }
                // Every task returns a result of 0; a node's real outcome reaches the UI and the
                // database only through the status updates.
                return new BaseResult(0);
            });
            set.add(future);
        }

        // This blocks the executor thread until every node task has returned. Each task returns as
        // soon as createDBLinkFunctions returns, and a task that throws stores a failure status
        // for its node.
        for (Future<BaseResult> future : set) {
            try {
                BaseResult result = future.get();
            } catch (InterruptedException | ExecutionException | NullPointerException e) {
            }
        }
        // The pool is shut down once every future has been waited on, and the next syncNodes call
        // creates a new one.
        syncExecutor.shutdown();
    }

    /**
     * Creates the dblink functions on the node, then selects record ids for the node's own
     * tablesToSync. A failure stores status 2 through syncFailure, which ends the run as a
     * failure.
     */
    private void createDBLinkFunctionOnNode(ServiceNodeConnection nodeConnection, TreeSet<ServiceTable> nodeTables) {

        remoteService.createDBLinkFunctions(nodeConnection, new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {

                progressCaller.nodeDefaultProgress("diff.sync.select.node.master.record.ids.success", nodeConnection);
                selectNodeMasterRecordIds(nodeConnection, nodeConnection.getTablesToSync());
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.nodeFailureProgress("diff.sync.select.node.master.record.ids.failure", nodeConnection);
                syncFailure(nodeConnection, 2);
            }
        });
    }

    /**
     * Reads the record ids for the node's differing tables. An empty map skips the update and goes
     * straight to the delete phase. A failure passes its code on, so code -3 stores status 4.
     */
    private void selectNodeMasterRecordIds(ServiceNodeConnection nodeConnection, TreeSet<ServiceTable> nodeTables) {

        localService.selectRecordIds(nodeTables, nodeConnection, new ServiceCallback<LinkedHashMap<Integer, ServiceTableData>, Integer>() {
            @Override
            public void onSuccess(LinkedHashMap<Integer, ServiceTableData> nodeRecordIds) {

                if (nodeRecordIds.size() > 0) {
                    progressCaller.nodeDefaultProgress("diff.sync.select.node.master.record.ids.success", nodeConnection);
                    selectTotalDataToUpdateOnNode(nodeConnection, nodeTables, nodeRecordIds);
                } else {
                    selectServiceTablesForDelete(nodeConnection);
                }
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.nodeFailureProgress("diff.sync.select.node.master.record.ids.failure", nodeConnection);
                syncFailure(nodeConnection, data);
            }
        });
    }

    /**
     * Loads the full rows for the ids not yet synced and passes them to the node update. On
     * failure, every code goes through syncFailure, so -4 stores status 2 and -3 stores status 4.
     */
    private void selectTotalDataToUpdateOnNode(ServiceNodeConnection nodeConnection, TreeSet<ServiceTable> nodeTables, LinkedHashMap<Integer, ServiceTableData> totalTableRowIdsNotSynced) {

        localService.selectTotalRowsNotSynced(nodeTables, totalTableRowIdsNotSynced, new ServiceCallback<LinkedHashMap<Integer, ServiceTableData>, Integer>() {
            @Override
            public void onSuccess(LinkedHashMap<Integer, ServiceTableData> totalTableRowDataNotSynced) {

                progressCaller.nodeDefaultProgress("diff.sync.select.data.to.update.on.node.success", nodeConnection);
                updateNodeWithTableData(nodeConnection, nodeTables, totalTableRowDataNotSynced);
            }

            @Override
            public void onFailure(Integer data) {

                // Any code other than -4 only reports node failure progress. Code -4 also shows a
                // modal error naming the node.
                if (data != -4) {
                    progressCaller.nodeFailureProgress("diff.sync.select.data.to.update.on.node.failure", nodeConnection);
                } else {
                    // The alert is queued to the JavaFX application thread, which JavaFX requires
                    // for UI work, so this task thread continues to syncFailure without waiting
                    // for the dialog.
                    Platform.runLater( () -> {
                        try {
                            Alert alert = new Alert(Alert.AlertType.ERROR);
                            alert.setTitle(resourceBundle.getString("diff.sync.error.max_stack"));
                            alert.setHeaderText(
                                    nodeConnection.getName() +
                                            ": " + resourceBundle.getString("diff.sync.error.max_stack.Text"));
                            alert.initModality(Modality.APPLICATION_MODAL);
                            alert.showAndWait().ifPresent(rs -> {
                                if (rs == ButtonType.OK) {
                                    alert.close();
                                }
                            });
                        } catch (Exception e) {
                            ServicesLog.logError("@@@ onFailure ERROR:", e.getMessage());
                        }
                    });
                    progressCaller.nodeFailureProgress("diff.sync.select.data.to.update.on.node.failure", nodeConnection);
                }
                syncFailure(nodeConnection, data);
            }
        });
    }

    /**
     * Writes the rows into the node, then starts the delete phase for that node on success. The
     * boolean result from the service is not checked.
     */
    private void updateNodeWithTableData(ServiceNodeConnection nodeConnection, TreeSet<ServiceTable> nodeTables, LinkedHashMap<Integer, ServiceTableData> nodeRecordIds) {

        remoteService.updateNodeWithUpdatedData(nodeConnection, nodeTables, false, nodeRecordIds, new ServiceCallback<Boolean, Integer>() {
            @Override
            public void onSuccess(Boolean isPartialUpdate) {

                progressCaller.nodeDefaultProgress("diff.sync.update.node.with.table.data.success", nodeConnection);
                selectServiceTablesForDelete(nodeConnection);
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.nodeFailureProgress("diff.sync.update.node.with.table.data.failure", nodeConnection);
                syncFailure(nodeConnection, data);
            }
        });
    }

    /**
     * Moves the chain back onto executor and selects the tables with "3" for the delete
     * comparison. With several nodes, this runs once per node.
     */
    private void selectServiceTablesForDelete(ServiceNodeConnection nodeConnection) {

        executor.execute( () -> localService.selectTables("3", new ServiceCallback<TreeSet<ServiceTable>, Integer>() {
            @Override
            public void onSuccess(TreeSet<ServiceTable> localTables) {

                selectMasterTableHashesForDelete(nodeConnection, localTables);
                progressCaller.defaultProgress("diff.sync.select.service.tables.success");
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.failureProgress("diff.sync.select.service.tables.failure");
                progressCaller.failure("diff.sync.end.failure");
            }
        }));
    }

    /**
     * Fetches the master hashes for the delete-phase tables and passes them on with this one node.
     */
    private void selectMasterTableHashesForDelete(ServiceNodeConnection nodeConnection, TreeSet<ServiceTable> localTables) {

        executor.execute( () -> remoteService.selectMasterTableHashes(localTables, new ServiceCallback<TreeSet<ServiceTable>, Integer>() {
            @Override
            public void onSuccess(TreeSet<ServiceTable> masterTables) {

                progressCaller.defaultProgress("diff.sync.select.master.table.hash.success");
                compareNodesHashesToDelete(nodeConnection, masterTables);

            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.failureProgress("diff.sync.select.master.table.hash.failure");
                progressCaller.failure("diff.sync.end.failure");
            }
        }));
    }

    /**
     * Compares one node against the master. Status 3 stores status 3 and ends that node's chain.
     * Otherwise the node's differing tables are replaced and the ids to delete are selected.
     */
    private void compareNodesHashesToDelete(ServiceNodeConnection nodeConnection, TreeSet<ServiceTable> masterTables) {

        // A one-element set is built because compareNodeHashes takes a set of connections.
        TreeSet<ServiceNodeConnection> connections = new TreeSet<>();
        connections.add(nodeConnection);

        executor.execute( () -> remoteService.compareNodeHashes(connections, masterTables, new ServiceCallback<ArrayList<ServiceNodeStatus>, Integer>() {

            @Override
            public void onSuccess(ArrayList<ServiceNodeStatus> nodesStatus) {

                progressCaller.defaultProgress("diff.sync.compare.nodes.hashes.success");
                for (ServiceNodeStatus nodeStatus: nodesStatus) {
                    if (nodeStatus.getStatus() == 3) {
                        updateNodeSyncStatus(nodeConnection, nodeStatus.getStatus(), false);
                    } else {
                        nodeConnection.setTablesToSync(nodeStatus.getTablesToSync());
                        selectNodeRecordIdsToDelete(nodeConnection);
                    }
                }
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.failureProgress("diff.sync.compare.nodes.hashes.failure");
                progressCaller.failure("diff.sync.end.failure");
            }
        }));
    }

    /**
     * Unlike the update phase, an empty id map here counts as a failure and stores status 2.
     */
    private void selectNodeRecordIdsToDelete(ServiceNodeConnection nodeConnection) {

        localService.selectRecordIds(nodeConnection.getTablesToSync(), nodeConnection, new ServiceCallback<LinkedHashMap<Integer, ServiceTableData>, Integer>() {
            @Override
            public void onSuccess(LinkedHashMap<Integer, ServiceTableData> recordIds) {

                if (recordIds.size() > 0) {
                    progressCaller.nodeDefaultProgress("diff.sync.select.node.record.ids.success", nodeConnection);
                    deleteNodeRecords(nodeConnection, recordIds);
                } else {
                    progressCaller.nodeFailureProgress("diff.sync.select.node.record.ids.failure", nodeConnection);
                    syncFailure(nodeConnection, 2);
                }
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.nodeFailureProgress("full.sync.select.node.record.ids.failure", nodeConnection);
                syncFailure(nodeConnection, data);
            }
        });
    }

    /**
     * Deletes the selected records on the node. Success reads back what the node deleted, passing
     * false for both partial flags.
     */
    private void deleteNodeRecords(ServiceNodeConnection nodeConnection, LinkedHashMap<Integer, ServiceTableData> nodeRecordIds) {

        remoteService.deleteNodeRecords(nodeConnection, nodeConnection.getTablesToSync(), false, nodeRecordIds, new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {

                progressCaller.nodeDefaultProgress("diff.sync.delete.node.records.some.deletions.success", nodeConnection);
                selectNodeDeletedRecords(nodeConnection, nodeConnection.getTablesToSync(), nodeRecordIds, false, false);
            }

            // A failure here reports progress and ends the node's run in syncFailure.
            @Override
            public void onFailure(Integer data) {

                progressCaller.nodeFailureProgress("diff.sync.delete.node.records.no.deletions.success", nodeConnection);
                syncFailure(nodeConnection, data);
            }
        });
    }

    /**
     * Merges the node's deleted ids into a copy of the master ids by table key. For a shared key,
     * node rows come first, then master rows, under the master's column names. A key found only on
     * the node is added if it has rows. Example: master {7: [a, b]} with node {7: [c], 9: []}
     * gives {7: [c, a, b]}, and key 9 is dropped.
     */
    private void selectNodeDeletedRecords(ServiceNodeConnection nodeConnection, TreeSet<ServiceTable> masterTables, LinkedHashMap<Integer, ServiceTableData> masterTableIds, boolean isPartialDeletion, boolean isPartialUpdate) {

        remoteService.selectNodeDeletedRecords(nodeConnection, masterTables, false, masterTableIds, new ServiceCallback<LinkedHashMap<Integer, ServiceTableData>, Integer>() {
            @Override
            public void onSuccess(LinkedHashMap<Integer, ServiceTableData> nodeTableDeletedIds) {

                LinkedHashMap<Integer, ServiceTableData> totalTableRowIdsNotSynced = new LinkedHashMap<>();
                totalTableRowIdsNotSynced.putAll(masterTableIds);

                for (Map.Entry<Integer, ServiceTableData> entry: nodeTableDeletedIds.entrySet()) {
                    if (totalTableRowIdsNotSynced.containsKey(entry.getKey())) {
                        List<ServiceTableRow> rowNodes = entry.getValue().getRows();
                        List<ServiceTableRow> rowMaster = totalTableRowIdsNotSynced.get(entry.getKey()).getRows();
                        rowNodes.addAll(rowMaster);
                        totalTableRowIdsNotSynced.put(entry.getKey(), new ServiceTableData(entry.getKey(), totalTableRowIdsNotSynced.get(entry.getKey()).getColumnNames(), rowNodes));
                    } else {
                        if (entry.getValue().getRows().size() > 0) {
                            totalTableRowIdsNotSynced.put(entry.getKey(), entry.getValue());
                        }
                    }
                }

                progressCaller.nodeDefaultProgress("diff.sync.select.node.deleted.records.success", nodeConnection);
                // Both flags false, as deleteNodeRecords passes them, give status 3; either flag
                // true would give 2.
                updateSyncedNodeSyncStatus(nodeConnection, isPartialDeletion == false && isPartialUpdate == false ? 3 : 2, false);
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.nodeFailureProgress("diff.sync.select.node.deleted.records.failure", nodeConnection);
                syncFailure(nodeConnection, data);
            }
        });
    }

    /**
     * Turns a service error code into a node status and stores it with isEnd true, so the whole
     * run also reports failure. Example: -3 gives status 4, while -4 or 2 give status 2. A null
     * code would throw NullPointerException when the switch unboxes it.
     */
    private void syncFailure(ServiceNodeConnection nodeConnection, Integer data) {

        int status = 2;

        // -3 marks an unreachable node
        switch (data) {
            case -3:
                status = 4;
                break;
            default:
                break;
        }

        updateNodeSyncStatus(nodeConnection, status, true);
    }

    /**
     * Called only from the hash-function failure path. Both callbacks end the run as a failure,
     * the success callback included.
     */
    private void updateNodesSyncStatus(ArrayList<ServiceNodeStatus> nodesStatus) {

        executor.execute( () -> localService.updateNodesSyncStatus(nodesStatus, new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {

                progressCaller.defaultProgress("diff.sync.update.nodes.sync.status.success");
                progressCaller.failure("diff.sync.end.failure");
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.failureProgress("diff.sync.update.nodes.sync.status.failure");
                progressCaller.failure("diff.sync.end.failure");
            }
        }));
    }

    /**
     * Stores one node's status on the calling thread and reports it to the UI even if storing
     * failed. Status 3 reports node success. Other statuses report node failure, and with isEnd
     * true they also end the run as a failure.
     */
    private void updateNodeSyncStatus(ServiceNodeConnection nodeConnection, int status, boolean isEnd) {

        localService.updateNodeSyncStatus(new ServiceNodeStatus(nodeConnection.getId(), status), new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {

                progressCaller.nodeStatusUpdate(nodeConnection, status);
                if (status == 3) {
                    progressCaller.nodeSuccessProgress("diff.sync.update.nodes.status.success", nodeConnection, status);
                } else {
                    progressCaller.nodeFailureProgress("diff.sync.update.nodes.status.failure", nodeConnection, status);
                    if (isEnd) {
                        progressCaller.failure("diff.sync.end.failure");
                    }
                }
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.nodeStatusUpdate(nodeConnection, status);
                progressCaller.nodeFailureProgress("diff.sync.update.nodes.status.failure", nodeConnection, status);
                if (isEnd) {
                    progressCaller.failure("diff.sync.end.failure");
                }
            }
        });
    }

    /**
     * Stores the status through the separate synchronization-status service method. Its success
     * callback reports node success whatever the status, so status 2 from a partial run would
     * still show the success key.
     */
    private void updateSyncedNodeSyncStatus(ServiceNodeConnection nodeConnection, int status, boolean isEnd) {

        localService.updateSynchronizationNodeSyncStatus(new ServiceNodeStatus(nodeConnection.getId(), status), new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {

                progressCaller.nodeStatusUpdate(nodeConnection, status);
                progressCaller.nodeSuccessProgress("diff.sync.update.nodes.status.success", nodeConnection, status);
            }

            @Override
            public void onFailure(Integer data) {

                progressCaller.nodeStatusUpdate(nodeConnection, status);
                progressCaller.nodeFailureProgress("diff.sync.update.nodes.status.failure", nodeConnection, status);
                if (isEnd) {
                    progressCaller.failure("diff.sync.end.failure");
                }
            }
        });
    }
}
