/*
 * Runs the sales-merge work against remote node databases and the master database by handing each
 * job to a callable on a single-thread executor, then reporting back through ServiceCallback.
 * Because the pool has one thread, submitted jobs run one after another, even when several are
 * queued at once as in selectNodeTables. Connections come from the shared ConnectionService.
 * selectMasterProducts, closingSales and insertMasterSales map failures to codes passed to
 * onFailure: -1 when the task is interrupted or throws, -2 when it finishes with a nonzero result
 * code, and -3 when a connection cannot be obtained. truncateTables instead reports the failing
 * node.
 */
package com.fenmeria.sync.services.salesmerge.remote;

import com.fenmeria.sync.common.sql.SQLDateTimeUtils;
import com.fenmeria.sync.services.common.ConnectionException;
import com.fenmeria.sync.services.common.ConnectionService;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.entities.ServiceNodeTableData;
import com.fenmeria.sync.services.common.entities.ServiceProductData;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.entities.ServiceTableData;
import com.fenmeria.sync.services.common.results.AffectedRowsResult;
import com.fenmeria.sync.services.common.results.BaseResult;
import com.fenmeria.sync.services.salesmerge.remote.callables.InsertClosingSales;
import com.fenmeria.sync.services.salesmerge.remote.callables.InsertMasterSalesCallable;
import com.fenmeria.sync.services.salesmerge.remote.callables.SelectMasterProductsCallable;
import com.fenmeria.sync.services.salesmerge.remote.callables.SelectNodeSalesCallable;
import com.fenmeria.sync.services.salesmerge.remote.results.SelectMasterProductsResult;
import com.fenmeria.sync.services.salesmerge.remote.results.SelectNodeSalesResult;
import com.fenmeria.sync.services.sync.remote.callables.TruncateTablesCallable;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class SalesMergeRemoteService implements SalesMergeRemoteServiceInterface {
    private static final String LOG_TAG = SalesMergeRemoteService.class.getSimpleName();

    private ConnectionService connectionService;
    /**
     * One worker thread shared by every method of this instance, so tasks from concurrent calls
     * queue behind each other.
     */
    private ExecutorService executor;

    public SalesMergeRemoteService(ConnectionService connectionService) {
        this.connectionService = connectionService;
        this.executor = Executors.newFixedThreadPool(1);
    }

    /**
     * Queues one sales-select per reachable node, then waits for all of them and always ends with
     * onSuccess. A node whose connection fails is listed with an entry holding only its
     * connection, and a node whose task throws is logged and left out of the list.
     */
    @Override
    public void selectNodeTables(ArrayList<ServiceNodeConnection> nodeConnections,
                                 ArrayList<ServiceTable> tables,
                                 String endDate,
                                 ServiceCallback<ArrayList<ServiceNodeTableData>, Integer> callback
    ) {
        String beginDate;
        SelectNodeSalesResult result;
        ServiceNodeConnection nodeConnection;
        Connection connection;
        // A HashSet, so results are gathered in no fixed order and the output list need not follow
        // the order of nodeConnections.
        Set<Future<SelectNodeSalesResult>> futures = new HashSet<>();
        Future<SelectNodeSalesResult> future;
        ArrayList<ServiceNodeTableData> serviceNodeTableDataList = new ArrayList<>();

        Iterator<ServiceNodeConnection> iterator = nodeConnections.iterator();

        while (iterator.hasNext()) {

            nodeConnection = iterator.next();

            // The stored last-merge value is reformatted for SQL; if formatting throws
            // NullPointerException, the raw stored value is passed on unchanged as the begin date.
            try {
                beginDate = SQLDateTimeUtils.formatDate(nodeConnection.getLastSalesMerge());
            } catch (NullPointerException ex) {
                beginDate = nodeConnection.getLastSalesMerge();
            }

            try {
                // Se obtiene el objeto de BaseDatosRemota y se procesa
                connection = connectionService.getRemoteConnection(nodeConnection);
                future = executor.submit(new SelectNodeSalesCallable(connection, tables, nodeConnection, beginDate, endDate));
                futures.add(future);
            } catch (ConnectionException ex) {
                // Unreachable nodes still get an entry built from the connection alone, with no
                // table data.
                serviceNodeTableDataList.add(new ServiceNodeTableData(nodeConnection));
            }
        }

        // Verificación para saber si terminaron todos los Threads
        for (Future<SelectNodeSalesResult> selectNodeSalesFuture : futures) {
            try {
                // get blocks until this task finishes; with one worker it also waits behind every
                // task submitted earlier.
                result = selectNodeSalesFuture.get();
                serviceNodeTableDataList.add(new ServiceNodeTableData(result.getServiceTablesData(), result.getServiceNodeConnection()));
            } catch (InterruptedException | ExecutionException ex) {
                ServicesLog.logError(LOG_TAG, ex.getMessage());
            }
        }
        callback.onSuccess(serviceNodeTableDataList);
    }

    /**
     * Reads the product list from the master database and blocks for it. For example, a task
     * returning code 1 leads to onFailure(-2), while code 0 passes its product data to onSuccess.
     */
    @Override
    public void selectMasterProducts(ServiceCallback<ArrayList<ServiceProductData>, Integer> callback) {

        Future<SelectMasterProductsResult> future;
        SelectMasterProductsResult result;

        try {
            future = executor.submit(new SelectMasterProductsCallable(connectionService.getMasterConnection()));
            result = future.get();
            if (result.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                callback.onSuccess(result.getServiceProductData());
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
     * Submits one closing task per node and waits for each before submitting the next, so the
     * first exception ends the loop and later nodes are not processed. Each task gets that node's
     * remote connection, the master connection and the whole node list.
     */
    @Override
    public void closingSales(ServiceCallback<Integer, Integer> callback, ArrayList<ServiceNodeConnection> node) {
        Future<BaseResult> future;
        try {
            BaseResult result;
            ArrayList<BaseResult> result2 = new ArrayList<>();

            for (ServiceNodeConnection nodes : node
            ) {
                future = executor.submit(new InsertClosingSales(connectionService.getRemoteConnection(nodes), connectionService.getMasterConnection(), node));
                result2.add(future.get());
            }
            // Starts at 0, so an empty node list ends in onSuccess(0).
            result = new BaseResult(0);

            // Any failing node marks the whole closing as failed
            for (int i = 0; i < result2.size(); i++) {
                if (result2.get(i).getResultCode() != 0) {
                    result.setResultCode(-2);
                }
            }
            if (result.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                callback.onSuccess(result.getResultCode());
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
     * Writes the collected table data to the master database. On success the callback receives the
     * affected-row count, so a task reporting 12 affected rows gives onSuccess(12).
     */
    @Override
    public void insertMasterSales(ArrayList<ServiceTableData> serviceTableData,
                                  ServiceCallback<Integer, Integer> callback
    ) {

        Future<AffectedRowsResult> future;
        AffectedRowsResult result;

        try {
            future = executor.submit(new InsertMasterSalesCallable(connectionService.getMasterConnection(), serviceTableData));
            result = future.get();

            if (result.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                callback.onSuccess(result.getAffectedRows());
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
     * Truncates the given tables on each node in turn and reports every node through onSuccess or
     * onFailure with that node's connection. An error on one node does not stop the loop.
     */
    @Override
    public void truncateTables(ArrayList<ServiceNodeConnection> nodeConnections,
                               TreeSet<ServiceTable> serviceTables,
                               ServiceCallback<ServiceNodeConnection, ServiceNodeConnection> callback
    ) {
        BaseResult result;
        Future<BaseResult> future;
        // Se Trunca la tabla de cada uno de los nodos
        for (ServiceNodeConnection nodeConnection : nodeConnections) {
            try {
                // try-with-resources closes each node's connection once its truncate task has been
                // awaited. An SQLException from closing lands in the catch below as a failure for
                // that node.
                try (Connection remoteConnection = connectionService.getRemoteConnection(nodeConnection)) {

                    future = executor.submit(new TruncateTablesCallable(remoteConnection, serviceTables));

                    result = future.get();

                    if (result.getResultCode() != 0) {
                        callback.onFailure(nodeConnection);
                    } else {
                        callback.onSuccess(nodeConnection);
                    }
                }
            } catch (InterruptedException | ExecutionException ex) {
                ServicesLog.logError(LOG_TAG, ex.getMessage());
                callback.onFailure(nodeConnection);
            } catch (ConnectionException | SQLException ex) {
                ServicesLog.logError(LOG_TAG, ex.getMessage());
                callback.onFailure(nodeConnection);
            }
        }
    }
}
