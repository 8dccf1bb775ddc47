INSERT INTO setup (id, param, value_string) VALUES ('nodemodel', 'nodemodel', 'PRICE_POINT')
ON CONFLICT (id) DO UPDATE SET value_string = EXCLUDED.value_string
