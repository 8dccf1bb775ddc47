SELECT id FROM #nodeModelsTable# ORDER BY id LIMIT 1
