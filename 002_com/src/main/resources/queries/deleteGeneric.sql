DELETE FROM #table#
