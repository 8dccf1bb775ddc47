-- Schema of the cuora database: the tables of the JPA entities org.fenmeria.db.* (001_org) with
-- the columns, types, keys and NOT NULLs their annotations give, the columns the programs' own
-- SQL uses besides, the function get_uuid() and the seed rows the code assumes. db/setup.sh loads
-- it into cuora on the main server and on each device.

CREATE EXTENSION IF NOT EXISTS dblink;

CREATE SCHEMA fenmeria;

-- A new text id of 32 characters (DBUtils.getUUID: SELECT GET_UUID()).
CREATE FUNCTION get_uuid() RETURNS varchar AS $$
    SELECT replace(gen_random_uuid()::text, '-', '')
$$ LANGUAGE sql;

CREATE TABLE barcode_format (
    barcodetype varchar(255) NOT NULL,
    producttype char(1) NOT NULL,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(255) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(255) NOT NULL,
    field_a varchar(255) NOT NULL,
    cantidad_a varchar(255) NOT NULL,
    value_a varchar(255),
    field_b varchar(255),
    cantidad_b varchar(255),
    value_b varchar(255),
    field_c varchar(255),
    cantidad_c varchar(255),
    value_c varchar(255),
    field_d varchar(255),
    cantidad_d varchar(255),
    value_d varchar(255),
    PRIMARY KEY (barcodetype, producttype)
);

CREATE TABLE fenmeria.calibration (
    calibration_id serial PRIMARY KEY,
    created timestamp NOT NULL,
    cuentas_cero bigint NOT NULL,
    cuentas_peso_patron bigint NOT NULL,
    ft numeric NOT NULL,
    fs numeric NOT NULL,
    res_l numeric NOT NULL,
    res_m numeric NOT NULL,
    res_h numeric NOT NULL,
    range_l numeric NOT NULL,
    range_h numeric NOT NULL,
    peso_patron numeric NOT NULL,
    unimedi varchar(255) NOT NULL
);

CREATE TABLE fenmeria.closing_sales (
    closing_sales_id serial PRIMARY KEY,
    created timestamp NOT NULL,
    username varchar(255) NOT NULL,
    totalinvoice bigint NOT NULL,
    grandtotal double precision NOT NULL
);

CREATE TABLE fenmeria.hashes (
    table_name varchar(255) PRIMARY KEY,
    updated timestamp NOT NULL,
    hash varchar(255)
);

CREATE TABLE fenmeria.overweight (
    overweight_id varchar(255) PRIMARY KEY,
    created timestamp NOT NULL,
    createdby varchar(255) NOT NULL,
    username varchar(255) NOT NULL,
    overweight varchar(255) NOT NULL,
    fs double precision NOT NULL
);

CREATE TABLE fenmeria.regional_config (
    conf_regional_id varchar(255) PRIMARY KEY,
    cero_negativo char(1) NOT NULL,
    tara_manual char(1) NOT NULL,
    congelados char(1) NOT NULL,
    escurridos char(1) NOT NULL,
    minimo_pesable char(1) NOT NULL,
    currency_id varchar(255) NOT NULL,
    idioma varchar(255) NOT NULL,
    ini_zero_tol double precision NOT NULL,
    sobrepeso_permitido_e double precision NOT NULL,
    minimo_pesable_valor integer NOT NULL,
    despeja_bandeja char(1) NOT NULL,
    muestra_peso_secundario char(1) NOT NULL,
    registra_equipo char(1) NOT NULL,
    print_valido_factura char(1) NOT NULL,
    separador_decimal char(1) NOT NULL
);

CREATE TABLE fenmeria.setup_fenmeria (
    id varchar(255) PRIMARY KEY,
    param varchar(50),
    value_int integer,
    value_string text,
    value_double double precision,
    comentarios text
);

CREATE TABLE currency (
    currency_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    iso_code varchar(3) NOT NULL,
    cursymbol varchar(10),
    description varchar(255),
    stdprecision integer NOT NULL,
    costingprecision integer NOT NULL,
    priceprecision integer NOT NULL,
    issymbolrightside char(1),
    UNIQUE (iso_code)
);

CREATE TABLE discount_schema (
    discount_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    description varchar(255),
    type integer NOT NULL,
    mode integer NOT NULL,
    start_date date NOT NULL,
    start_time time NOT NULL,
    end_date date,
    end_time time,
    dow_sunday char(1) NOT NULL,
    dow_monday char(1) NOT NULL,
    dow_tuesday char(1) NOT NULL,
    dow_wednesday char(1) NOT NULL,
    dow_thursday char(1) NOT NULL,
    dow_friday char(1) NOT NULL,
    dow_saturday char(1) NOT NULL
);

