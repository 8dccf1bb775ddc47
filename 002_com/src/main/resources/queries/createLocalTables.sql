-- Tables of the local sync database, created by the install job on a new, empty database.

CREATE EXTENSION IF NOT EXISTS dblink;

-- Models of node; name is a key of strings/Lib, id the MODEL_ID ordinal.
CREATE TABLE #nodeModelsTable# (
    id integer PRIMARY KEY,
    name varchar(64) NOT NULL,
    image varchar(255)
);

INSERT INTO #nodeModelsTable# (id, name, image) VALUES
    (1, 'node.model.neo', NULL),
    (2, 'node.model.price.point', NULL),
    (3, 'node.model.other', NULL),
    (4, 'node.model.vicl', NULL),
    (5, 'node.model.selfservice', NULL),
    (6, 'node.model.modular', NULL);

-- Nodes (devices) and how to reach their databases.
CREATE TABLE #nodesTable# (
    id bigserial PRIMARY KEY,
    ip_address varchar(64) NOT NULL UNIQUE,
    number varchar(32) NOT NULL UNIQUE,
    name varchar(128),
    description varchar(255),
    status integer NOT NULL DEFAULT 0,
    model_id integer REFERENCES #nodeModelsTable# (id),
    db_name varchar(64),
    db_port varchar(8),
    db_user varchar(64),
    db_pass varchar(64),
    lot varchar(64),
    maceth varchar(32),
    macwifi varchar(32),
    last_sync timestamp,
    last_verification timestamp,
    last_sales_merge timestamp
);

-- Scheduled runs: type 0 verifies every interval (time_unit is a TimeUnit ordinal), type 1
-- synchronises at a time of day. last_run_started and last_run_finished are epoch milliseconds.
CREATE TABLE #schedulerTable# (
    id integer PRIMARY KEY,
    type integer NOT NULL,
    "interval" integer NOT NULL DEFAULT 0,
    enabled integer NOT NULL DEFAULT 0,
    "time" time,
    last_run_started bigint NOT NULL DEFAULT 0,
    last_run_finished bigint NOT NULL DEFAULT 0,
    time_unit integer NOT NULL DEFAULT 4
);

INSERT INTO #schedulerTable# (id, type, "interval", enabled, "time", time_unit) VALUES
    (1, 0, 15, 0, NULL, 4),
    (2, 1, 0, 0, '03:05:00', 4);

CREATE TABLE #logTable# (
    id serial PRIMARY KEY,
    type varchar(16),
    message text,
    app_package varchar(64),
    class_name varchar(128),
    thread_id bigint,
    "timestamp" timestamp
);

-- Tables that each process handles (process_type 0 diff sync and verification, 1 sales merge,
-- 2 full sync, 3 deletions of a diff sync), in order. query_diff runs here and reaches the node
-- through dblink.
CREATE TABLE sync_tables (
    id integer PRIMARY KEY,
    "order" integer NOT NULL,
    name varchar(64) NOT NULL,
    updated varchar(64),
    primary_key varchar(128) NOT NULL,
    process_type integer NOT NULL,
    query_diff text
);
