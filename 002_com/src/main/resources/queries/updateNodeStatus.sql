UPDATE #nodesTable# SET status = ? WHERE id = ?
