SELECT n.id, n.ip_address AS "ipAddress", n.name, n.number, n.description, n.status,
       n.last_sync AS "lastSync", n.last_verification AS "lastVerification", n.last_sales_merge AS "lastSalesMerge",
       n.model_id AS "modelId", m.name AS "modelName", m.image AS "modelImage", n.lot, n.maceth, n.macwifi
FROM #nodesTable# n LEFT JOIN #nodeModelsTable# m ON m.id = n.model_id
ORDER BY n.id
