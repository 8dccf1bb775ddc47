/*
 * Drives one sales-merge run, handing a growing set of arguments from each asynchronous step to
 * the next, so most per-run state travels as parameters rather than fields. The connection list
 * fetched first is carried unchanged to the remote closing and truncation steps. A narrower list
 * of ids, holding just the nodes that returned sales, goes to the final node update. The end date
 * is taken once, before any remote row is read, and that same value reaches the final update. Runs
 * end through progressCaller.success or progressCaller.failure, and truncation is the one step
 * that fans out per node and then fans back in with counters.
 */
package com.fenmeria.sync.business.salesmerge.process;

import com.fenmeria.sync.business.salesmerge.common.ProcessInterface;
import com.fenmeria.sync.business.salesmerge.common.ProgressCallerInterface;
import com.fenmeria.sync.common.sql.SQLDateTimeUtils;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.entities.ServiceNodeTableData;
import com.fenmeria.sync.services.common.entities.ServiceProductData;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.entities.ServiceTableData;
import com.fenmeria.sync.services.salesmerge.local.SalesMergeLocalServiceInterface;
import com.fenmeria.sync.services.salesmerge.remote.SalesMergeRemoteServiceInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;

import javax.validation.constraints.NotNull;

/**
 * Runs the sales merge as a chain of asynchronous steps. Each step is submitted to the executor,
 * and its success callback starts the next step. A failure callback reports failureProgress and
 * then failure, and the chain stops there. Order: nodes, tables, remote node sales, local deletion,
 * local insert, master products, local update, remote closing, node truncation, local selection,
 * master insert, node update.
 */
public final class Merge implements ProcessInterface {

    private static final String LOG_TAG = Merge.class.getSimpleName();
    private final SalesMergeLocalServiceInterface localService;
    private final SalesMergeRemoteServiceInterface remoteService;
    private final ExecutorService executor;
    /**
     * Set by each execute and read by every callback of that run, so an instance carries one run
     * at a time: a second execute would send the reports of a run still in flight to the new
     * caller.
     */
    private ProgressCallerInterface progressCaller;
    /**
     * When not null, selectNodeConnection drops every connection whose id differs from this value.
     */
    private Long nodeId = null;
    /**
     * Ids chosen by the caller and passed as they are to localService.selectNodesConnection; the
     * one-argument execute sets this to null.
     */
    private ArrayList<Long> nodeIds = new ArrayList<>();

    public Merge(@NotNull SalesMergeLocalServiceInterface localService, @NotNull SalesMergeRemoteServiceInterface remoteService,
                 @NotNull ExecutorService executor) {
        this.localService = localService;
        this.remoteService = remoteService;
        this.executor = executor;
    }

    @Override
    public void execute(@NotNull ProgressCallerInterface progressCaller) {
        // A null id list makes the two-argument execute take the path that reads all connections.
        execute(null, progressCaller);
    }

    @Override
    public void execute(ArrayList<Long> nodeId, @NotNull ProgressCallerInterface progressCaller) {
        nodeIds = nodeId;
        this.progressCaller = progressCaller;
        progressCaller.defaultProgress("sales.merge.start", true);

        // A null or empty list means no explicit choice, so all connections are read; otherwise
        // only the listed nodes are asked for. Example: execute([4, 9], caller) goes to
        // selectNodesConnection with [4, 9].
        if (nodeId == null || nodeId.size() < 1)
            selectNodeConnection();
        else
            selectNodesConnection();
    }

    private void selectNodeConnection() {
        // The work is submitted to the executor, so execute returns right after reporting the
        // start, and the callbacks may arrive on another thread.
        executor.execute(() -> localService.selectNodeConnection(new ServiceCallback<ArrayList<ServiceNodeConnection>, Integer>() {
            @Override
            public void onSuccess(ArrayList<ServiceNodeConnection> nodeConnections) {
                // select just specific Node
                if (nodeId != null)
                    for (Object node : nodeConnections.toArray()) {
                        // Looping over the toArray copy lets remove shrink the list without
                        // disturbing the iteration.
                        ServiceNodeConnection nodeConnection = (ServiceNodeConnection) node;
                        if (nodeConnection.getId() != nodeId)
                            nodeConnections.remove(nodeConnection);
                    }

                // An empty selection is not an error: with no node to read from, the run reports
                // success and stops here.
                if (nodeConnections.size() > 0) {
                    progressCaller.defaultProgress("sales.merge.nodes.selection.success");
                    selectTables(nodeConnections);
                }
                else {
                    progressCaller.successProgress("sales.merge.nodes.selection.no.connections.success");
                    progressCaller.success("sales.merge.end.success");
                }
            }

            @Override
            public void onFailure(Integer failure) {
                progressCaller.failureProgress("sales.merge.nodes.selection.failure");
                progressCaller.failure("sales.merge.end.failure");
            }
        }));
    }

