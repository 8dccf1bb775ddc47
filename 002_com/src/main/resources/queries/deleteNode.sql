DELETE FROM #nodesTable# WHERE id = ?