CREATE TABLE doctype (
    doctype_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    printname varchar(60) NOT NULL,
    description varchar(255),
    docbasetype varchar(60) NOT NULL,
    docsubtypeso varchar(60),
    doctypeshipment_id varchar(32),
    doctypeinvoice_id varchar(32),
    isdocnocontrolled char(1) NOT NULL,
    docnosequence_id varchar(32),
    gl_category_id varchar(32) NOT NULL,
    documentnote varchar(2000),
    isdefault char(1) NOT NULL,
    documentcopies bigint NOT NULL,
    table_id varchar(32),
    orgfiltered char(1) NOT NULL,
    doctype_reversed_id varchar(32),
    isexpense char(1) NOT NULL,
    isreversal char(1) NOT NULL,
    isreturn char(1) NOT NULL,
    UNIQUE (name)
);

CREATE TABLE image (
    image_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    imageurl varchar(120),
    binarydata bytea,
    width bigint,
    height bigint,
    isproducticon char(1) NOT NULL,
    isproductimage char(1) NOT NULL,
    issupplierimage char(1) NOT NULL,
    isrsiimage char(1) NOT NULL,
    mimetype varchar(255),
    isadvertisingimage char(1) NOT NULL,
    iscompanyimage char(1) NOT NULL,
    ispreserveimage char(1) NOT NULL
);

CREATE TABLE ingredient (
    ingredient_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    ingredients text NOT NULL,
    isdefault char(1),
    UNIQUE (name)
);

CREATE TABLE label_format (
    label_format_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    template text NOT NULL,
    type integer NOT NULL,
    UNIQUE (name)
);

CREATE TABLE language (
    language varchar(6) NOT NULL,
    language_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    languageiso varchar(2),
    countrycode varchar(2),
    isbaselanguage char(1) NOT NULL,
    issystemlanguage char(1) NOT NULL,
    processing char(1),
    pixelsize bigint,
    translatedby varchar(255),
    isrtl char(1) NOT NULL,
    UNIQUE (language)
);

CREATE TABLE nut_info_set (
    nut_info_set_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    nut_info_name varchar(60) NOT NULL,
    description varchar(255),
    columns_qty smallint,
    rows_qty smallint,
    UNIQUE (nut_info_name)
);

CREATE TABLE preset_key_set (
    preset_key_set_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    department_id bigint,
    pkey_set_name varchar(32) NOT NULL,
    description varchar(255),
    rows_qty bigint NOT NULL,
    cols_qty bigint NOT NULL
);

CREATE TABLE profile (
    profile_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL
);

CREATE TABLE role (
    role_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    name varchar(60) NOT NULL,
    updatedby varchar(32) NOT NULL,
    description varchar(255),
    userlevel varchar(60) NOT NULL,
    tree_menu_id varchar(32),
    ismanual char(1),
    processing char(1),
    is_client_admin char(1) NOT NULL,
    isadvanced char(1) NOT NULL,
    UNIQUE (name)
);

CREATE TABLE scales (
    scales_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    -- Not mapped: the sync engine's insertMasterNode writes each node's number, address, name
    -- and status here.
    number varchar(3),
    ip_address varchar(15),
    name varchar(60),
    status varchar(60)
);

CREATE TABLE setup (
    id varchar(255) PRIMARY KEY,
    param varchar(50),
    value_int integer,
    value_string text,
    value_double double precision,
    comentarios text
);

CREATE TABLE taxcategory (
    taxcategory_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    description varchar(255),
    isdefault char(1) NOT NULL,
    UNIQUE (name)
);

CREATE TABLE tb_user_login (
    id serial PRIMARY KEY,
    user_id varchar(32) NOT NULL,
    scale_number varchar(3) NOT NULL
);

CREATE TABLE uom (
    uom_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    x12de355 varchar(2) NOT NULL,
    uomsymbol varchar(3),
    name varchar(60) NOT NULL,
    description varchar(255),
    stdprecision bigint NOT NULL,
    costingprecision bigint NOT NULL,
    isdefault char(1) NOT NULL,
    thirdprecision bigint NOT NULL,
    UNIQUE (name)
);

