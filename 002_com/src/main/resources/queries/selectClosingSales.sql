SELECT count(*) AS canti, COALESCE(sum(grandtotal), 0) AS total FROM invoice
