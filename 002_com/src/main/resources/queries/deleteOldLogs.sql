DELETE FROM #logTable# WHERE "timestamp" < now() - INTERVAL '30 days'
