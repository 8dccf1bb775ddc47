UPDATE #nodesTable# SET last_sales_merge = '#endDate#' WHERE id = ANY (ARRAY[#nodeIds#]::bigint[])
