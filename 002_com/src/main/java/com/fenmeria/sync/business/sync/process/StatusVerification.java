/*
 * Checks which sync nodes are reachable and whether their tables match the master, as a chain of
 * asynchronous steps. Each step submits a service call to the executor and starts the next step
 * from that call's success callback, so execute returns at once and progress and the outcome
 * arrive only through the progress caller. The order is: ping the nodes and mark unreachable ones,
 * update the database with the reachable addresses, delete old logs, reselect the nodes, select
 * tables, build and read hashes on the master, build hashes on the nodes, compare them, and write
 * each node's status. The fields nodeId, nodeIds and progressCaller are shared by all callbacks
 * and rewritten by each execute call and by the ping step, so one instance runs one verification
 * at a time.
 */
package com.fenmeria.sync.business.sync.process;

import com.fenmeria.sync.business.sync.common.ProcessInterface;
import com.fenmeria.sync.business.sync.common.ProgressCallerInterface;
import com.fenmeria.sync.common.sql.SQLDateTimeUtils;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.entities.ServiceNodeStatus;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.sync.local.SyncLocalServiceInterface;
import com.fenmeria.sync.services.sync.remote.SyncRemoteServiceInterface;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;

import javax.validation.constraints.NotNull;

public final class StatusVerification implements ProcessInterface {

    private SyncLocalServiceInterface localService;
    private SyncRemoteServiceInterface remoteService;
    private ExecutorService executor;
    private ExecutorService setupExecutor;
    private ProgressCallerInterface progressCaller;

    /**
     * nodeId selects the single-node path after log deletion; nodeIds starts as the filter for the
     * ping step and, after it, holds only the ids of nodes that answered.
     */
    private Long nodeId = null;
    private ArrayList<Long> nodeIds = new ArrayList<>();

    public StatusVerification(@NotNull SyncLocalServiceInterface localService,
            @NotNull SyncRemoteServiceInterface remoteService, @NotNull ExecutorService executor) {
        this.localService = localService;
        this.remoteService = remoteService;
        this.executor = executor;
    }

    /**
     * Execute status verification
     *
     * @param progressCaller Progress caller
     */
    @Override
    public void execute(@NotNull ProgressCallerInterface progressCaller) {
        // The cast picks the single-id overload; a bare null would be ambiguous between Long and
        // ArrayList.
        execute((Long) null, progressCaller);
    }

    @Override
    public void execute(Long nodeId, @NotNull ProgressCallerInterface progressCaller) {
        this.nodeId = nodeId;
        this.progressCaller = progressCaller;
        // A single id is wrapped in a new one-element list so the ping step can filter on it.
        this.nodeIds = new ArrayList<>();
        this.nodeIds.add(nodeId);
        progressCaller.defaultProgress("verify.status.start", true);
        // A null id passes null to the ping step, which then replaces the one-element [null] list
        // with the ids of every node the local service returns.
        if (nodeId == null) {
            PingNode(null);
        } else {
            PingNode(nodeIds);
        }
    }

    @Override
    public void execute(ArrayList<Long> nodeIds, @NotNull ProgressCallerInterface progressCaller) {
        // The caller's list is stored, not copied, so the ids of unreachable nodes are removed
        // from the caller's own list during the ping step.
        this.nodeIds = nodeIds;
        // No single id: deleteOldLogs takes the list's path, whatever an earlier call left here.
        this.nodeId = null;
        this.progressCaller = progressCaller;
        progressCaller.defaultProgress("verify.status.start", true);
        // A non-null list skips the rebuild in PingNode; a null list takes it and is replaced by
        // the ids of all returned nodes.
        PingNode(this.nodeIds);
    }

