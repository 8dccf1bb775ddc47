SELECT #columns# FROM #table#
