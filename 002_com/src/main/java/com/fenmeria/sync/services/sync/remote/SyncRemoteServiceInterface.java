/*
 * Declares the remote sync operations on the master and the nodes as void methods that report
 * through a ServiceCallback, whose first type parameter is the success value and whose second is
 * the Integer failure code. SyncRemoteService blocks until each operation ends, so with that
 * implementation the callback has already fired when a method returns. Master methods take no node
 * connection, and single-node methods take one ServiceNodeConnection.
 */
package com.fenmeria.sync.services.sync.remote;

import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.entities.ServiceNodeStatus;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.entities.ServiceTableData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeSet;

public interface SyncRemoteServiceInterface {

    void createHashFunctionInMaster(ServiceCallback<Integer, Integer> callback);

    void selectMasterTableHashes(TreeSet<ServiceTable> serviceTables,
                                 ServiceCallback<TreeSet<ServiceTable>, Integer> callback);

    /**
     * Node-wide operations return one ServiceNodeStatus per node in the list instead of failing as
     * a whole.
     */
    void createHashFunctionInNodes(TreeSet<ServiceNodeConnection> nodeConnections,
                                   ServiceCallback<ArrayList<ServiceNodeStatus>, Integer> callback);

    void compareNodeHashes(TreeSet<ServiceNodeConnection> nodeConnections,
                           TreeSet<ServiceTable> serviceTables,
                           ServiceCallback<ArrayList<ServiceNodeStatus>, Integer> callback);

    void selectMasterData(TreeSet<ServiceTable> serviceTables,
                          ServiceCallback<LinkedHashMap<Integer, ServiceTableData>, Integer> callback);

    void compareNodeTablesHash(ServiceNodeConnection nodeConnection,
                               TreeSet<ServiceTable> serviceTables,
                               boolean disableTriggers,
                               ServiceCallback<TreeSet<ServiceTable>, Integer> callback);

    /**
     * recordIds maps Integer keys to ServiceTableData and goes unchanged to the delete task
     * together with the tables; disableTriggers decides whether the replication-role statement
     * runs first.
     */
    void deleteNodeRecords(ServiceNodeConnection nodeConnection,
                           TreeSet<ServiceTable> serviceTables,
                           boolean disableTriggers,
                           LinkedHashMap<Integer, ServiceTableData> recordIds,
                           ServiceCallback<Integer, Integer> callback);

    void selectNodeDeletedRecords(ServiceNodeConnection nodeConnection,
                                  TreeSet<ServiceTable> serviceTables,
                                  boolean disableTriggers,
                                  LinkedHashMap<Integer, ServiceTableData> recordIds,
                                  ServiceCallback<LinkedHashMap<Integer, ServiceTableData>, Integer> callback);

    /**
     * The Boolean delivered on success tells whether the update was partial.
     */
    void updateNodeWithUpdatedData(ServiceNodeConnection nodeConnection,
                                   TreeSet<ServiceTable> serviceTables,
                                   boolean disableTriggers,
                                   LinkedHashMap<Integer, ServiceTableData> tablesData,
                                   ServiceCallback<Boolean, Integer> callback);

    /**
     * Unlike the other single-node data operations, it takes no disableTriggers flag.
     */
    void truncateTables(ServiceNodeConnection serviceNodeConnection,
                        TreeSet<ServiceTable> serviceTables,
                        ServiceCallback<Integer, Integer> callback);

    void updateNodeSetup(ServiceNodeConnection nodeConnection,
                         ServiceCallback<Integer, Integer> callback);

    /**
     * On success the value passed to the callback is the result code, which SyncRemoteService only
     * sends when it is 0.
     */
    void createDBLinkFunctions(ServiceNodeConnection nodeConnection,
                               ServiceCallback<Integer, Integer> callback);
}