CREATE TABLE access (
    access_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    config char(1) NOT NULL,
    config_gral char(1) NOT NULL,
    config_profile char(1) NOT NULL,
    config_format_print char(1) NOT NULL,
    config_codebar char(1) NOT NULL,
    config_calibration char(1) NOT NULL,
    config_overweight char(1) NOT NULL,
    config_backup char(1) NOT NULL,
    product char(1) NOT NULL,
    product_products char(1) NOT NULL,
    product_fast_load char(1) NOT NULL,
    product_shortcut char(1) NOT NULL,
    product_department char(1) NOT NULL,
    product_group char(1) NOT NULL,
    product_ingridient char(1) NOT NULL,
    product_conservation char(1) NOT NULL,
    product_tax char(1) NOT NULL,
    importer char(1) NOT NULL,
    prices char(1) NOT NULL,
    prices_list char(1) NOT NULL,
    prices_quick_update char(1) NOT NULL,
    advertising char(1) NOT NULL,
    users char(1) NOT NULL,
    locations char(1) NOT NULL,
    locations_currency char(1) NOT NULL,
    locations_countrie char(1) NOT NULL,
    reports char(1) NOT NULL,
    reports_vta_day char(1) NOT NULL,
    reports_vta_seller char(1) NOT NULL,
    reports_vta_plu char(1) NOT NULL,
    reports_vta_close_sales char(1) NOT NULL,
    reports_vta_cancel char(1) NOT NULL,
    reports_vta_total char(1) NOT NULL,
    images char(1) NOT NULL,
    roles char(1) NOT NULL,
    role_id varchar(32) NOT NULL REFERENCES role
);

CREATE TABLE advertising (
    advertising varchar(255),
    advertising_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    isproductmsgonly char(1) NOT NULL,
    isdefault char(1) NOT NULL,
    ismedia char(1) NOT NULL,
    media_url varchar(2000),
    image_id varchar(32) REFERENCES image,
    profile_id varchar(32) REFERENCES profile
);

CREATE TABLE country (
    country_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    description varchar(255),
    countrycode varchar(3) NOT NULL,
    hasregion char(1) NOT NULL,
    regionname varchar(60),
    expressionphone varchar(20),
    displaysequence varchar(20) NOT NULL,
    expressionpostal varchar(20),
    haspostal_add char(1) NOT NULL,
    expressionpostal_add varchar(20),
    isdefault char(1),
    ad_language varchar(6),
    ibannodigits bigint,
    ibancountry varchar(2),
    currency_id varchar(32) REFERENCES currency,
    UNIQUE (countrycode)
);

CREATE TABLE discount_schema_line (
    discount_schema_line_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    discount_schema_id varchar(32) REFERENCES discount_schema,
    source integer NOT NULL,
    limit_minamt double precision NOT NULL,
    limit_maxamt double precision NOT NULL,
    limit_fixed double precision,
    limit_margin double precision NOT NULL,
    rate double precision NOT NULL
);

CREATE TABLE labels (
    labels_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    label_format_u_di varchar(32) NOT NULL REFERENCES label_format,
    label_format_u_pp varchar(32) NOT NULL REFERENCES label_format,
    label_format_w_co varchar(32) NOT NULL REFERENCES label_format,
    label_format_w_di varchar(32) NOT NULL REFERENCES label_format,
    label_format_w_es varchar(32) NOT NULL REFERENCES label_format,
    label_format_w_pp varchar(32) NOT NULL REFERENCES label_format
);

CREATE TABLE nut_info_element (
    nut_info_element_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    value varchar(255) NOT NULL,
    hasjoinedrows char(1) NOT NULL,
    pos_row smallint NOT NULL,
    pos_rowto smallint,
    hasjoinedcolumns char(1) NOT NULL,
    pos_column smallint NOT NULL,
    pos_columnto smallint,
    alignment integer NOT NULL,
    nut_info_set_id varchar(32) NOT NULL REFERENCES nut_info_set,
    vd integer NOT NULL,
    uom varchar(255) NOT NULL
);

CREATE TABLE preservation_info (
    preservation_info_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    info text NOT NULL,
    isdefault char(1),
    image_id varchar(32) REFERENCES image,
    UNIQUE (name)
);