    private void selectNodesConnection() {
        executor.execute(() -> localService.selectNodesConnection(new ServiceCallback<ArrayList<ServiceNodeConnection>, Integer>() {
            @Override
            public void onSuccess(ArrayList<ServiceNodeConnection> nodeConnections) {
                if (nodeConnections.size() > 0) {
                    progressCaller.defaultProgress("sales.merge.nodes.selection.success");
                    selectTables(nodeConnections);
                }
                else {
                    progressCaller.successProgress("sales.merge.nodes.selection.no.connections.success");
                    progressCaller.success("sales.merge.end.success");
                }
            }

            @Override
            public void onFailure(Integer failure) {
                progressCaller.failureProgress("sales.merge.nodes.selection.failure");
                progressCaller.failure("sales.merge.end.failure");
            }
        }, nodeIds));
    }

    private void selectTables(ArrayList<ServiceNodeConnection> serviceNodeConnections) {
        executor.execute(() -> localService.selectTables(new ServiceCallback<ArrayList<ServiceTable>, Integer>() {
            @Override
            public void onSuccess(ArrayList<ServiceTable> serviceTables) {
                // Unlike an empty node list, an empty table list ends the run as a failure.
                if (serviceTables.size() > 0) {
                    progressCaller.defaultProgress("sales.merge.tables.selection.success");
                    selectNodeTables(serviceTables, serviceNodeConnections);
                }
                else {
                    progressCaller.failureProgress("sales.merge.tables.selection.failure");
                    progressCaller.failure("sales.merge.end.failure");
                }
            }

            @Override
            public void onFailure(Integer failure) {
                progressCaller.failureProgress("sales.merge.tables.selection.failure");
                progressCaller.failure("sales.merge.end.failure");
            }
        }));
    }

    private void selectNodeTables(ArrayList<ServiceTable> serviceTables,
                                  ArrayList<ServiceNodeConnection> serviceNodeConnections) {
        // Taken once, on the thread that submits the task and before any remote row is read. The
        // same string is passed through every later step, so updateNodes receives the time the
        // remote read started, not the time the run ended.
        String endDate = SQLDateTimeUtils.now();

        executor.execute(() -> remoteService.selectNodeTables(serviceNodeConnections, serviceTables, endDate, new ServiceCallback<ArrayList<ServiceNodeTableData>, Integer>() {
            @Override
            public void onSuccess(ArrayList<ServiceNodeTableData> serviceNodeTablesData) {
                ArrayList<ServiceTableData> serviceTablesData = new ArrayList<>();
                // This local list shadows the nodeIds field and collects just the ids of nodes
                // that returned at least one row; only these ids reach updateLocalNodes. Example:
                // nodes 1, 2 and 3 with 5, 0 and 2 rows give [1, 3] and seven rows in
                // serviceTablesData.
                ArrayList<Long> nodeIds = new ArrayList<>();

                for (ServiceNodeTableData serviceNodeTableData : serviceNodeTablesData) {
                    try {
                        // A node with an empty table-data list is reported as having no sales and
                        // is left out of both lists. It still stays in serviceNodeConnections, so
                        // it is closed and truncated later.
                        if (serviceNodeTableData.getServiceTablesData().size() > 0) {

                            for (ServiceTableData serviceTableData : serviceNodeTableData.getServiceTablesData())
                                serviceTablesData.add(serviceTableData);

                            nodeIds.add(serviceNodeTableData.getServiceNodeConnection().getId());
                            progressCaller.nodeSuccessProgress("sales.merge.remote.node.table.selection.sales.success",
                                    serviceNodeTableData.getServiceNodeConnection());

                        }
                        else
                            progressCaller.nodeDefaultProgress("sales.merge.remote.node.table.selection.no.sales.success",
                                    serviceNodeTableData.getServiceNodeConnection());
                    } catch (NullPointerException npe) {
                        // A null met while reading this node's data, such as a null table-data
                        // list, marks only this node as failed. The loop goes on with the other
                        // nodes, and the run can still continue with their rows.
                        progressCaller.nodeFailureProgress("sales.merge.remote.node.table.selection.connection.failure",
                                serviceNodeTableData.getServiceNodeConnection());
                    }
                }

                // The run goes on only if some node returned rows; otherwise it ends as a success,
                // reported through successProgress.
                if (serviceTablesData.size() > 0) {
                    progressCaller.defaultProgress("sales.merge.remote.tables.selection.success");
                    // Sorting by the natural order of ServiceTableData means the rows from all
                    // nodes reach the local insert in one merged order rather than grouped by
                    // node.
                    Collections.sort(serviceTablesData);
                    deleteValues(serviceTables, serviceTablesData, nodeIds, endDate, serviceNodeConnections);
                }
                else {
                    progressCaller.successProgress("sales.merge.remote.tables.selection.no.sales.failure");
                    progressCaller.success("sales.merge.end.success");
                }
            }

            @Override
            public void onFailure(Integer failure) {
                progressCaller.failureProgress("sales.merge.remote.tables.selection.failure");
                progressCaller.failure("sales.merge.end.failure");
            }
        }));
    }

