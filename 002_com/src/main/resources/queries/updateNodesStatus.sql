UPDATE #nodesTable# SET status = ?
