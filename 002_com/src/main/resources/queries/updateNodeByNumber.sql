UPDATE #nodesTable# SET ip_address = ?, name = ? WHERE number = ?
