SELECT id, "order", name, updated, primary_key, process_type, query_diff FROM sync_tables WHERE process_type = '#processType#' ORDER BY "order"
