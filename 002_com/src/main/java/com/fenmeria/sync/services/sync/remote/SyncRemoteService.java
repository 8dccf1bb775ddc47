/*
 * Runs database work for the sync process against the master and the remote nodes. Each task is
 * handed to a callable on an executor, and the method then blocks on the future, so every public
 * method has finished, and has called its callback on the caller's thread, before it returns.
 * Connections come from the shared ConnectionService. The single-node and master methods map
 * outcomes to the same failure codes: -1 when the wait is interrupted or the task throws, -2 when
 * the task returns a non-zero result code, and -3 on a connection or SQL error. The two multi-node
 * methods instead fan out one task per node and report a per-node status list through onSuccess.
 */
package com.fenmeria.sync.services.sync.remote;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ConnectionException;
import com.fenmeria.sync.services.common.ConnectionService;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.entities.ServiceNodeStatus;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.entities.ServiceTableData;
import com.fenmeria.sync.services.common.results.BaseResult;
import com.fenmeria.sync.services.sync.remote.callables.CompareNodeHashesCallable;
import com.fenmeria.sync.services.sync.remote.callables.CompareNodeTablesHashCallable;
import com.fenmeria.sync.services.sync.remote.callables.CreateDBLinkFunctionsCallable;
import com.fenmeria.sync.services.sync.remote.callables.CreateHashFunctionCallable;
import com.fenmeria.sync.services.sync.remote.callables.CreateNodeHashFunctionCallable;
import com.fenmeria.sync.services.sync.remote.callables.DeleteNodeTableDataCallable;
import com.fenmeria.sync.services.sync.remote.callables.SelectMasterTableDataCallable;
import com.fenmeria.sync.services.sync.remote.callables.SelectTableDeletedIdsCallable;
import com.fenmeria.sync.services.sync.remote.callables.SelectTableHashCallable;
import com.fenmeria.sync.services.sync.remote.callables.TruncateTablesCallable;
import com.fenmeria.sync.services.sync.remote.callables.UpdateNodeSetupCallable;
import com.fenmeria.sync.services.sync.remote.callables.UpdateTableDataCallable;
import com.fenmeria.sync.services.sync.remote.results.CompareNodeHashResult;
import com.fenmeria.sync.services.sync.remote.results.CompareNodeTablesHashResult;
import com.fenmeria.sync.services.sync.remote.results.ServiceTableResult;
import com.fenmeria.sync.services.sync.remote.results.SyncNodeResult;
import com.fenmeria.sync.services.sync.remote.results.UpdateTableDataResult;
import com.fenmeria.sync.services.sync.results.TableDataResult;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SyncRemoteService implements SyncRemoteServiceInterface {

    /**
     * Tag passed to ServicesLog so entries from this class can be told apart.
     */
    private static final String LOG_TAG = SyncRemoteService.class.getSimpleName();

    /**
     * Source of master and remote node connections; its getters throw ConnectionException, which
     * the methods map to failure code -3 or, in the multi-node methods, to node status 4.
     */
    private ConnectionService connectionService;

    /**
     * executor has one thread, so the tasks sent to it (master hash and data selection, node data
     * updates and truncation) run one at a time even across concurrent callers; parallelExecutor
     * has five threads and serves every other task, so at most five node tasks run at once and the
     * rest wait in its queue.
     */
    private ExecutorService executor,
                            parallelExecutor;

    /**
     * Passed unchanged to the callables that take it: node hash comparison, record deletion and
     * data update.
     */
    private ResourceBundle resourceBundle;

    public SyncRemoteService(ConnectionService connectionService, ResourceBundle resourceBundle) {
        this.connectionService = connectionService;
        this.executor = Executors.newFixedThreadPool(1);
        this.parallelExecutor = Executors.newFixedThreadPool(5);
        this.resourceBundle = resourceBundle;
    }

    /**
     * Runs CreateHashFunctionCallable on the master connection with 0L as its node id argument; on
     * success the callback receives the task's result code, which is 0 at that point.
     */
    @Override
    public void createHashFunctionInMaster(ServiceCallback<Integer, Integer> callback) {
        try {
            Connection connection = this.connectionService.getMasterConnection();

            Future<SyncNodeResult> result = this.parallelExecutor.submit(
                    new CreateHashFunctionCallable(connection, 0L));

            // get() blocks until the task finishes; an exception thrown inside the callable
            // surfaces here as ExecutionException and becomes failure -1.
            SyncNodeResult nodeResult = result.get();

            if (nodeResult.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                callback.onSuccess(nodeResult.getResultCode());
            }
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-3);
        }
    }

    /**
     * Method that calls to compute Master Node current hashes for each of the Tables involved
     *
     * @param serviceTables Reference Tables that are going to be synced
     * @param callback      Method to return the values collected
     */
    @Override
    public void selectMasterTableHashes(TreeSet<ServiceTable> serviceTables,
                                        ServiceCallback<TreeSet<ServiceTable>, Integer> callback) {
        try {
            Connection connection = this.connectionService.getMasterConnection();

            // Runs on the single-thread executor, so it waits behind any master data selection,
            // node update or truncation already queued there.
            Future<ServiceTableResult> result = this.executor.submit(
                    new SelectTableHashCallable(connection, serviceTables));

            ServiceTableResult selectHashesResults = result.get();
            if (selectHashesResults.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                callback.onSuccess(selectHashesResults.getServiceTables());
            }
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-3);
        }
    }

    /**
     * Creates the hash function on each node in parallel and reports one ServiceNodeStatus per
     * input node, in the TreeSet's iteration order. Example: nodes A, B and C where C's connection
     * fails and B's task returns code 5 end as A=1, B=0, C=4. A task that throws is only logged,
     * so its node keeps the initial 0.
     */
    @Override
    public void createHashFunctionInNodes(TreeSet<ServiceNodeConnection> nodeConnections,
                                          ServiceCallback<ArrayList<ServiceNodeStatus>, Integer> callback) {
        Set<Future<SyncNodeResult>> futures = new HashSet<>();
        ArrayList<ServiceNodeStatus> nodesStatus = new ArrayList<>();

        // Submit one callable per reachable node
        for (ServiceNodeConnection nodeConnection : nodeConnections) {
            try {
                Connection connection = this.connectionService.getRemoteConnection(nodeConnection);

                // The entry is added before the task is submitted, so it already exists when the
                // result loop looks it up.
                nodesStatus.add(new ServiceNodeStatus(nodeConnection.getId(), 0));

                Future<SyncNodeResult> future = this.parallelExecutor.submit(
                        new CreateNodeHashFunctionCallable(connection, nodeConnection.getId()));

                futures.add(future);
            } catch (ConnectionException ex) {
                // No task is submitted for this node, so status 4 is final.
                nodesStatus.add(new ServiceNodeStatus(nodeConnection.getId(), 4));
            }
        }

        // Wait to obtain the results of each of the concurrent tasks
        for (Future<SyncNodeResult> future : futures) {
            try {
                SyncNodeResult result = future.get();

                int statusResult = 1;
                if (result.getResultCode() != 0) {
                    statusResult = 0;
                }

                // Finds the node's entry with indexOf on a status built from the result's node id
                // alone, so this depends on ServiceNodeStatus equality comparing node ids; the
                // futures come from a HashSet and are read in no set order, which does not matter
                // because each lookup is by id.
                nodesStatus.get(nodesStatus.indexOf(new ServiceNodeStatus(result.getNodeId()))).setStatus(statusResult);
            } catch (InterruptedException | ExecutionException ex) {
                ServicesLog.logError(LOG_TAG, ex.getMessage());
            }
        }

        // Reached however many nodes failed, so callers have to read the statuses rather than
        // treat onSuccess as overall success.
        callback.onSuccess(nodesStatus);
    }

    /**
     * Compares each node's hashes for the given tables in parallel. A reachable node starts at
     * status 2 and ends at 2 when its result is not synced or at 3 otherwise, and also receives
     * the tables the task listed in getTablesToSync. A node whose connection fails gets 4; a task
     * that throws is only logged, so its node stays at 2 and its tablesToSync is not set here.
     */
    @Override
    public void compareNodeHashes(TreeSet<ServiceNodeConnection> nodeConnections,
                                  TreeSet<ServiceTable> serviceTables,
                                  ServiceCallback<ArrayList<ServiceNodeStatus>, Integer> callback) {
        Set<Future<CompareNodeHashResult>> futures = new HashSet<>();
        ArrayList<ServiceNodeStatus> nodesStatus = new ArrayList<>();

        // Submit one callable per reachable node
        for (ServiceNodeConnection nodeConnection : nodeConnections) {
            try {
                Connection connection = this.connectionService.getRemoteConnection(nodeConnection);

                nodesStatus.add(new ServiceNodeStatus(nodeConnection.getId(), 2));

                Future<CompareNodeHashResult> future = this.parallelExecutor.submit(
                        new CompareNodeHashesCallable(connection, serviceTables, nodeConnection, this.resourceBundle));

                futures.add(future);
            } catch (ConnectionException ex) {
                nodesStatus.add(new ServiceNodeStatus(nodeConnection.getId(), 4));
            }
        }

        // Wait to obtain the results of each of the concurrent tasks
        for (Future<CompareNodeHashResult> future : futures) {
            try {
                CompareNodeHashResult result = future.get();

                int statusResult = 3;
                if (result.isNotSynced()) {
                    statusResult = 2;
                }

                nodesStatus.get(nodesStatus.indexOf(new ServiceNodeStatus(result.getNodeId()))).setStatus(statusResult);
                // Repeats the id lookup, so both setters reach the same entry as long as node ids
                // are unique in the list.
                nodesStatus.get(nodesStatus.indexOf(new ServiceNodeStatus(result.getNodeId()))).setTablesToSync(result.getTablesToSync());
            } catch (InterruptedException | ExecutionException ex) {
                ServicesLog.logError(LOG_TAG, ex.getMessage());
            }
        }

        callback.onSuccess(nodesStatus);
    }

    /**
     * Reads the master data for the given tables on the single-thread executor; on success the
     * callback gets the LinkedHashMap the task built, in the order the task inserted its entries.
     */
    @Override
    public void selectMasterData(TreeSet<ServiceTable> serviceTables,
                                 ServiceCallback<LinkedHashMap<Integer, ServiceTableData>, Integer> callback) {

        try {
            Connection connection = this.connectionService.getMasterConnection();

            Future<TableDataResult> result = this.executor.submit(
                    new SelectMasterTableDataCallable(connection, serviceTables));

            TableDataResult selectDataResult = result.get();

            if (selectDataResult.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                callback.onSuccess(selectDataResult.getTablesData());
            }
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-3);
        }
    }

    /**
     * The node connection is opened in try-with-resources, and because get() blocks until the
     * callable finishes, the connection is closed only after the task has finished with it.
     */
    @Override
    public void compareNodeTablesHash(ServiceNodeConnection nodeConnection,
                                      TreeSet<ServiceTable> serviceTables,
                                      boolean disableTriggers,
                                      ServiceCallback<TreeSet<ServiceTable>, Integer> callback) {
        try (Connection connection = this.connectionService.getRemoteConnection(nodeConnection)) {
            // Runs the replication-role statement on the same connection before the callable
            // receives it, so whatever that statement sets on the connection is already in place
            // for the callable's first statement.
            if (disableTriggers) {
                Statement statement = connection.createStatement();
                statement.execute(SQLQueries.getInstance().get(SQLQuery.setReplicationRole));
            }

            Future<CompareNodeTablesHashResult> future = this.parallelExecutor.submit(
                    new CompareNodeTablesHashCallable(connection, serviceTables));

            CompareNodeTablesHashResult compareNodeTablesHashes = future.get();

            if (compareNodeTablesHashes.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                callback.onSuccess(compareNodeTablesHashes.getServiceTables());
            }
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException | SQLException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-3);
        }
    }

    /**
     * Runs CreateDBLinkFunctionsCallable on one node. The catch blocks are in a different order
     * from the other methods, but the codes are the same: -3 for connection or SQL errors, -1 for
     * an interrupt or a task exception, -2 for a non-zero result.
     */
    @Override
    public void createDBLinkFunctions(ServiceNodeConnection nodeConnection,
                                      ServiceCallback<Integer, Integer> callback) {
        try (Connection connection = this.connectionService.getRemoteConnection(nodeConnection)) {
            Future<BaseResult> future = this.parallelExecutor.submit(
                    new CreateDBLinkFunctionsCallable(connection, nodeConnection.getId()));

            BaseResult result = future.get();

            if (result.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                callback.onSuccess(result.getResultCode());
            }
        } catch (ConnectionException | SQLException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-3);
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        }
    }

    /**
     * Passes the tables and recordIds to DeleteNodeTableDataCallable for one node. With
     * disableTriggers set, the replication-role statement runs first on the same connection, as in
     * compareNodeTablesHash, and on success the callback receives 0.
     */
    @Override
    public void deleteNodeRecords(ServiceNodeConnection nodeConnection,
                                  TreeSet<ServiceTable> serviceTables,
                                  boolean disableTriggers,
                                  LinkedHashMap<Integer, ServiceTableData> recordIds,
                                  ServiceCallback<Integer, Integer> callback) {
        try (Connection connection = this.connectionService.getRemoteConnection(nodeConnection)) {
            if (disableTriggers) {
                Statement statement = connection.createStatement();
                statement.execute(SQLQueries.getInstance().get(SQLQuery.setReplicationRole));
            }

            Future<BaseResult> future = this.parallelExecutor.submit(
                    new DeleteNodeTableDataCallable(connection, nodeConnection, serviceTables, recordIds, this.resourceBundle));

            BaseResult result = future.get();

            if (result.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                callback.onSuccess(result.getResultCode());
            }
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException | SQLException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-3);
        }
    }

    /**
     * Runs SelectTableDeletedIdsCallable with the given recordIds and sends the map the task
     * produced to the callback; the replication-role statement still runs first when
     * disableTriggers is true, following the same pattern as the other node methods.
     */
    @Override
    public void selectNodeDeletedRecords(ServiceNodeConnection nodeConnection,
                                         TreeSet<ServiceTable> serviceTables,
                                         boolean disableTriggers,
                                         LinkedHashMap<Integer, ServiceTableData> recordIds,
                                         ServiceCallback<LinkedHashMap<Integer, ServiceTableData>, Integer> callback) {
        try (Connection connection = this.connectionService.getRemoteConnection(nodeConnection)) {
            if (disableTriggers) {
                Statement statement = connection.createStatement();
                statement.execute(SQLQueries.getInstance().get(SQLQuery.setReplicationRole));
            }

            Future<TableDataResult> future = this.parallelExecutor.submit(
                    new SelectTableDeletedIdsCallable(connection, serviceTables, recordIds));

            TableDataResult deleteRecordsResult = future.get();

            if (deleteRecordsResult.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                callback.onSuccess(deleteRecordsResult.getTablesData());
            }
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException | SQLException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-3);
        }
    }

    /**
     * Applies tablesData to one node on the single-thread executor, so updates to different nodes
     * run one after another; the Boolean sent on success is the task's isPartial flag, not a
     * result code.
     */
    @Override
    public void updateNodeWithUpdatedData(ServiceNodeConnection nodeConnection,
                                          TreeSet<ServiceTable> serviceTables,
                                          boolean disableTriggers,
                                          LinkedHashMap<Integer, ServiceTableData> tablesData,
                                          ServiceCallback<Boolean, Integer> callback) {
        try (Connection connection = this.connectionService.getRemoteConnection(nodeConnection)) {
            if (disableTriggers) {
                Statement statement = connection.createStatement();
                statement.execute(SQLQueries.getInstance().get(SQLQuery.setReplicationRole));
            }

            Future<UpdateTableDataResult> future = this.executor.submit(
                    new UpdateTableDataCallable(connection, nodeConnection, serviceTables, tablesData, this.resourceBundle));

            UpdateTableDataResult updateTableDataResult = future.get();

            if (updateTableDataResult.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                callback.onSuccess(updateTableDataResult.isPartial());
            }
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException | SQLException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-3);
        }
    }

    /**
     * Truncates the given tables on one node through the single-thread executor; no
     * replication-role statement is run here, and on success the callback receives the result code
     * 0.
     */
    @Override
    public void truncateTables(ServiceNodeConnection nodeConnection,
                               TreeSet<ServiceTable> serviceTables,
                               ServiceCallback<Integer, Integer> callback) {
        try (Connection connection = this.connectionService.getRemoteConnection(nodeConnection)) {
            Future<BaseResult> future = this.executor.submit(
                    new TruncateTablesCallable(connection, serviceTables));
            BaseResult truncateTablesResult = future.get();

            if (truncateTablesResult.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                callback.onSuccess(truncateTablesResult.getResultCode());
            }
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException | SQLException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-3);
        }
    }

    /**
     * Gives UpdateNodeSetupCallable both the node connection and a master connection, requested
     * while the task is being built, so a ConnectionException from either becomes -3; on success
     * the callback always receives 0.
     */
    @Override
    public void updateNodeSetup(ServiceNodeConnection nodeConnection,
                                ServiceCallback<Integer, Integer> callback) {
        try {
            Connection connection = this.connectionService.getRemoteConnection(nodeConnection);

            Future<BaseResult> future = this.parallelExecutor.submit(
                    new UpdateNodeSetupCallable(connection, nodeConnection, this.connectionService.getMasterConnection()));

            BaseResult updateNodeSetupResult = future.get();

            if (updateNodeSetupResult.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                callback.onSuccess(0);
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
