SELECT value_int FROM setup WHERE id = 'ftpimport'
