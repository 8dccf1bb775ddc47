-- Hash of a whole table: md5 of its rows' texts, sorted, so equal contents give equal hashes in
-- any database. An empty table gives NULL.
CREATE OR REPLACE FUNCTION table_hash(table_name text) RETURNS text AS $$
DECLARE
    result text;
BEGIN
    EXECUTE 'SELECT md5(string_agg(t::text, E''\n'' ORDER BY t::text)) FROM ' || table_name || ' t' INTO result;
    RETURN result;
END;
$$ LANGUAGE plpgsql
