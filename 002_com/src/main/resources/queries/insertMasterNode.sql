INSERT INTO scales (number, ip_address, name, status, createdby, updatedby, scales_id, isactive, created, updated)
VALUES (?, ?, ?, ?, ?, ?, get_uuid(), 'Y', now(), now())