    private void deleteValues(ArrayList<ServiceTable> serviceTables, ArrayList<ServiceTableData> serviceTableData,
            ArrayList<Long> nodeIds, String endDate, ArrayList<ServiceNodeConnection> node) {

        // Local sales for the selected tables are deleted first, and the insert of remote rows is
        // chained in the success callback, so the insert runs only after the deletion has
        // succeeded.
        executor.execute(() -> localService.deleteSales(serviceTables, new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer success) {
                progressCaller.defaultProgress("sales.merge.local.sales.deletion.success");
                insertLocalTable(serviceTables, serviceTableData, nodeIds, endDate, node);
            }

            @Override
            public void onFailure(Integer failure) {
                progressCaller.failureProgress("sales.merge.local.sales.deletion.failure");
                progressCaller.failure("sales.merge.end.failure");
            }
        }));
    }

    private void insertLocalTable(ArrayList<ServiceTable> serviceTables, ArrayList<ServiceTableData> serviceTableData,
            ArrayList<Long> nodeIds, String endDate, ArrayList<ServiceNodeConnection> node) {

        // Inserts the merged, sorted remote rows; the ids, end date and connections are only
        // carried along for later steps.
        executor.execute(() -> localService.insertSales(serviceTableData, new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer success) {
                progressCaller.defaultProgress("sales.merge.local.sales.insertion.success");
                selectMasterProducts(serviceTables, nodeIds, endDate, node);
            }

            @Override
            public void onFailure(Integer failure) {
                progressCaller.failureProgress("sales.merge.local.sales.insertion.failure");
                progressCaller.failure("sales.merge.end.failure");
            }
        }));
    }

    private void selectMasterProducts(ArrayList<ServiceTable> serviceTables, ArrayList<Long> nodeIds,
                                      String endDate, ArrayList<ServiceNodeConnection> node) {

        executor.execute(() -> remoteService.selectMasterProducts(new ServiceCallback<ArrayList<ServiceProductData>, Integer>() {
            @Override
            public void onSuccess(ArrayList<ServiceProductData> data) {
                // An empty master product list counts as a failure, so local sales are never
                // updated without product data.
                if (data.size() > 0) {
                    progressCaller.defaultProgress("sales.merge.remote.master.products.selection.success");
                    updateLocalSales(serviceTables, data, nodeIds, endDate, node);
                }
                else {
                    progressCaller.failureProgress("sales.merge.remote.master.products.selection.failure");
                    progressCaller.failure("sales.merge.end.failure");
                }
            }

            @Override
            public void onFailure(Integer failure) {
                progressCaller.failureProgress("sales.merge.remote.master.products.selection.failure");
                progressCaller.failure("sales.merge.end.failure");
            }
        }));
    }

    private void updateLocalSales(ArrayList<ServiceTable> serviceTables,
                                  ArrayList<ServiceProductData> serviceProductData,
                                  ArrayList<Long> nodeIds, String endDate, ArrayList<ServiceNodeConnection> node) {
        // Updates local sales from the master product data just read; this is the last local
        // change before the remote closing step.
        executor.execute(() -> localService.updateSales(serviceProductData, new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer success) {
                progressCaller.defaultProgress("sales.merge.local.sales.update.success");
                closingSales(serviceTables, nodeIds, endDate, node);
            }

            @Override
            public void onFailure(Integer failure) {
                progressCaller.failureProgress("sales.merge.local.sales.update.failure");
                progressCaller.failure("sales.merge.end.failure");
            }
        }));
    }

    private void closingSales(ArrayList<ServiceTable> serviceTables, ArrayList<Long> nodeIds, String endDate,
                              ArrayList<ServiceNodeConnection> node) {

        // Receives every selected connection, including nodes that returned no sales, because node
        // is the full list from the first selection.
        executor.execute(() -> remoteService.closingSales(new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {
                progressCaller.defaultProgress("sales.merge.remote.closing.sales.succes");
                truncateNodeTables(node, serviceTables, nodeIds, endDate);
            }

            @Override
            public void onFailure(Integer failure) {
                progressCaller.failureProgress("sales.merge.remote.closing.sales.failure");
                progressCaller.failure("sales.merge.end.failure");
            }
        }, node));
    }

    private void truncateNodeTables(ArrayList<ServiceNodeConnection> nodeConnections,
                                    ArrayList<ServiceTable> serviceTables, ArrayList<Long> nodeIds, String endDate) {

        // Copies the tables into a TreeSet, which orders them by their natural order and drops any
        // that compare as equal, before they are handed to the remote truncation.
        TreeSet<ServiceTable> localTables = new TreeSet<>(serviceTables);

        // Counts successful truncations; the process continues only once every node has succeeded
        final int[] counter = {0};
        // Counts failed truncations; the first one ends the merge as a failure
        final int[] failures = {0};
        // Called directly rather than through the executor, so it runs on the thread that
        // delivered the closing callback. The counters are one-element arrays because the
        // anonymous callback can only capture effectively final locals but must still update the
        // counts.
        remoteService.truncateTables(nodeConnections, localTables, new ServiceCallback<ServiceNodeConnection, ServiceNodeConnection>() {
            @Override
            public void onSuccess(ServiceNodeConnection data) {
                progressCaller.nodeDefaultProgress("full.sync.truncate.node.tables.success", data);
                counter[0]++;

                // Fan-in: the next step starts only when the success count reaches the node count.
                // Example: three nodes with one failure leave counter at 2, so selectLocalTables
                // never starts and the failure branch ends the run instead.
                if (counter[0] >= nodeConnections.size())
                    selectLocalTables(serviceTables, nodeIds, endDate);
            }

            @Override
            public void onFailure(ServiceNodeConnection failure) {
                // A failure reports that node, and the first one also ends the merge as a failure.
                progressCaller.nodeFailureProgress("full.sync.truncate.node.tables.failure", failure);
                // Example: two failed nodes raise failures to 1 and then 2, so failure is called
                // once while each node still gets its own failure report.
                if (++failures[0] == 1)
                    progressCaller.failure("sales.merge.end.failure");
            }
        });
    }

    private void selectLocalTables(ArrayList<ServiceTable> serviceTables, ArrayList<Long> nodeIds, String endDate) {
        executor.execute(() -> localService.selectSales(serviceTables, new ServiceCallback<ArrayList<ServiceTableData>, Integer>() {
                    @Override
                    public void onSuccess(ArrayList<ServiceTableData> data) {
                        // Rows read back from the local tables after the insertion and update are
                        // what get sent to the master; an empty read ends the run as a failure.
                        if (data.size() > 0) {
                            progressCaller.defaultProgress("sales.merge.local.sales.selection.success");
                            // Sorted by natural order again before the remote master insert.
                            Collections.sort(data);
                            insertMasterTable(data, nodeIds, endDate);
                        }
                        else {
                            progressCaller.failureProgress("sales.merge.local.sales.selection.failure");
                            progressCaller.failure("sales.merge.end.failure");
                        }
                    }

                    @Override
                    public void onFailure(Integer failure) {
                        progressCaller.failureProgress("sales.merge.local.sales.selection.failure");
                        progressCaller.failure("sales.merge.end.failure");
                    }

                }));
            }

            private void insertMasterTable(ArrayList<ServiceTableData> serviceTableData, ArrayList<Long> nodeIds, String endDate) {
        // Sends the local rows to the master, and the node records are updated only after this
        // succeeds.
        executor.execute(() -> remoteService.insertMasterSales(serviceTableData, new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {
                progressCaller.defaultProgress("sales.merge.remote.master.sales.insertion.success");
                updateLocalNodes(nodeIds, endDate);
            }

            @Override
            public void onFailure(Integer failure) {
                progressCaller.failureProgress("sales.merge.remote.master.sales.insertion.failure");
                progressCaller.failure("sales.merge.end.failure");
            }
        }));
    }

    private void updateLocalNodes(ArrayList<Long> nodeIds, String endDate) {
        // Receives the ids of nodes that had sales and the end date taken in selectNodeTables; the
        // run reports success only after this last step succeeds.
        executor.execute(() -> localService.updateNodes(nodeIds, endDate, new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {
                progressCaller.defaultProgress("sales.merge.local.nodes.update.success");
                progressCaller.success("sales.merge.end.success");
            }

            @Override
            public void onFailure(Integer failure) {
                progressCaller.failureProgress("sales.merge.local.nodes.update.failure");
                progressCaller.failure("sales.merge.end.failure");
            }
        }));
    }
}
