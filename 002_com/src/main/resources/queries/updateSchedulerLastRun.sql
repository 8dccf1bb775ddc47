UPDATE #schedulerTable# SET last_run_finished = ? WHERE type = ?
