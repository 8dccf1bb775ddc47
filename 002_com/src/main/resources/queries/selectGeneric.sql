SELECT * FROM #table#
