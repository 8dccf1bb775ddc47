SELECT * FROM #table# ORDER BY id DESC LIMIT #limit#
