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

-- Catalogue rows. For a diff sync (0) query_diff gives the keys of the rows whose text differs on
-- the node; for its deletions (3), the keys of the node's rows that are here no more.
INSERT INTO sync_tables (id, "order", name, primary_key, process_type, query_diff)
SELECT t.id, t.position, t.name, t.primary_key, t.process_type,
       CASE t.process_type
           WHEN 0 THEN format($q$SELECT l.%2$s FROM %1$s l LEFT JOIN dblink('host=#host# port=#port# dbname=#dbname# user=#user# password=#pass#', 'SELECT %2$s, md5(t::text) FROM %1$s t') AS n(%2$s bigint, hash text) ON n.%2$s = l.%2$s WHERE n.hash IS DISTINCT FROM md5(l::text)$q$, t.name, t.primary_key)
           WHEN 3 THEN format($q$SELECT n.%2$s FROM dblink('host=#host# port=#port# dbname=#dbname# user=#user# password=#pass#', 'SELECT %2$s FROM %1$s') AS n(%2$s bigint) WHERE NOT EXISTS (SELECT 1 FROM %1$s l WHERE l.%2$s = n.%2$s)$q$, t.name, t.primary_key)
       END
FROM (VALUES
    (1, 1, 'department', 'department_id', 0), (2, 2, 'main_group', 'group_id', 0), (3, 3, 'product', 'product_id', 0),
    (4, 1, 'department', 'department_id', 2), (5, 2, 'main_group', 'group_id', 2), (6, 3, 'product', 'product_id', 2),
    (7, 1, 'product', 'product_id', 3), (8, 2, 'main_group', 'group_id', 3), (9, 3, 'department', 'department_id', 3),
    (10, 1, 'invoice', 'invoice_id', 1), (11, 2, 'invoiceline', 'invoiceline_id', 1))
    AS t(id, position, name, primary_key, process_type);

-- Local copies of the master's synchronised tables and of the nodes' sales tables: the same
-- columns in the same order (the hashes compare row texts), without the master's references.
CREATE TABLE department (
    department_id bigint PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(56) NOT NULL,
    tax_id varchar(32),
    warehouse_id varchar(32)
);

CREATE TABLE main_group (
    group_id bigint PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(56) NOT NULL,
    tax_id varchar(32),
    department_id bigint
);

CREATE TABLE product (
    product_id bigint PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    erp_code varchar(25),
    name varchar(56) NOT NULL,
    description varchar(255),
    barcode_item_code_flag char(1) NOT NULL,
    barcode_item_code bigint,
    print_primary_barcode char(1) NOT NULL,
    primary_barcode_type integer,
    print_fix_primary_barcode char(1) NOT NULL,
    primary_barcode_flag_data varchar(255),
    print_secondary_barcode char(1),
    secondary_barcode_type integer,
    print_fix_secondary_barcode char(1) NOT NULL,
    secondary_barcode_flag_data varchar(255),
    sell_by_date_time integer NOT NULL,
    sell_by_date_source integer NOT NULL,
    sell_by_date integer NOT NULL,
    sell_time_source integer NOT NULL,
    sell_time time,
    print_packed_date char(1) NOT NULL,
    packed_date_source integer NOT NULL,
    packed_date integer NOT NULL,
    packed_date_format varchar(10),
    print_used_by_date char(1) NOT NULL,
    used_by_date_source integer NOT NULL,
    used_by_date integer NOT NULL,
    unit_price_selection integer NOT NULL,
    tare numeric NOT NULL,
    perc_tare numeric NOT NULL,
    quantity bigint NOT NULL,
    upc varchar(30),
    isstocked char(1) NOT NULL,
    isirradiated char(1) NOT NULL,
    isbom char(1) NOT NULL,
    stock_min double precision,
    stock_max double precision,
    versionno varchar(20),
    discontinued char(1),
    discontinuedby timestamp,
    attribute integer NOT NULL,
    sto_temp_limit1 double precision,
    sto_temp_limit2 double precision,
    ingredients varchar(2000),
    preservation_info varchar(2000),
    pack_indicator smallint,
    extra_field1 varchar(2000),
    extra_field2 varchar(2000),
    lot varchar(20),
    manufacturer_id varchar(32),
    packer_id varchar(32),
    distributor_id varchar(32),
    importer_id varchar(32),
    exporter_id varchar(32),
    vendor_id varchar(32),
    cutting_hall_id varchar(32),
    slaughter_house_id varchar(32),
    supplier_id varchar(32),
    origin_country varchar(32),
    advertising_id varchar(32),
    fatten_country varchar(32),
    coupled_product bigint,
    born_country varchar(32),
    department_id bigint NOT NULL,
    discount_schema_id varchar(32),
    image_id varchar(32),
    group_id bigint NOT NULL,
    tax_id varchar(32),
    icon_id varchar(32),
    ingredients_id varchar(32),
    preservation_info_id varchar(32),
    label_format_w varchar(32) NOT NULL,
    uom_id varchar(32),
    nut_info_set_id varchar(32),
    label_format_u varchar(32) NOT NULL,
    ir_id varchar(255)
);

CREATE TABLE invoice (
    invoice_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    documentno varchar(30) NOT NULL,
    processing char(1),
    processed char(1) NOT NULL,
    posted varchar(60) NOT NULL,
    isprinted char(1) NOT NULL,
    dateinvoiced timestamp NOT NULL,
    dateprinted timestamp,
    totallines integer NOT NULL,
    grandtotal double precision NOT NULL,
    change double precision NOT NULL,
    cash double precision NOT NULL,
    istaxincluded char(1),
    oac varchar(100),
    bpartner_id varchar(32) NOT NULL,
    bpartner_location_id varchar(32) NOT NULL,
    currency_id varchar(32) NOT NULL,
    doctype_id varchar(32) NOT NULL,
    pricelist_id varchar(32) NOT NULL,
    salesrep_id varchar(32)
);

CREATE TABLE invoiceline (
    invoiceline_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    line bigint NOT NULL,
    qtyinvoiced double precision NOT NULL,
    pricelist double precision NOT NULL,
    priceactual double precision NOT NULL,
    linenetamt double precision NOT NULL,
    tare double precision NOT NULL,
    tare_water double precision NOT NULL,
    tax_base double precision,
    taxamt double precision,
    discount_base double precision,
    discountamt double precision,
    discount_id varchar(32),
    invoice_id varchar(32) NOT NULL,
    product_id bigint,
    tax_id varchar(32),
    uom_id varchar(32),
    scale_number varchar(3) NOT NULL,
    lot varchar(20),
    packing_date timestamp,
    expiration_date timestamp
);
