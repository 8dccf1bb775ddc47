/*
 * Names the SQL statements the sync code can run. A constant is passed to
 * SQLQueries.getInstance().get, which returns statement text; callers then substitute placeholders
 * such as #table# and #limit# into that text, as the log export does with selectGenericLimit. The
 * constants are grouped by the kind of statement, mostly by their leading verb. Setup fields
 * appear twice, once in an update group and once in a select group.
 */
package com.fenmeria.sync.common.sql;

public enum SQLQuery {

    /**
     * Whole-database and schema setup statements.
     */
    dropDatabase,
    createDatabase,
    createLocalTables,
    createHashFunction,

    /**
     * Delete statements, including the generic delete and old-log cleanup.
     */
    deleteGeneric,
    deleteNode,
    deleteOldLogs,

    /**
     * Insert statements, among them the log insert used for stored log rows.
     */
    insertLog,
    insertMasterNode,
    insertNode,
    insertClosingSales,

    /**
     * Installation steps applied to a node.
     */
    installDBLink,
    installTriggersOnNode,

    /**
     * Read statements; the generic variants take their table and limits from placeholders filled
     * in by the caller.
     */
    selectDefaultNodeModel,
    selectGeneric,
    selectGenericLimit,
    selectGenericUpdatedAfter,
    selectGenericUpdatedOrCreatedAfter,
    selectGenericWithColumns,
    selectTableHash,
    selectNode,
    selectNodesJoinModels,
    selectProductIds,
    selectClosingSales,
    selectTableBefore,
    selectTableBetween,
    selectTablesByProcessType,
    selectUser,
    selectAvaiableUsers,

    setReplicationRole,

    /**
     * Truncation statements, including the one for the log table.
     */
    truncateCascade,
    truncateLog,

    /**
     * Node, scheduler and status updates.
     */
    updateNode,
    updateNodeByNumber,
    updateNodeSalesMerge,
    updateNodeSetup,
    updateNodesStatus,
    updateNodeStatus,
    updateScheduler,
    updateSchedulerLastRun,
    updateSynchronizationNodeStatus,
    updateUnknownSales,
    updateVerificationNodeStatus,

    /**
     * One update per setup field; each has a matching selectSetup constant further down that reads
     * the same field.
     */
    updateNodeSetupCompanyAddress,
    updateNodeSetupCompanyPhone,
    updateNodeSetupCompanyName,
    updateNodeSetupMoneda,
    updateNodeSetupCopias,
    updateNodeSetupGenerico,
    updateNodeSetupReimprimir,
    updateNodeSetupQrDataType,
    updateNodeSetupQrPrint,
    updateNodeSetupDescuento,
    updateNodeSetupTiempoMarquesina,
    updateNodeSetupFTPImport,
    updateNodeSetupIntervalMinutes,
    updateNodeSetupIntervalType,
    updateNodeSetupEmailUser,
    updateNodeSetupFTPHost,
    updateNodeSetupFTPPort,
    updateNodeSetupFTPUser,
    updateNodeSetupFTPFilePath,
    updateNodeSetupEmailHost,
    updateNodeSetupEmailPort,
    updateNodeSetupNTPServer,
    updateNodeSetupSepMiles,
    updateNodeSetupSepDecimales,
    updateNodeSetupIntervalHours,
    updateNodeSetupFTPFileType,
    updateNodeSetupMGVNutInfo,
    updateNodeSetupMGVTara,
    updateNodeSetupMGVReceing,
    updateNodeSetupEmailDestinatary,
    updateNodeSetupFTPPass,
    updateNodeSetupDateSyncroType,
    updateNodeSetupEmailPass,
    updateNodeSetupPreciosManuales,
    updateNodeSetupTkt,
    updateNodeSetupCompressMode,
    /**
     * Mixed entries follow; the name case here is used exactly as written wherever the constant is
     * referenced.
     */
    updateRemoteNode,
    updateNodeConfigurationPRICE_POINT,
    SelectConectionRemoteNode,
    /**
     * Per-field setup reads, paired with the updateNodeSetup constants above.
     */
    selectSetupCompanyAddress,
    selectSetupCompanyPhone,
    selectSetupCompanyName,
    selectSetupMoneda,
    selectSetupCopias,
    selectSetupGenerico,
    selectSetupReimprimir,
    selectSetupQrDataType,
    selectSetupQrPrint,
    selectSetupDescuento,
    selectSetupTiempoMarquesina,
    selectSetupFTPImport,
    selectSetupIntervalMinutes,
    selectSetupIntervalType,
    selectSetupEmailUser,
    selectSetupFTPHost,
    selectSetupFTPPort,
    selectSetupFTPUser,
    selectSetupFTPFilePath,
    selectSetupEmailHost,
    selectSetupEmailPort,
    selectSetupNTPServer,
    selectSetupSepMiles,
    selectSetupSepDecimales,
    selectSetupIntervalHours,
    selectSetupFTPFileType,
    selectSetupMGVNutInfo,
    selectSetupMGVTara,
    selectSetupMGVReceing,
    selectSetupEmailDestinatary,
    selectSetupEmailPass,
    selectSetupFTPPass,
    selectSetupDateSyncroType,
    selectSetupPreciosManuales,
    selectSetupCompressMode,
    selectSetupTkt
}