CREATE TABLE pricelist (
    pricelist_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    description varchar(255),
    istaxincluded char(1) NOT NULL,
    issopricelist char(1) NOT NULL,
    isdefault char(1) NOT NULL,
    enforcepricelimit char(1) NOT NULL,
    costbased char(1) NOT NULL,
    currency_id varchar(32) NOT NULL REFERENCES currency,
    basepricelist_id varchar(32) REFERENCES pricelist,
    UNIQUE (name)
);

CREATE TABLE shortcut_page (
    shortcutpage_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    pos integer NOT NULL,
    rows integer NOT NULL,
    cols integer NOT NULL,
    isdefault char(1) NOT NULL,
    profile_id varchar(32) REFERENCES profile,
    icon_id varchar(32) REFERENCES image
);

CREATE TABLE tax (
    tax_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    description varchar(255),
    taxindicator varchar(5),
    validfrom timestamp NOT NULL,
    issummary char(1) NOT NULL,
    rate double precision NOT NULL,
    isdefault char(1) NOT NULL,
    istaxexempt char(1) NOT NULL,
    sopotype varchar(60) NOT NULL,
    cascade char(1),
    bp_taxcategory_id varchar(32),
    line bigint,
    iswithholdingtax char(1),
    isnotaxable char(1),
    deducpercent double precision,
    originalrate double precision,
    istaxundeductable char(1),
    istaxdeductable char(1),
    isnovat char(1),
    baseamount varchar(60) NOT NULL,
    doctaxamount varchar(60) NOT NULL,
    parent_tax_id varchar(32) REFERENCES tax,
    taxbase_id varchar(32) REFERENCES tax,
    taxcategory_id varchar(32) NOT NULL REFERENCES taxcategory,
    UNIQUE (name, parent_tax_id)
);

CREATE TABLE uom_conversion (
    uom_conversion_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    multiplyrate double precision NOT NULL,
    dividerate double precision NOT NULL,
    uom_id varchar(32) NOT NULL REFERENCES uom,
    uom_to_id varchar(32) NOT NULL REFERENCES uom
);

CREATE TABLE bpartner (
    bpartner_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp,
    updatedby varchar(32),
    name varchar(60) NOT NULL,
    name2 varchar(60),
    description varchar(255),
    issummary char(1) NOT NULL,
    iscustomer char(1) NOT NULL,
    isemployee char(1) NOT NULL,
    issalesrep char(1) NOT NULL,
    ispacker char(1) NOT NULL,
    isdistributor char(1) NOT NULL,
    isimporter char(1) NOT NULL,
    isexporter char(1) NOT NULL,
    isvendor char(1) NOT NULL,
    iscutting_hall char(1) NOT NULL,
    isslaughter_house char(1) NOT NULL,
    issupplier char(1) NOT NULL,
    print_field varchar(2000) NOT NULL,
    referenceno varchar(40),
    duns varchar(11),
    taxid varchar(20),
    istaxexempt char(1),
    rating char(1),
    salesvolume bigint,
    naics varchar(6),
    firstsale timestamp,
    paymentrule varchar(60),
    creditlimit numeric,
    creditused numeric,
    paymentterm_id varchar(32),
    isdiscountprinted char(1),
    upc varchar(30),
    fiscalcode varchar(16),
    isofiscalcode varchar(5),
    image_id varchar(32) REFERENCES image,
    salesrep_id varchar(32) REFERENCES bpartner,
    bpartner_parent_id varchar(32) REFERENCES bpartner,
    pricelist_id varchar(32) REFERENCES pricelist
);

CREATE TABLE pricelist_version (
    pricelist_version_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    description varchar(255),
    validfrom timestamp NOT NULL,
    proccreate char(1),
    isdefault char(1) NOT NULL,
    pricelist_version_generate char(1) NOT NULL,
    validto timestamp NOT NULL,
    pricelist_id varchar(32) NOT NULL REFERENCES pricelist,
    pricelist_version_base_id varchar(32) REFERENCES pricelist_version
);

CREATE TABLE region (
    region_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    description varchar(255),
    isdefault char(1),
    value varchar(5) NOT NULL,
    country_id varchar(32) NOT NULL REFERENCES country,
    UNIQUE (country_id, name)
);

CREATE TABLE city (
    city_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    locode varchar(10),
    coordinates varchar(15),
    postal varchar(10),
    areacode varchar(10),
    country_id varchar(32) REFERENCES country,
    region_id varchar(32) REFERENCES region
);

