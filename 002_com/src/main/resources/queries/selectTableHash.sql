SELECT table_hash('#table#') AS hash
