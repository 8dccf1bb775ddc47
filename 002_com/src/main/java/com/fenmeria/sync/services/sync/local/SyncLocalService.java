/*
 * Wraps blocking local database work and pre-synchronization processes behind a callback style for
 * the synchronization node. Most methods follow the same steps. Each gets a local connection from
 * the connection service, packs it with the arguments into a task object, and submits that task to
 * one of two thread pools. It then blocks on the future and turns the outcome into a single
 * onSuccess or onFailure call. The usual failure codes are -1 for an interruption or an exception
 * inside the task, -2 (or -1 in several lookups) for a nonzero task result, and -3 when no local
 * connection could be obtained. The external-command method instead starts an operating system
 * process chosen by configuration.
 */
package com.fenmeria.sync.services.sync.local;

import com.fenmeria.sync.services.common.ConnectionException;
import com.fenmeria.sync.services.common.ConnectionService;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.entities.ServiceNodeStatus;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.entities.ServiceTableData;
import com.fenmeria.sync.services.common.results.BaseResult;
import com.fenmeria.sync.services.sync.local.callables.CompareMasterWithSyncCallable;
import com.fenmeria.sync.services.sync.local.callables.CreateSyncHashFunctionCallable;
import com.fenmeria.sync.services.sync.local.callables.DeleteOldLogsCallable;
import com.fenmeria.sync.services.sync.local.callables.ResetStatusCallable;
import com.fenmeria.sync.services.sync.local.callables.SelectNodeCallable;
import com.fenmeria.sync.services.sync.local.callables.SelectNodesCallable;
import com.fenmeria.sync.services.sync.local.callables.SelectSyncHashCallable;
import com.fenmeria.sync.services.sync.local.callables.SelectTableDataCallable;
import com.fenmeria.sync.services.sync.local.callables.SelectTableDataIdsCallable;
import com.fenmeria.sync.services.sync.local.callables.SelectTableUpdatedIdsCallable;
import com.fenmeria.sync.services.sync.local.callables.SelectTablesCallable;
import com.fenmeria.sync.services.sync.local.callables.TruncateTablesCallable;
import com.fenmeria.sync.services.sync.local.callables.UpdateDatabasesCallable;
import com.fenmeria.sync.services.sync.local.callables.UpdateNodeStatusCallable;
import com.fenmeria.sync.services.sync.local.callables.UpdateNodesStatusCallable;
import com.fenmeria.sync.services.sync.local.callables.UpdateSynchronizationNodeStatusCallable;
import com.fenmeria.sync.services.sync.local.callables.UpdateTableDataCallable;
import com.fenmeria.sync.services.sync.local.callables.UpdateVerificationNodeStatusCallable;
import com.fenmeria.sync.services.sync.local.callables.UpdateVerificationNodesStatusCallable;
import com.fenmeria.sync.services.sync.local.results.ServiceNodeConnectionResult;
import com.fenmeria.sync.services.sync.local.results.ServiceNodeConnectionsResult;
import com.fenmeria.sync.services.sync.local.results.ServiceTablesResult;
import com.fenmeria.sync.services.sync.remote.results.CompareNodeHashResult;
import com.fenmeria.sync.services.sync.remote.results.ServiceTableResult;
import com.fenmeria.sync.services.sync.remote.results.SyncNodeResult;
import com.fenmeria.sync.services.sync.results.TableDataResult;

