/*
 * Declares the local-database operations of the sync service as callback-driven methods: every
 * method returns void and hands its outcome to a ServiceCallback, so callers continue their work
 * inside that callback rather than on a return value. The operations cover resetting node status,
 * deleting old logs, applying update statements, reading nodes and tables, truncating and
 * refilling tables with master data, counting unsynced rows, recording sync and verification
 * status, and hash-based comparison. The types chain together: the sets of ServiceTable and the
 * maps from Integer to ServiceTableData that the select methods deliver are the same types that
 * the update and compare methods take.
 */
package com.fenmeria.sync.services.sync.local;

import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.entities.ServiceNodeStatus;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.entities.ServiceTableData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeSet;

public interface SyncLocalServiceInterface {

    void resetStatus(int status, ServiceCallback<Integer, Integer> resetStatusCallback);

    void deleteOldLogs(ServiceCallback<Integer, Integer> deleteOldLogsCallback);

    void updateDb(ServiceCallback<Integer, Integer> updateDbCallback, ArrayList<String> updates, String timestamp);

    void selectNodes(ServiceCallback<TreeSet<ServiceNodeConnection>, Integer> selectNodesCallback, ArrayList<Long> nodesFilter);

    void executeExternalCommand(ServiceCallback<Integer, Integer> externalCommandCallback);

    void selectNode(Long nodeId, ServiceCallback<ServiceNodeConnection, Integer> nodeCallback);

    void selectTables(String filter, ServiceCallback<TreeSet<ServiceTable>, Integer> tablesCallback);

    void updateNodesSyncStatus(ArrayList<ServiceNodeStatus> syncedNodes, ServiceCallback<Integer, Integer> updateNodesSyncStatusCallback);

    void updateVerificationNodesSyncStatus(ArrayList<ServiceNodeStatus> syncesNodes, ServiceCallback<Integer, Integer> updateVerificationNodesSyncStatusCallback);

    void truncateTables(TreeSet<ServiceTable> tables, ServiceCallback<Integer, Integer> resetDbCallback);

    /**
     * masterData has the same LinkedHashMap<Integer, ServiceTableData> type that selectRecordIds,
     * selectTotalRowsNotSynced and selectMasterTablesUpdatedIds deliver, so a map from one of
     * those callbacks can be passed here.
     */
    void updateLocalWithMasterData(TreeSet<ServiceTable> tables, LinkedHashMap<Integer, ServiceTableData> masterData, ServiceCallback<Integer, Integer> serviceCallback);

    void selectRecordIds(TreeSet<ServiceTable> nodeTables, ServiceNodeConnection nodeConnection, ServiceCallback<LinkedHashMap<Integer, ServiceTableData>, Integer> serviceCallback);

    void selectTotalRowsNotSynced(TreeSet<ServiceTable> nodeTables, LinkedHashMap<Integer, ServiceTableData> syncNodesData, ServiceCallback<LinkedHashMap<Integer, ServiceTableData>, Integer> serviceCallback);

    void updateNodeSyncStatus(ServiceNodeStatus nodeStatus, ServiceCallback<Integer, Integer> updateNodeVerificationSyncCallback);

    void updateSynchronizationNodeSyncStatus(ServiceNodeStatus nodeStatus, ServiceCallback<Integer, Integer> updateSynchronizationNodeSyncStatusCallback);

    void updateVerificationNodeSyncStatus(ServiceNodeStatus nodeStatus, ServiceCallback<Integer, Integer> updateVerificationNodeSyncStatusCallback);

    void selectMasterTablesUpdatedIds(TreeSet<ServiceTable> nodeTables, ServiceCallback<LinkedHashMap<Integer, ServiceTableData>, Integer> serviceCallback);

    void createHashFunctionInSync(ServiceCallback<Integer, Integer> serviceCallback);

    /**
     * Delivers a TreeSet<ServiceTable>, the type that compareMasterWithSyncHashes takes, so this
     * callback's result can feed that comparison.
     */
    void selectSyncTableHashes(TreeSet<ServiceTable> nodeTables, ServiceCallback<TreeSet<ServiceTable>, Integer> serviceCallback);

    void compareMasterWithSyncHashes(TreeSet<ServiceTable> nodeTables, ServiceCallback<ServiceNodeStatus, Integer> serviceCallback);
}