    /**
     * Ping the selected nodes and mark the unreachable ones as failed
     *
     */
    private void PingNode(ArrayList<Long> nodesIds) {
        // Nodes come from the local service filtered by nodesIds, while the ping and removal below
        // work on the field nodeIds, which the null case rebuilds first.
        executor.execute(() -> localService.selectNodes(new ServiceCallback<TreeSet<ServiceNodeConnection>, Integer>() {
            @Override
            public void onSuccess(TreeSet<ServiceNodeConnection> nodeConnections) {
                ArrayList<String> nodeIps = new ArrayList<>();
                if (nodeConnections.size() > 0) {

                        if (nodesIds == null) {
                            ArrayList<Long> nodes = new ArrayList<>();
                            for (ServiceNodeConnection node : nodeConnections) {
                                nodes.add(Long.valueOf(node.getId()));
                            }
                            nodeIds = nodes;
                        }

                        for (ServiceNodeConnection node : nodeConnections) {
                            String host = node.getIpAddress();
                            // An IOException while resolving or probing counts the node as
                            // unreachable.
                            int cont = 0;
                            boolean reachable;
                            try {
                                // Five probes with a 500 ms timeout each, and one answer out of
                                // five counts as reachable; a silent node can cost about 2.5 s,
                                // and nodes are probed one after another on this callback's
                                // thread.
                                InetAddress inetAddress = InetAddress.getByName(host);
                                for (int i = 0; i < 5; i++) {
                                    reachable = inetAddress.isReachable(500);
                                    if (reachable) {
                                        cont++;
                                    }
                                }
                            } catch (IOException ex) {
                                cont = 0;
                            }

                            if (cont > 0) {
                                nodeIps.add(host);
                                cont = 0;
                            } else {
                                // Drops the failed node's id so the later reselection leaves it
                                // out; ids are compared as long values.
                                for (int i = 0; i < nodeIds.size(); i++) {
                                    if (nodeIds.get(i).longValue() == node.getId()) {
                                        nodeIds.remove(i);
                                    }
                                }

                                // Status 4 is the value updateNodeStatus reports through
                                // nodeFailureProgress; the write runs as its own executor task, so
                                // it may finish before or after the later steps.
                                node.setStatus(4);
                                updateNodeStatus(node, node.getStatus(), false);
                                cont = 0;
                            }
                        }

                } else {
                    // No nodes at all counts as success, and return skips the check below.
                    progressCaller.successProgress("verify.status.select.node.connections.no.connections.success");
                    progressCaller.success("verify.status.end.success");
                    return;
                }
                // Runs after the ping loop. The pipeline continues only while at least one node id
                // remains; otherwise the run ends as a failure.
                if (nodeIds.size() > 0) {
                    updateDb(nodeIps);
                } else {
                    progressCaller.failureProgress("verify.status.select.node.connections.no.connections.success");
                    progressCaller.failure("verify.status.end.failure");
                }
            }

            @Override
            public void onFailure(Integer data) {
                progressCaller.failureProgress("verify.status.select.node.connections.failure");
                progressCaller.failure("verify.status.end.failure");
            }
        }, nodesIds));
    }

