INSERT INTO setup (id, param, value_string) VALUES ('syncstatus', 'syncstatus', ?)
ON CONFLICT (id) DO UPDATE SET value_string = EXCLUDED.value_string
