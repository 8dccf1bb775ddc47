UPDATE #nodesTable# n SET ip_address = v.ip_address, name = v.name, number = v.number, description = v.description,
       model_id = v.model_id, lot = v.lot, maceth = v.maceth, macwifi = v.macwifi
FROM (VALUES (CAST(? AS varchar), CAST(? AS varchar), CAST(? AS varchar), CAST(? AS varchar), CAST(? AS integer),
              CAST(? AS bigint), CAST(? AS varchar), CAST(? AS varchar), CAST(? AS varchar)))
     AS v(ip_address, name, number, description, model_id, id, lot, maceth, macwifi)
WHERE n.id = v.id
