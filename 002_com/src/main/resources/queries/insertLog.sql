INSERT INTO #logTable# (type, app_package, class_name, thread_id, "timestamp", message) VALUES (?, ?, ?, ?, ?, ?)
