UPDATE #nodesTable# SET status = ?, last_verification = now() WHERE id = ?
