INSERT INTO #nodesTable# (status, model_id, ip_address, number, name, description, db_port, db_name, db_user, db_pass, lot, maceth, macwifi)
VALUES (#status#, #modelId#, '#ipAddress#', '#number#', '#name#', '#description#', '#dbPort#', '#dbName#', '#dbUser#', '#dbPass#', '#lot#', '#maceth#', '#macwifi#')