CREATE TABLE bpartner_location (
    bpartner_location_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    isbillto char(1) NOT NULL,
    isshipto char(1) NOT NULL,
    ispayfrom char(1) NOT NULL,
    isremitto char(1) NOT NULL,
    phone varchar(40),
    phone2 varchar(40),
    fax varchar(40),
    istaxlocation char(1) NOT NULL,
    upc varchar(30),
    bpartner_id varchar(32) NOT NULL REFERENCES bpartner,
    address1 varchar(60),
    address2 varchar(60),
    postal varchar(10),
    postal_add varchar(10),
    city_id varchar(32) REFERENCES city,
    country_id varchar(32) REFERENCES country,
    region_id varchar(32) REFERENCES region
);

CREATE TABLE location (
    location_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    address1 varchar(60),
    address2 varchar(60),
    city varchar(60),
    postal varchar(10),
    postal_add varchar(10),
    regionname varchar(40),
    city_id varchar(32) REFERENCES city,
    country_id varchar(32) NOT NULL REFERENCES country,
    region_id varchar(32) REFERENCES region
);

CREATE TABLE tb_user (
    user_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    description varchar(255),
    password varchar(40),
    email varchar(255),
    supervisor_id varchar(32),
    processing char(1),
    emailb_user varchar(40),
    emailb_userpw varchar(40),
    title varchar(40),
    comments varchar(2000),
    phone varchar(40),
    phone2 varchar(40),
    fax varchar(40),
    lastcontact timestamp,
    lastresult varchar(255),
    birthday timestamp,
    firstname varchar(60),
    lastname varchar(60),
    username varchar(60),
    upc varchar(30),
    default_warehouse_id varchar(32),
    islocked char(1) NOT NULL,
    bpartner_id varchar(32) REFERENCES bpartner,
    bpartner_location_id varchar(32) REFERENCES bpartner_location,
    image_id varchar(32) REFERENCES image,
    default_language varchar(6) REFERENCES language (language),
    default_role_id varchar(32) REFERENCES role,
    UNIQUE (username)
);

CREATE TABLE warehouse (
    warehouse_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    value varchar(40) NOT NULL,
    name varchar(60) NOT NULL,
    description varchar(255),
    separator char(1) NOT NULL,
    isshipper char(1),
    shippercode varchar(20),
    fromdocumentno bigint,
    todocumentno bigint,
    returnlocator_id varchar(32),
    location_id varchar(32) NOT NULL REFERENCES location,
    UNIQUE (name)
);

CREATE TABLE department (
    department_id bigint PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(56) NOT NULL,
    tax_id varchar(32),
    warehouse_id varchar(32) REFERENCES warehouse
);

CREATE TABLE inventory (
    inventory_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    description varchar(255),
    movementdate timestamp NOT NULL,
    posted varchar(60) NOT NULL,
    processed char(1) NOT NULL,
    processing char(1),
    updateqty char(1),
    warehouse_id varchar(32) NOT NULL REFERENCES warehouse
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
    bpartner_id varchar(32) NOT NULL REFERENCES bpartner,
    bpartner_location_id varchar(32) NOT NULL REFERENCES bpartner_location,
    currency_id varchar(32) NOT NULL REFERENCES currency,
    doctype_id varchar(32) NOT NULL REFERENCES doctype,
    pricelist_id varchar(32) NOT NULL REFERENCES pricelist,
    salesrep_id varchar(32) REFERENCES tb_user
);

CREATE TABLE locator (
    locator_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    value varchar(40) NOT NULL,
    priorityno bigint NOT NULL,
    isdefault char(1) NOT NULL,
    x varchar(60),
    y varchar(60),
    z varchar(60),
    warehouse_id varchar(32) NOT NULL REFERENCES warehouse,
    UNIQUE (warehouse_id, x, y, z)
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
    department_id bigint REFERENCES department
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
    manufacturer_id varchar(32) REFERENCES bpartner,
    packer_id varchar(32) REFERENCES bpartner,
    distributor_id varchar(32) REFERENCES bpartner,
    importer_id varchar(32) REFERENCES bpartner,
    exporter_id varchar(32) REFERENCES bpartner,
    vendor_id varchar(32) REFERENCES bpartner,
    cutting_hall_id varchar(32) REFERENCES bpartner,
    slaughter_house_id varchar(32) REFERENCES bpartner,
    supplier_id varchar(32) REFERENCES bpartner,
    origin_country varchar(32) REFERENCES country,
    advertising_id varchar(32) REFERENCES advertising,
    fatten_country varchar(32) REFERENCES country,
    coupled_product bigint REFERENCES product,
    born_country varchar(32) REFERENCES country,
    department_id bigint NOT NULL REFERENCES department,
    discount_schema_id varchar(32) REFERENCES discount_schema,
    image_id varchar(32) REFERENCES image,
    group_id bigint NOT NULL REFERENCES main_group,
    tax_id varchar(32) REFERENCES tax,
    icon_id varchar(32) REFERENCES image,
    ingredients_id varchar(32) REFERENCES ingredient,
    preservation_info_id varchar(32) REFERENCES preservation_info,
    label_format_w varchar(32) NOT NULL REFERENCES label_format,
    uom_id varchar(32) REFERENCES uom,
    nut_info_set_id varchar(32) REFERENCES nut_info_set,
    label_format_u varchar(32) NOT NULL REFERENCES label_format,
    -- Not mapped: the importer's extra note of the product (merge_product, FileLoader's scale sync).
    ir_id varchar(255)
);