    /**
     * Update database with the reachable node addresses
     *
     * @param ips Reachable node addresses
     */
    private void updateDb(ArrayList<String> ips) {
        // Receives the addresses of the nodes that answered and this JVM's os.name property.
        executor.execute(() -> localService.updateDb(new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {
                progressCaller.defaultProgress("db.update.success");
                // The timestamp taken here, after the database update, is passed on as startDate.
                deleteOldLogs(SQLDateTimeUtils.now());
            }

            @Override
            public void onFailure(Integer data) {
                progressCaller.failure("db.update.failure");
            }
        }, ips, System.getProperty("os.name")));
    }

    /**
     * Delete old logs
     *
     * @param startDate Synchronization process start date
     */
    private void deleteOldLogs(String startDate) {
        executor.execute(() -> localService.deleteOldLogs(new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {
                progressCaller.defaultProgress("verify.status.delete.old.logs.success");
                // Success takes the single-node path only when a single id was given and at most
                // one id is left; the list overload clears nodeId, so it always goes to
                // selectNodeConnections. Example: execute(7L) with node 7 reachable leaves nodeIds
                // as [7] and selects node 7 alone.
                if (nodeId != null && nodeIds.size() < 2) {
                    selectNodeConnection(startDate);
                } else {
                    selectNodeConnections(startDate);
                }
            }

            @Override
            public void onFailure(Integer data) {
                // A failed log deletion is reported but does not stop the run; here only nodeId
                // decides the path.
                progressCaller.failureProgress("verify.status.delete.old.logs.failure");
                if (nodeId != null) {
                    selectNodeConnection(startDate);
                } else {
                    selectNodeConnections(startDate);
                }
            }
        }));
    }

    /**
     * Select node to synchronize
     *
     * @param startDate Synchronization process start date
     */
    private void selectNodeConnection(String startDate) {
        executor.execute(() -> localService.selectNode(nodeId, new ServiceCallback<ServiceNodeConnection, Integer>() {
            @Override
            public void onSuccess(ServiceNodeConnection nodeConnection) {
                // The single node is wrapped in a set so later steps get the same input as on the
                // list path.
                TreeSet<ServiceNodeConnection> nodeConnections = new TreeSet<>();
                nodeConnections.add(nodeConnection);
                progressCaller.defaultProgress("verify.status.select.node.connections.success");
                selectServiceTables(startDate, nodeConnections);
            }

            @Override
            public void onFailure(Integer data) {
                progressCaller.failureProgress("verify.status.select.node.connections.failure");
                progressCaller.failure("verify.status.end.failure");
            }
        }));
    }

    /**
     * Select nodes to synchronize
     *
     * @param startDate Synchronization process start date
     */
    private void selectNodeConnections(String startDate) {
        // Filtered by nodeIds, which by now lacks the nodes the ping step found unreachable; an
        // empty result ends the run as a success.
        executor.execute(() -> localService.selectNodes(new ServiceCallback<TreeSet<ServiceNodeConnection>, Integer>() {
            @Override
            public void onSuccess(TreeSet<ServiceNodeConnection> nodeConnections) {
                if (nodeConnections.size() > 0) {
                    progressCaller.defaultProgress("verify.status.select.node.connections.success");
                    selectServiceTables(startDate, nodeConnections);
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
        }, nodeIds));
    }

    /**
     * Select eligible tables to sync
     *
     * @param startDate Synchronization process start date
     * @param nodeConnections Nodes connection
     */
    private void selectServiceTables(String startDate, TreeSet<ServiceNodeConnection> nodeConnections) {
        executor.execute(() -> localService.selectTables("0", new ServiceCallback<TreeSet<ServiceTable>, Integer>() {
            @Override
            public void onSuccess(TreeSet<ServiceTable> localTables) {
                progressCaller.defaultProgress("verify.status.select.service.tables.success");
                createHashFunctionInMaster(startDate, nodeConnections, localTables);
            }

            @Override
            public void onFailure(Integer data) {
                progressCaller.failureProgress("verify.status.select.service.tables.failure");
                progressCaller.failure("verify.status.end.failure");
            }
        }));
    }

    /**
     * Calculate in Master the hash function for all tables
     *
     * @param nodeConnections Node connection info's
     * @param localTables Eligible tables in local to synchronize
     */
    private void createHashFunctionInMaster(String startDate, TreeSet<ServiceNodeConnection> nodeConnections, TreeSet<ServiceTable> localTables) {
        // The master's hash function must exist before its table hashes are read in the next step.
        executor.execute(() -> remoteService.createHashFunctionInMaster(new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {
                progressCaller.defaultProgress("verify.status.create.master.hash.function.success");
                selectMasterTableHashes(startDate, nodeConnections, localTables);
            }

            @Override
            public void onFailure(Integer data) {
                progressCaller.failureProgress("verify.status.create.master.hash.function.failure");
                progressCaller.failure("verify.status.end.failure");
            }
        }));
    }

    /**
     * Select Master tables hashes
     *
     * @param nodeConnections Node connection info's
     * @param localTables Eligible tables in local to synchronize
     */
    private void selectMasterTableHashes(String startDate, TreeSet<ServiceNodeConnection> nodeConnections, TreeSet<ServiceTable> localTables) {
        // Master hashes are read for the tables selected locally, and the returned master tables
        // are what the nodes are compared against.
        executor.execute(() -> remoteService.selectMasterTableHashes(localTables, new ServiceCallback<TreeSet<ServiceTable>, Integer>() {
            @Override
            public void onSuccess(TreeSet<ServiceTable> masterTables) {
                progressCaller.defaultProgress("verify.status.select.master.table.hash.success");
                createHashFunctionInNodes(nodeConnections, masterTables);
            }

            @Override
            public void onFailure(Integer data) {
                progressCaller.failureProgress("verify.status.select.master.table.hash.failure");
                progressCaller.failure("verify.status.end.failure");
            }
        }));
    }

    /**
     * Calculate in Nodes the hash function for all tables
     *
     * @param nodeConnections Node connection info's
     * @param masterTables Eligible tables in master to synchronize
     */
    private void createHashFunctionInNodes(TreeSet<ServiceNodeConnection> nodeConnections, TreeSet<ServiceTable> masterTables) {
        executor.execute(() -> remoteService.createHashFunctionInNodes(nodeConnections, new ServiceCallback<ArrayList<ServiceNodeStatus>, Integer>() {
            @Override
            public void onSuccess(ArrayList<ServiceNodeStatus> nodesStatus) {
                progressCaller.defaultProgress("verify.status.create.hash.function.in.nodes.success");
                // A list copy is needed because a TreeSet cannot return a stored element; a probe
                // holding only the status id is found with indexOf, which uses equals, and removed
                // from the set by the set's ordering, so both depend on how ServiceNodeConnection
                // matches such a probe against full entries.
                ArrayList<ServiceNodeConnection> temp = new ArrayList<ServiceNodeConnection>(nodeConnections);
                int initialized = 0;
                for (ServiceNodeStatus nodeStatus : nodesStatus) {
                    // Statuses 0 and 4 take the node out of the comparison and store that status;
                    // any other status counts as initialized. Example: statuses 3, 0 and 4 give
                    // initialized 1, drop two nodes and compare the one left; if every status is 0
                    // or 4, the run ends as a failure.
                    if (nodeStatus.getStatus() == 0 || nodeStatus.getStatus() == 4) {
                        ServiceNodeConnection nodeConnection = new ServiceNodeConnection(nodeStatus.getId());
                        ServiceNodeConnection node = temp.get(temp.indexOf(nodeConnection));
                        nodeConnections.remove(nodeConnection);
                        updateNodeStatus(node, nodeStatus.getStatus(), false);
                    } else {
                        initialized++;
                    }
                }
                if (initialized > 0) {
                    compareNodesHashes(nodeConnections, masterTables);
                } else {
                    progressCaller.failureProgress("verify.status.create.hash.function.in.nodes.failure");
                    progressCaller.failure("verify.status.end.failure");
                }
            }

            @Override
            public void onFailure(Integer data) {
                progressCaller.failureProgress("verify.status.create.hash.function.in.nodes.failure");
                // If hash creation fails as a whole, every node gets status 0, written through
                // updateNodesSyncStatus instead of ending the run here.
                ArrayList<ServiceNodeStatus> nodesStatus = new ArrayList<ServiceNodeStatus>();
                for (ServiceNodeConnection nodeConnection : nodeConnections) {
                    nodesStatus.add(new ServiceNodeStatus(nodeConnection.getId(), 0));
                }
                updateNodesSyncStatus(nodeConnections, nodesStatus);
            }
        }));
    }

    /**
     * Compare masters tables hashes with nodes tables hashes
     *
     * @param nodeConnections Node connection info's
     * @param masterTables Eligible tables in master to synchronize
     */
    private void compareNodesHashes(TreeSet<ServiceNodeConnection> nodeConnections, TreeSet<ServiceTable> masterTables) {
        executor.execute(() -> remoteService.compareNodeHashes(nodeConnections, masterTables, new ServiceCallback<ArrayList<ServiceNodeStatus>, Integer>() {
            @Override
            public void onSuccess(ArrayList<ServiceNodeStatus> nodesStatus) {
                progressCaller.defaultProgress("verify.status.compare.nodes.hashes.success");
                // Statuses from the comparison go to the bulk write and then to per-node updates.
                updateNodesSyncStatus(nodeConnections, nodesStatus);
            }

            @Override
            public void onFailure(Integer data) {
                progressCaller.failureProgress("verify.status.compare.nodes.hashes.failure");
                progressCaller.failure("verify.status.end.failure");
            }
        }));
    }

    /**
     * Update database with tables status
     *
     * @param nodeConnections Node connection info's
     * @param nodesStatus Nodes status
     */
    private void updateNodesSyncStatus(TreeSet<ServiceNodeConnection> nodeConnections, ArrayList<ServiceNodeStatus> nodesStatus) {
        executor.execute(() -> localService.updateVerificationNodesSyncStatus(nodesStatus, new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {
                progressCaller.defaultProgress("verify.status.update.nodes.sync.status.success");
                // After the bulk write succeeds, each status whose id matches a node still in
                // nodeConnections gets its own update and progress report; a status with no
                // matching node is only part of the bulk write. The nested loops cost statuses
                // times nodes.
                for (ServiceNodeStatus nodeStatus : nodesStatus) {
                    for (ServiceNodeConnection nodeConnection : nodeConnections) {
                        if (nodeConnection.getId() == nodeStatus.getId()) {
                            updateNodeStatus(nodeConnection, nodeStatus.getStatus(), false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Integer data) {
                progressCaller.failureProgress("verify.status.update.nodes.sync.status.failure");
                progressCaller.failure("verify.status.end.failure");
            }
        }));
    }

    /**
     * Update database with nodes status
     *
     * @param nodeConnection Node connection info's
     * @param status Node status
     * @param isEnd If is end of the process then call progressCaller.success end of process else call progressCaller.success progress
     */
    private void updateNodeStatus(ServiceNodeConnection nodeConnection, int status, boolean isEnd) {
        // Status 3 is reported as node success and 4 as node failure; any other value, such as the
        // 0 set after failed hash creation, only triggers nodeStatusUpdate. A failed write is
        // reported as node failure whatever the status.
        executor.execute(() -> localService.updateVerificationNodeSyncStatus(new ServiceNodeStatus(nodeConnection.getId(), status), new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {
                progressCaller.nodeStatusUpdate(nodeConnection, status);
                if (status == 3) {
                    progressCaller.nodeSuccessProgress("verify.status.update.nodes.status.success", nodeConnection, status);
                } else if (status == 4) {
                    progressCaller.nodeFailureProgress("verify.status.update.nodes.status.failure", nodeConnection, status);
                }
                if (isEnd) {
                    progressCaller.success("verify.status.end.success");
                }
            }

            @Override
            public void onFailure(Integer data) {
                progressCaller.nodeFailureProgress("verify.status.update.nodes.status.failure", nodeConnection, status);
                if (isEnd) {
                    progressCaller.failure("verify.status.end.failure");
                }
            }
        }));
    }
}
