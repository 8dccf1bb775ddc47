UPDATE setup SET value_int = ?, value_string = ? WHERE id = 'ftphost'
