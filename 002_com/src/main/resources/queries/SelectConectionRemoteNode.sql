SELECT id, param, value_string FROM setup WHERE id = '#id#'
