UPDATE setup SET value_string = ? WHERE id = 'mgvreceing'
