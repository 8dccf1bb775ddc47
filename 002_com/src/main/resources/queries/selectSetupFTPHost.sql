SELECT value_int, value_string FROM setup WHERE id = 'ftphost'
