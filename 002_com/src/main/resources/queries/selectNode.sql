SELECT * FROM #nodesTable# WHERE id = #nodeId#
