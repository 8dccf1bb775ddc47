UPDATE #nodesTable# SET status = ?, last_sync = now() WHERE id = ?