CREATE TABLE inventoryline (
    inventoryline_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    line bigint,
    qtybook double precision NOT NULL,
    qtycount double precision NOT NULL,
    description varchar(255),
    product_uoid varchar(32),
    quantityorder double precision,
    quantityorderbook double precision,
    cost double precision,
    inventory_id varchar(32) NOT NULL REFERENCES inventory,
    locator_id varchar(32) NOT NULL REFERENCES locator,
    product_id bigint NOT NULL REFERENCES product,
    uom_id varchar(32) REFERENCES uom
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
    discount_id varchar(32) REFERENCES discount_schema,
    invoice_id varchar(32) NOT NULL REFERENCES invoice,
    -- No reference to product: the sales merge writes -1 for the products the master does not know.
    product_id bigint,
    tax_id varchar(32) REFERENCES tax,
    uom_id varchar(32) REFERENCES uom,
    scale_number varchar(3) NOT NULL,
    lot varchar(20),
    packing_date timestamp,
    expiration_date timestamp
);

CREATE TABLE nut_info_el_instance (
    nut_info_el_instance_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    value varchar(255) NOT NULL,
    hasjoinedrows char(1) NOT NULL,
    pos_row smallint NOT NULL,
    pos_rowto smallint,
    hasjoinedcolumns char(1) NOT NULL,
    pos_column smallint NOT NULL,
    pos_columnto smallint,
    alignment integer NOT NULL,
    nut_info_set_id varchar(32) NOT NULL REFERENCES nut_info_set,
    product_id bigint NOT NULL REFERENCES product
);

CREATE TABLE preset_key (
    preset_key_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    caption varchar(32) NOT NULL,
    row bigint NOT NULL,
    col bigint NOT NULL,
    icon_id varchar(32) NOT NULL REFERENCES image,
    pkey_set_id varchar(32) NOT NULL REFERENCES preset_key_set,
    product_id bigint NOT NULL REFERENCES product
);

CREATE TABLE product_bom (
    product_bom_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    line bigint NOT NULL,
    bomqty double precision NOT NULL,
    description varchar(255),
    bomtype varchar(60),
    product_id bigint NOT NULL REFERENCES product,
    bom_id bigint NOT NULL REFERENCES product
);

CREATE TABLE productprice (
    productprice_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    pricelist numeric NOT NULL,
    pricestd numeric NOT NULL,
    pricelimit numeric NOT NULL,
    cost numeric NOT NULL,
    pricelist_version_id varchar(32) NOT NULL REFERENCES pricelist_version,
    product_id bigint NOT NULL REFERENCES product,
    UNIQUE (pricelist_version_id, product_id)
);

CREATE TABLE shortcut (
    shortcut_id varchar(32) PRIMARY KEY,
    isactive char(1) NOT NULL,
    created timestamp NOT NULL,
    createdby varchar(32) NOT NULL,
    updated timestamp NOT NULL,
    updatedby varchar(32) NOT NULL,
    name varchar(60) NOT NULL,
    row integer NOT NULL,
    col integer NOT NULL,
    product_id bigint NOT NULL REFERENCES product,
    shortcut_page_id varchar(32) NOT NULL,
    profile_id varchar(32) REFERENCES profile
);

-- The importer's price-point copy of each product with its default price (FileLoader).
CREATE TABLE price_point_product (
    product_id bigint PRIMARY KEY,
    attribute integer,
    name varchar(56),
    primary_barcode_flag_data varchar(255),
    description varchar(255),
    pricelist numeric,
    image_url varchar(255)
);

