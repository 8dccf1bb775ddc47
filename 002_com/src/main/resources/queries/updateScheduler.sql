UPDATE #schedulerTable# SET "interval" = ?, enabled = ?, "time" = ? WHERE id = ?