import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SyncLocalService implements SyncLocalServiceInterface {
    
    /**
     * Tag given to the services log so that error entries written by this class can be told apart
     * from the others.
     */
    private static final String LOG_TAG = SyncLocalService.class.getSimpleName();

    /**
     * Supplies the local database connection used by most methods, and the configuration that
     * executeExternalCommand reads to choose its action.
     */
    private ConnectionService connectionService;
    /**
     * Has a single worker thread, so tasks submitted here run one at a time, in submission order,
     * even when several callers submit at once. Most methods use this pool.
     */
    private ExecutorService executor;
    /**
     * Has five threads and is used only for hash-function creation, hash comparison and not-synced
     * row selection, so up to five of those tasks can overlap. Each caller still waits on its own
     * future.
     */
    private ExecutorService parallelExecutor;
    /**
     * Not read here directly; it is only passed on to the hash comparison task and the data update
     * task.
     */
    private ResourceBundle resourceBundle;
    
    /**
     * Both pools are created once here and last as long as the service. The connection service
     * must be non-null, because most methods dereference it without a check.
     */
    public SyncLocalService(ConnectionService connectionService, ResourceBundle resourceBundle)
    {
        this.connectionService = connectionService;
        this.executor = Executors.newFixedThreadPool(1);
        this.parallelExecutor = Executors.newFixedThreadPool(5);
        this.resourceBundle = resourceBundle;
    }
    
    @Override
    public void resetStatus(int status, ServiceCallback<Integer, Integer> callback) {        
        try
        {
            // The connection is obtained on the caller's thread and used by the task on the
            // executor thread. Because get() blocks, the callback always runs on the caller's
            // thread.
            Connection connection = connectionService.getLocalConnection();
            Future<BaseResult> future = executor.submit( new ResetStatusCallable(connection, status) );
            // get() rethrows any exception raised inside the task wrapped in an
            // ExecutionException, and the catch below maps that to -1.
            BaseResult result = future.get();

            // Any nonzero task code becomes -2, so the task's own code is lost. On success the
            // value reported is always 0, because that is the only code that reaches this branch.
            if (result.getResultCode() != 0)
                callback.onFailure(-2);
            else
                callback.onSuccess(result.getResultCode());   
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            // Thrown before anything is submitted, so no task runs when the local connection
            // cannot be opened.
            ServicesLog.logError(LOG_TAG, ex.getMessage());
                callback.onFailure(-3);
        }
    }

    @Override
    public void updateDb(ServiceCallback<Integer, Integer> callback, ArrayList<String> nodeIps, String psqlPath) {
        try {
            // Needs no local connection, so this method has no -3 path. psqlPath must be non-null,
            // since it is lowercased before submission and a NullPointerException at this point is
            // not caught. The node IPs are passed on unchanged.
            Future<BaseResult> future = executor.submit( new UpdateDatabasesCallable(nodeIps,psqlPath.toLowerCase()) );
            BaseResult result = future.get();

            if (result.getResultCode() != 0)
                callback.onFailure(-2);
            else
                callback.onSuccess(result.getResultCode());
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        }
    }

    @Override
    public void deleteOldLogs(ServiceCallback<Integer, Integer> callback) {
        try
        {
            Connection connection = connectionService.getLocalConnection();
            // Same steps as resetStatus: -2 for a nonzero task code, -1 for a task exception, -3
            // for a connection failure.
            Future<BaseResult> future = executor.submit( new DeleteOldLogsCallable(connection));
            BaseResult result = future.get();

            if (result.getResultCode() != 0)
                callback.onFailure(-2);
            else
                callback.onSuccess(result.getResultCode());
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
                callback.onFailure(-3);
        }
    }
    
    @Override
    public void executeExternalCommand(ServiceCallback<Integer, Integer> callback) {
        Process proc;
        int status;
        // Chooses the pre-synchronization action from configuration. 0 only reports success, 1
        // runs a fixed Java jar command line, and 2 runs the configured command. Any other value
        // matches no case, and the callback is then never invoked.
        switch(connectionService.getConfigurationService().getBeforeSyncType()) {
            case 0:
                callback.onSuccess(0);
            break;
            case 1:
                try {
                    // Standard error is merged into standard output, so one stream carries all of
                    // the child's output and only that stream has to be drained.
                    proc = new ProcessBuilder("C:\\SYSTEL\\java\\jre\\bin\\javaw.exe","-jar","C:\\SYSTEL\\Importador\\FenmeriaSyncFile.jar","-i","-c","-f").redirectErrorStream(true).start();
                    // Reading to end of stream keeps the child from stalling on a full output
                    // pipe. Without it, waitFor could block forever once the child has written
                    // enough output.
                    while (proc.getInputStream().read() != -1) { }
                    proc.waitFor();

                    status = proc.exitValue();
                    // Only a positive exit code counts as failure, and it is forwarded unchanged:
                    // exit 3 gives onFailure(3). An exit code of zero or below is reported as
                    // onSuccess(0).
                    if (status > 0)
                        callback.onFailure(status);
                    else
                        callback.onSuccess(0);
                } catch (IOException ex) {
                    // A start failure or an interrupted wait is reported as 1, which the caller
                    // cannot tell apart from a process that exited with code 1.
                    callback.onFailure(1);
                } catch (InterruptedException ex) {
                    callback.onFailure(1);
                }
            break;
            case 2:
                try {
                    // The configured command is split on single spaces, and each piece becomes one
                    // argument. For example, "tool -x data.txt" runs tool with the two arguments
                    // -x and data.txt.
                    proc = new ProcessBuilder(connectionService.getConfigurationService().getBeforeSyncCommand().split(" ")).redirectErrorStream(true).start();
                    while (proc.getInputStream().read() != -1) { }
                    proc.waitFor();

                    status = proc.exitValue();
                    // Same exit-code rule as case 1: positive codes are forwarded as failures, and
                    // everything else is reported as success.
                    if (status > 0)
                        callback.onFailure(status);
                    else
                        callback.onSuccess(0);
                } catch (IOException ex) {
                    callback.onFailure(1);
                } catch (InterruptedException ex) {
                    callback.onFailure(1);
                }
            break;
        }
    }

    @Override
    public void selectNodes(ServiceCallback<TreeSet<ServiceNodeConnection>, Integer> callback, ArrayList<Long> nodeIds) {
        try
        {
            Connection connection = connectionService.getLocalConnection();
            Future<ServiceNodeConnectionsResult> future = executor.submit( new SelectNodesCallable(connection, nodeIds) );
            ServiceNodeConnectionsResult result = future.get();
            
            // Unlike the update methods, a nonzero task code is reported here as -1, the same code
            // used for a task exception.
            if (result.getResultCode() != 0)
                callback.onFailure(-1);
            else
                callback.onSuccess(result.getServiceNodeConnections());   
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
                callback.onFailure(-3);
        }
    }
    
    @Override
    public void selectNode(Long nodeId, ServiceCallback<ServiceNodeConnection, Integer> callback) {
        try
        {
            Connection connection = connectionService.getLocalConnection();
            Future<ServiceNodeConnectionResult> future = executor.submit( new SelectNodeCallable(connection, nodeId) );
            ServiceNodeConnectionResult result = future.get();
            
            // A nonzero lookup code is reported as -1, as in selectNodes. A connection failure is
            // still -3.
            if (result.getResultCode() != 0)
                callback.onFailure(-1);
            else
                callback.onSuccess(result.getServiceNodeConnection());   
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
                callback.onFailure(-3);
        }
    }

    @Override
    public void createHashFunctionInSync(ServiceCallback<Integer, Integer> callback) {
        try
        {
            Connection connection = connectionService.getLocalConnection();
            // Runs on the parallel pool, so it can overlap with the other parallel-pool tasks
            // instead of queueing behind single-pool work. The caller still waits for it to
            // finish.
            Future<SyncNodeResult> future = parallelExecutor.submit( new CreateSyncHashFunctionCallable(connection, 0L) );
            SyncNodeResult result = future.get();
            
            if (result.getResultCode() != 0)
                callback.onFailure(-2);
            else
                callback.onSuccess(result.getResultCode());   
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
                callback.onFailure(-3);
        }
    }

    @Override
    public void selectSyncTableHashes(
        TreeSet<ServiceTable> serviceTables,
        ServiceCallback<TreeSet<ServiceTable>, Integer> callback
    ) {
        try
        {
            Connection connection = connectionService.getLocalConnection();
            Future<ServiceTableResult> future = executor.submit( new SelectSyncHashCallable(connection, serviceTables) );
            ServiceTableResult result = future.get();
            
            // On success the callback receives the table set held by the task's result, not the
            // set that was passed in as the argument.
            if (result.getResultCode() != 0)
                callback.onFailure(-2);
            else
                callback.onSuccess(result.getServiceTables());   
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
                callback.onFailure(-3);
        }
    }

    /**
     * A connection failure is reported through onSuccess with status 4, and interruption or an
     * execution error is logged and reported through onFailure with -1.
     */
    @Override
    public void compareMasterWithSyncHashes(TreeSet<ServiceTable> serviceTables, ServiceCallback<ServiceNodeStatus, Integer> callback) {
        HashSet<String> tablesToSync = new HashSet<>();
        
        try
        {
            // Get local connection
            Connection connection = this.connectionService.getLocalConnection();
            
            // Execute the callable
            Future<CompareNodeHashResult> future = parallelExecutor.submit( new CompareMasterWithSyncCallable(connection, serviceTables, resourceBundle) );
            
            // Get the result
            CompareNodeHashResult result = future.get();
            // The task's result code is not consulted. Only its not-synced flag and its table list
            // shape the status, so a not-synced result gives status 2 and a matching one gives
            // status 3.
            ServiceNodeStatus syncStatusResult = new ServiceNodeStatus(0L);
            syncStatusResult.setStatus(result.isNotSynced() ? 2 : 3);
            // The list of tables needing synchronization is taken from the comparison result as
            // is, without filtering.
            syncStatusResult.setTablesToSync(result.getTablesToSync());
            
            // Return the result
            callback.onSuccess(syncStatusResult);
        } catch (ConnectionException ex) {
            // If connection fails, return node status 4
            callback.onSuccess(new ServiceNodeStatus(0L, 4));
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        }
    }

    @Override
    public void selectTables(String processType, ServiceCallback<TreeSet<ServiceTable>, Integer> callback) {
        try
        {
            // Get local connection
            Connection connection = this.connectionService.getLocalConnection();
            
            // Execute callable
            Future<ServiceTablesResult> future = executor.submit( new SelectTablesCallable(connection,processType) );
            
            // Return result
            ServiceTablesResult serviceTablesResult = future.get();
            
            // A nonzero task code is reported as -1, the same value as a task exception, so the
            // caller cannot tell the two apart.
            if (serviceTablesResult.getResultCode() != 0)
                callback.onFailure(-1);
            else
                callback.onSuccess(serviceTablesResult.getServiceTables());   
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
                callback.onFailure(-3);
        }
    }

    @Override
    public void updateNodesSyncStatus(ArrayList<ServiceNodeStatus> nodesStatus, ServiceCallback<Integer, Integer> callback) {
        try
        {
            Connection connection = connectionService.getLocalConnection();
            // All the given node statuses are written by one task in a single submission, rather
            // than with one task per node.
            Future<BaseResult> future = executor.submit( new UpdateNodesStatusCallable(connection, nodesStatus) );
            BaseResult result = future.get();
            
            if (result.getResultCode() != 0)
                callback.onFailure(-2);
            else
                callback.onSuccess(result.getResultCode());   
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
                callback.onFailure(-3);
        }
    }
    
    @Override
    public void updateVerificationNodesSyncStatus(ArrayList<ServiceNodeStatus> nodesStatus, ServiceCallback<Integer, Integer> callback) {
        try
        {
            Connection connection = connectionService.getLocalConnection();
            // Same pattern as updateNodesSyncStatus, but with the verification task. The failure
            // codes are the same: -2, -1 and -3.
            Future<BaseResult> future = executor.submit( new UpdateVerificationNodesStatusCallable(connection, nodesStatus) );
            BaseResult result = future.get();
            
            if (result.getResultCode() != 0)
                callback.onFailure(-2);
            else
                callback.onSuccess(result.getResultCode());   
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
                callback.onFailure(-3);
        }
    }

    @Override
    public void truncateTables(TreeSet<ServiceTable> serviceTables, ServiceCallback<Integer, Integer> callback) {
        try
        {
            Connection connection = connectionService.getLocalConnection();
            // The whole table set is handled by one task. A nonzero task code becomes -1 here, not
            // the -2 used by the other write methods.
            Future<BaseResult> future = executor.submit( new TruncateTablesCallable(connection, serviceTables) );
            BaseResult result = future.get();
            
            if (result.getResultCode() != 0)
                callback.onFailure(-1);
            else
                callback.onSuccess(result.getResultCode());   
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
                callback.onFailure(-3);
        }
    }

    @Override
    public void updateLocalWithMasterData(
        TreeSet<ServiceTable> serviceTables,
        LinkedHashMap<Integer, ServiceTableData> masterTableData,
        ServiceCallback<Integer, Integer> callback
    ) {
        try
        {
            Connection connection = this.connectionService.getLocalConnection();
            // The master data map, keyed by integer, is applied by a single task on the
            // single-thread pool, so it never overlaps with another task queued there.
            Future<BaseResult> future = executor.submit( new UpdateTableDataCallable(connection, serviceTables, masterTableData,resourceBundle) );
            BaseResult result = future.get();
            
            if (result.getResultCode() != 0)
                callback.onFailure(-2);
            else
                callback.onSuccess(result.getResultCode());   
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
                callback.onFailure(-3);
        }
    }

    @Override
    public void selectRecordIds(
        TreeSet<ServiceTable> serviceTables,
        ServiceNodeConnection nodeConnection,
        ServiceCallback<LinkedHashMap<Integer, ServiceTableData>, Integer> callback
    ) {
        try
        {
            Connection connection = this.connectionService.getLocalConnection();
            // The node connection is passed to the task together with the local connection. The
            // local connection must still be obtainable, or -3 is reported.
            Future<TableDataResult> future = executor.submit( new SelectTableDataIdsCallable(connection, nodeConnection, serviceTables) );
            TableDataResult result = future.get();
            
            if (result.getResultCode() != 0)
                callback.onFailure(-2);
            else
                callback.onSuccess(result.getTablesData());   
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
                callback.onFailure(-3);
        }
    }

    @Override
    public void selectTotalRowsNotSynced(
        TreeSet<ServiceTable> serviceTables,
        LinkedHashMap<Integer, ServiceTableData> totalTableRowIdsNotSynced,
        ServiceCallback<LinkedHashMap<Integer, ServiceTableData>, Integer> callback
    ) {
        try
        {
            Connection connection = this.connectionService.getLocalConnection();
            // Runs on the parallel pool, like the hash comparison. The map of row ids is passed
            // into the task, and on success the task's own data map is returned.
            Future<TableDataResult> future = parallelExecutor.submit( new SelectTableDataCallable(connection, serviceTables, totalTableRowIdsNotSynced) );
            TableDataResult result = future.get();
            
            // The result code is written to the error log on every call, before any branching,
            // whatever the outcome.
            ServicesLog.logError("@@@ selectTotalRowsNotSynced: result.getResultCode():", String.valueOf(result.getResultCode()));
            
            // Only -4 from the task is forwarded unchanged, and every other nonzero code becomes
            // -2. For example, a task code of -4 gives onFailure(-4), while a task code of 5 gives
            // onFailure(-2).
            if (result.getResultCode() != 0)
                if (result.getResultCode() != -4)
                    callback.onFailure(-2);
                else
                    callback.onFailure(-4);
            else
                callback.onSuccess(result.getTablesData());
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
                callback.onFailure(-3);
        }
    }

    @Override
    public void updateNodeSyncStatus(ServiceNodeStatus nodeStatus, ServiceCallback<Integer, Integer> callback) {
        try {
            Connection connection = connectionService.getLocalConnection();
            Future<BaseResult> future = executor.submit( new UpdateNodeStatusCallable(connection, nodeStatus) );
            BaseResult result = future.get();

            // Success is reported as the constant 0. This matches the task code, since only 0
            // reaches this branch.
            if (result.getResultCode() != 0)
                callback.onFailure(-2);
            else
                callback.onSuccess(0);
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
                callback.onFailure(-3);
        }
    }
    
    @Override
    public void updateSynchronizationNodeSyncStatus(ServiceNodeStatus nodeStatus, ServiceCallback<Integer, Integer> callback) {
        try {
            Connection connection = connectionService.getLocalConnection();
            Future<BaseResult> future = executor.submit( new UpdateSynchronizationNodeStatusCallable(connection, nodeStatus) );
            BaseResult result = future.get();

            // Same mapping as updateNodeSyncStatus, but it uses the synchronization-status task.
            if (result.getResultCode() != 0)
                callback.onFailure(-2);
            else
                callback.onSuccess(0);
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
                callback.onFailure(-3);
        }
    }

    @Override
    public void updateVerificationNodeSyncStatus(ServiceNodeStatus nodeStatus, ServiceCallback<Integer, Integer> callback) {
        try {
            Connection connection = connectionService.getLocalConnection();
            Future<BaseResult> future = executor.submit( new UpdateVerificationNodeStatusCallable(connection, nodeStatus) );
            BaseResult result = future.get();

            // Same mapping as updateNodeSyncStatus, but it uses the verification-status task.
            if (result.getResultCode() != 0)
                callback.onFailure(-2);
            else
                callback.onSuccess(0);
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
                callback.onFailure(-3);
        }
    }

    @Override
    public void selectMasterTablesUpdatedIds(
        TreeSet<ServiceTable> updatedTables,
        ServiceCallback<LinkedHashMap<Integer, ServiceTableData>, Integer> callback
    ) {
        try {
            Connection connection = connectionService.getLocalConnection();
            // Queued on the single-thread pool. On success the callback receives the task's map of
            // updated ids, and any nonzero code becomes -2.
            Future<TableDataResult> future = executor.submit( new SelectTableUpdatedIdsCallable(connection, updatedTables) );
            TableDataResult result = future.get();

            if (result.getResultCode() != 0)
                callback.onFailure(-2);
            else
                callback.onSuccess(result.getTablesData());
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
                callback.onFailure(-3);
        }
    }
}