-- Seed rows the code assumes.
INSERT INTO currency (currency_id, isactive, created, createdby, updated, updatedby, iso_code, cursymbol, description, stdprecision, costingprecision, priceprecision)
VALUES ('1', 'Y', now(), 'fenmeria', now(), 'fenmeria', 'ARS', '$', 'Peso', 2, 2, 2);

-- PricelistVerUI gives each new version the price list '@'; the importer writes its prices to
-- the versions lst1 (the default) and lst2.
INSERT INTO pricelist (pricelist_id, isactive, created, createdby, updated, updatedby, name, istaxincluded, issopricelist, isdefault, enforcepricelimit, costbased, currency_id)
VALUES ('@', 'Y', now(), 'fenmeria', now(), 'fenmeria', 'General', 'Y', 'Y', 'Y', 'N', 'N', '1');
INSERT INTO pricelist_version (pricelist_version_id, isactive, created, createdby, updated, updatedby, name, validfrom, validto, isdefault, pricelist_version_generate, pricelist_id) VALUES
('lst1', 'Y', now(), 'fenmeria', now(), 'fenmeria', 'Lista 1', '2000-01-01', '2099-12-31', 'Y', 'N', '@'),
('lst2', 'Y', now(), 'fenmeria', now(), 'fenmeria', 'Lista 2', '2000-01-01', '2099-12-31', 'N', 'N', '@');

-- The units the importer gives its products: "1" kilogram (weighed), "2" unit.
INSERT INTO uom (uom_id, isactive, created, createdby, updated, updatedby, x12de355, uomsymbol, name, stdprecision, costingprecision, isdefault, thirdprecision) VALUES
('1', 'Y', now(), 'fenmeria', now(), 'fenmeria', 'KG', 'kg', 'Kilogramo', 3, 3, 'Y', 3),
('2', 'Y', now(), 'fenmeria', now(), 'fenmeria', 'EA', 'u', 'Unidad', 0, 0, 'N', 0);

-- Department 0 and group 0 are the "no filter" choices.
INSERT INTO department (department_id, isactive, created, createdby, updated, updatedby, name)
VALUES (0, 'Y', now(), 'fenmeria', now(), 'fenmeria', 'TODOS');
INSERT INTO main_group (group_id, isactive, created, createdby, updated, updatedby, name, department_id)
VALUES (0, 'Y', now(), 'fenmeria', now(), 'fenmeria', 'TODOS', 0);

-- The two default label formats (the editor's default bodies) and the labels row that names the
-- format of each kind of label: weighed (w_*) and unit (u_*).
INSERT INTO label_format (label_format_id, isactive, created, createdby, updated, updatedby, name, template, type) VALUES
('1', 'Y', now(), 'fenmeria', now(), 'fenmeria', 'Pesable', '<?xml version="1.0" encoding="UTF-8"?><template><ttype>label</ttype><labelType>0</labelType><marginTop>0</marginTop><marginBottom>0</marginBottom><marginLeft>0</marginLeft><marginRight>0</marginRight><pageLen>320</pageLen><TemplatePage><UCShape type="UCBand"><bandType>Header</bandType><x>0</x><y>0</y><w>448</w><h>320</h><UCShape type="UCFixData"><x>0</x><y>0</y><w>180</w><h>57</h><font>Malgun Gothic</font><style>0</style><size>18</size><text>Peso:</text><field>10</field><text>Tara:</text><field>7</field><outline>2</outline></UCShape></UCShape><UCShape type="UCBand"><bandType>Detail</bandType><x>0</x><y>320</y><w>0</w><h>0</h></UCShape><UCShape type="UCBand"><bandType>Footer</bandType><x>0</x><y>320</y><w>0</w><h>0</h></UCShape></TemplatePage></template>', 0),
('2', 'Y', now(), 'fenmeria', now(), 'fenmeria', 'Unitario', '<?xml version="1.0" encoding="UTF-8"?><template><ttype>label</ttype><labelType>1</labelType><marginTop>0</marginTop><marginBottom>0</marginBottom><marginLeft>0</marginLeft><marginRight>0</marginRight><pageLen>320</pageLen><TemplatePage><UCShape type="UCBand"><bandType>Header</bandType><x>0</x><y>0</y><w>448</w><h>336</h></UCShape></TemplatePage></template>', 1);
INSERT INTO labels (labels_id, isactive, created, createdby, updated, updatedby, label_format_u_di, label_format_u_pp, label_format_w_co, label_format_w_di, label_format_w_es, label_format_w_pp)
VALUES ('1', 'Y', now(), 'fenmeria', now(), 'fenmeria', '2', '2', '1', '1', '1', '1');

INSERT INTO nut_info_set (nut_info_set_id, isactive, created, createdby, updated, updatedby, nut_info_name)
SELECT n::text, 'Y', now(), 'fenmeria', now(), 'fenmeria', 'Tabla nutricional ' || n FROM generate_series(1, 5) n;

-- The sync engine signs in against tb_user with the md5 of the password (here: admin / admin).
INSERT INTO tb_user (user_id, isactive, created, createdby, updated, updatedby, name, username, password, islocked)
VALUES ('1', 'Y', now(), 'fenmeria', now(), 'fenmeria', 'Administrador', 'admin', md5('admin'), 'N');

-- Setup rows read by id: the ticket template (Setup.GetTicket), the shop's data printed on
-- tickets, the scale's name and number (sync), the importer's last update.
INSERT INTO setup (id, param, value_string) VALUES
('ticket', 'Ticket', '<?xml version="1.0" encoding="UTF-8"?><template><ttype>ticket</ttype><labelType>1</labelType><marginTop>0</marginTop><marginBottom>0</marginBottom><marginLeft>0</marginLeft><marginRight>0</marginRight><pageLen>320</pageLen><TemplatePage><UCShape type="UCBand"><bandType>Header</bandType><x>0</x><y>0</y><w>448</w><h>120</h></UCShape><UCShape type="UCBand"><bandType>Detail</bandType><x>0</x><y>120</y><w>448</w><h>40</h></UCShape><UCShape type="UCBand"><bandType>Footer</bandType><x>0</x><y>160</y><w>448</w><h>80</h></UCShape></TemplatePage></template>'),
('companyname', 'companyname', NULL),
('companyphone', 'companyphone', NULL),
('companyaddress', 'companyaddress', NULL),
('scalename', 'scalename', NULL),
('scalenumber', 'scalenumber', NULL),
('lastupdate', 'lastupdate', NULL);
-- Settings the sync engine copies from here to each scale (value_int, value_string or both).
INSERT INTO setup (id, param, value_int, value_string) VALUES
('moneda', 'moneda', 2, '$'), ('copias', 'copias', 1, NULL), ('preciosmanuales', 'preciosmanuales', 0, NULL),
('generico', 'generico', 0, NULL), ('reimprimir', 'reimprimir', 0, NULL), ('qrdatatype', 'qrdatatype', 0, NULL),
('qrprint', 'qrprint', 0, NULL), ('descuento', 'descuento', 0, NULL), ('tiempomarquesina', 'tiempomarquesina', 10, NULL),
('ftpimport', 'ftpimport', 0, NULL), ('intervalminutes', 'intervalminutes', 0, NULL), ('intervaltype', 'intervaltype', 0, NULL),
('emailuser', 'emailuser', 0, NULL), ('ftphost', 'ftphost', 21, NULL), ('ftpport', 'ftpport', NULL, '21'),
('ftpuser', 'ftpuser', NULL, NULL), ('ftpfilepath', 'ftpfilepath', NULL, NULL), ('ftpfiletype', 'ftpfiletype', NULL, NULL),
('ftppass', 'ftppass', NULL, NULL), ('emailhost', 'emailhost', NULL, NULL), ('emailport', 'emailport', NULL, '25'),
('emailpass', 'emailpass', NULL, NULL), ('emaildestinatary', 'emaildestinatary', NULL, NULL),
('ntpserver', 'ntpserver', NULL, NULL), ('sepmiles', 'sepmiles', NULL, '.'), ('sepdecimales', 'sepdecimales', NULL, ','),
('intervalhours', 'intervalhours', NULL, NULL), ('mgvnutinfo', 'mgvnutinfo', NULL, 'N'), ('mgvtara', 'mgvtara', NULL, 'N'),
('mgvreceing', 'mgvreceing', NULL, 'N'), ('datesyncrotype', 'datesyncrotype', 0, NULL), ('compressmode', 'compressmode', 0, NULL);
INSERT INTO fenmeria.setup_fenmeria (id, param, value_string) VALUES ('configregional', 'configregional', 'ARGENTINA');
