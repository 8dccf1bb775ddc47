-- Functions the importer (load.file.FileLoader, ProductRecord, CsvProductRow) calls with
-- "select f(...)". db/setup.sh loads them into cuora after the schema, on the main server and on
-- each scale (the scale syncs call merge_department, merge_group, merge_images, merge_product,
-- merge_product_price, mgv_merge_product, mgv_merge_nut_info, merge_price_point_product,
-- delete_discount, merge_discount and delete_plu on the scale's own connection).
-- Parameter types follow the JDBC setters of the callers: setString varchar, setInt integer,
-- setLong bigint, setDouble double precision, setBigDecimal numeric, setBytes bytea. Each merge
-- inserts the row or updates the one that stands; rows written here are made by 'importacion'.

-- Department by id (the files that carry a section code).
CREATE FUNCTION merge_department(p_id bigint, p_name varchar) RETURNS void AS $$
    INSERT INTO department (department_id, isactive, created, createdby, updated, updatedby, name)
    VALUES (p_id, 'Y', now(), 'importacion', now(), 'importacion', left(trim(p_name), 56))
    ON CONFLICT (department_id) DO UPDATE SET name = EXCLUDED.name, isactive = 'Y', updated = now(), updatedby = 'importacion'
$$ LANGUAGE sql;

-- Department by name (the files that carry only a section name): a new one gets the next id; the
-- caller reads the id back with UPPER(name).
CREATE FUNCTION merge_department(p_name varchar) RETURNS void AS $$
    INSERT INTO department (department_id, isactive, created, createdby, updated, updatedby, name)
    SELECT (SELECT coalesce(max(department_id), 0) + 1 FROM department), 'Y', now(), 'importacion', now(), 'importacion', left(trim(p_name), 56)
    WHERE NOT EXISTS (SELECT 1 FROM department WHERE upper(name) = upper(left(trim(p_name), 56)))
$$ LANGUAGE sql;

-- A department of a scale's MGV department list: added when missing, an existing name stays.
CREATE FUNCTION merge_mgv_department(p_id bigint, p_name varchar) RETURNS void AS $$
    INSERT INTO department (department_id, isactive, created, createdby, updated, updatedby, name)
    VALUES (p_id, 'Y', now(), 'importacion', now(), 'importacion', left(trim(p_name), 56))
    ON CONFLICT (department_id) DO NOTHING
$$ LANGUAGE sql;

CREATE FUNCTION merge_group(p_id bigint, p_name varchar) RETURNS void AS $$
    INSERT INTO main_group (group_id, isactive, created, createdby, updated, updatedby, name)
    VALUES (p_id, 'Y', now(), 'importacion', now(), 'importacion', left(trim(p_name), 56))
    ON CONFLICT (group_id) DO UPDATE SET name = EXCLUDED.name, isactive = 'Y', updated = now(), updatedby = 'importacion'
$$ LANGUAGE sql;

CREATE FUNCTION merge_group(p_name varchar) RETURNS void AS $$
    INSERT INTO main_group (group_id, isactive, created, createdby, updated, updatedby, name)
    SELECT (SELECT coalesce(max(group_id), 0) + 1 FROM main_group), 'Y', now(), 'importacion', now(), 'importacion', left(trim(p_name), 56)
    WHERE NOT EXISTS (SELECT 1 FROM main_group WHERE upper(name) = upper(left(trim(p_name), 56)))
$$ LANGUAGE sql;

-- The product row behind every merge_product form. p_n is the caller's arity: it names the columns
-- that form carries, and an update changes only those (the first ten always). Columns no form
-- carries take the plain defaults of a new product (group 0, label formats 1 and 2).
CREATE FUNCTION merge_product_row(p_n integer, p_id bigint, p_erp varchar, p_name varchar, p_attribute integer,
        p_department bigint, p_description varchar, p_print_used_by_date varchar, p_used_by_date numeric,
        p_uom varchar, p_tare double precision, p_extra1 varchar, p_extra2 varchar, p_print_barcode varchar,
        p_barcode_data varchar, p_ingredients varchar, p_preservation varchar, p_isactive varchar,
        p_group bigint, p_icon varchar, p_nut_info_set varchar, p_ir varchar, p_label_w varchar, p_label_u varchar)
RETURNS void AS $$
    INSERT INTO product AS p (product_id, isactive, created, createdby, updated, updatedby, erp_code, name, description,
        barcode_item_code_flag, print_primary_barcode, print_fix_primary_barcode, primary_barcode_flag_data,
        print_fix_secondary_barcode, sell_by_date_time, sell_by_date_source, sell_by_date, sell_time_source,
        print_packed_date, packed_date_source, packed_date, print_used_by_date, used_by_date_source, used_by_date,
        unit_price_selection, tare, perc_tare, quantity, isstocked, isirradiated, isbom, attribute, ingredients,
        preservation_info, extra_field1, extra_field2, department_id, group_id, icon_id, label_format_w, uom_id,
        nut_info_set_id, label_format_u, ir_id)
    VALUES (p_id, coalesce(left(p_isactive, 1), 'Y'), now(), 'importacion', now(), 'importacion', left(p_erp, 25),
        left(trim(p_name), 56), left(p_description, 255), 'N', coalesce(left(p_print_barcode, 1), 'N'), 'N', p_barcode_data,
        'N', 0, 0, 0, 0, 'N', 0, 0, coalesce(left(p_print_used_by_date, 1), 'N'), 0, coalesce(p_used_by_date, 0),
        0, coalesce(p_tare, 0), 0, 0, 'N', 'N', 'N', p_attribute, p_ingredients,
        p_preservation, p_extra1, p_extra2, p_department, coalesce(p_group, 0), (SELECT image_id FROM image WHERE image_id = p_icon),
        coalesce(p_label_w, '1'), p_uom, p_nut_info_set, coalesce(p_label_u, '2'), p_ir)
    ON CONFLICT (product_id) DO UPDATE SET updated = now(), updatedby = 'importacion',
        erp_code = EXCLUDED.erp_code, name = EXCLUDED.name, attribute = EXCLUDED.attribute,
        department_id = EXCLUDED.department_id, description = EXCLUDED.description,
        print_used_by_date = EXCLUDED.print_used_by_date, used_by_date = EXCLUDED.used_by_date,
        uom_id = EXCLUDED.uom_id, tare = EXCLUDED.tare,
        extra_field1 = CASE WHEN p_n >= 12 THEN EXCLUDED.extra_field1 ELSE p.extra_field1 END,
        extra_field2 = CASE WHEN p_n >= 12 THEN EXCLUDED.extra_field2 ELSE p.extra_field2 END,
        print_primary_barcode = CASE WHEN p_n >= 15 THEN EXCLUDED.print_primary_barcode ELSE p.print_primary_barcode END,
        primary_barcode_flag_data = CASE WHEN p_n >= 15 THEN EXCLUDED.primary_barcode_flag_data ELSE p.primary_barcode_flag_data END,
        label_format_w = CASE WHEN p_n = 14 THEN EXCLUDED.label_format_w ELSE p.label_format_w END,
        label_format_u = CASE WHEN p_n = 14 THEN EXCLUDED.label_format_u ELSE p.label_format_u END,
        isactive = CASE WHEN p_n >= 15 THEN EXCLUDED.isactive ELSE p.isactive END,
        ingredients = CASE WHEN p_n >= 17 THEN EXCLUDED.ingredients ELSE p.ingredients END,
        preservation_info = CASE WHEN p_n >= 17 THEN EXCLUDED.preservation_info ELSE p.preservation_info END,
        group_id = CASE WHEN p_n >= 21 THEN EXCLUDED.group_id ELSE p.group_id END,
        icon_id = CASE WHEN p_n >= 21 THEN EXCLUDED.icon_id ELSE p.icon_id END,
        nut_info_set_id = CASE WHEN p_n IN (2, 13, 21) THEN EXCLUDED.nut_info_set_id ELSE p.nut_info_set_id END,
        ir_id = CASE WHEN p_n >= 21 THEN EXCLUDED.ir_id ELSE p.ir_id END
$$ LANGUAGE sql;

-- Id and unit ('P' weighed, else unit) of a product whose RDC 429 nutrition table (set 2) follows
-- (SYSTELRDC429); a product not yet there is added under its number in department 0.
CREATE FUNCTION merge_product(p_id bigint, p_unit varchar) RETURNS void AS $$
    SELECT merge_product_row(2, p_id, p_id::text, coalesce((SELECT name FROM product WHERE product_id = p_id), 'PLU ' || p_id),
        CASE WHEN p_unit = 'P' THEN 0 ELSE 1 END, coalesce((SELECT department_id FROM product WHERE product_id = p_id), 0),
        (SELECT description FROM product WHERE product_id = p_id), (SELECT print_used_by_date FROM product WHERE product_id = p_id),
        (SELECT used_by_date FROM product WHERE product_id = p_id), CASE WHEN p_unit = 'P' THEN '1' ELSE '2' END,
        (SELECT tare FROM product WHERE product_id = p_id), NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, '2', NULL, NULL, NULL)
$$ LANGUAGE sql;

-- id, erp_code, name, attribute (0 weighed, 1 unit, 2 frozen, 3 drained), department,
-- description, print_used_by_date Y/N, used_by_date (days), uom_id ("1" kg, "2" unit), tare.
CREATE FUNCTION merge_product(p_id bigint, p_erp varchar, p_name varchar, p_attribute integer, p_department bigint,
        p_description varchar, p_print_used_by_date varchar, p_used_by_date numeric, p_uom varchar, p_tare double precision)
RETURNS void AS $$
    SELECT merge_product_row(10, p_id, p_erp, p_name, p_attribute, p_department, p_description, p_print_used_by_date,
        p_used_by_date, p_uom, p_tare, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL)
$$ LANGUAGE sql;

-- The first ten, extra_field1, extra_field2, nut_info_set_id (the scale item files).
CREATE FUNCTION merge_product(p_id bigint, p_erp varchar, p_name varchar, p_attribute integer, p_department bigint,
        p_description varchar, p_print_used_by_date varchar, p_used_by_date numeric, p_uom varchar, p_tare double precision,
        p_extra1 varchar, p_extra2 varchar, p_nut_info_set varchar)
RETURNS void AS $$
    SELECT merge_product_row(13, p_id, p_erp, p_name, p_attribute, p_department, p_description, p_print_used_by_date,
        p_used_by_date, p_uom, p_tare, p_extra1, p_extra2, NULL, NULL, NULL, NULL, NULL, NULL, NULL, p_nut_info_set, NULL, NULL, NULL)
$$ LANGUAGE sql;

-- The first ten, extra_field1, extra_field2, print_primary_barcode, primary_barcode_flag_data, isactive.
CREATE FUNCTION merge_product(p_id bigint, p_erp varchar, p_name varchar, p_attribute integer, p_department bigint,
        p_description varchar, p_print_used_by_date varchar, p_used_by_date numeric, p_uom varchar, p_tare double precision,
        p_extra1 varchar, p_extra2 varchar, p_print_barcode varchar, p_barcode_data varchar, p_isactive varchar)
RETURNS void AS $$
    SELECT merge_product_row(15, p_id, p_erp, p_name, p_attribute, p_department, p_description, p_print_used_by_date,
        p_used_by_date, p_uom, p_tare, p_extra1, p_extra2, p_print_barcode, p_barcode_data, NULL, NULL, p_isactive,
        NULL, NULL, NULL, NULL, NULL, NULL)
$$ LANGUAGE sql;

-- The first fourteen of the 15 form, ingredients, preservation_info, isactive (FENMERIA, ANONIMA).
CREATE FUNCTION merge_product(p_id bigint, p_erp varchar, p_name varchar, p_attribute integer, p_department bigint,
        p_description varchar, p_print_used_by_date varchar, p_used_by_date numeric, p_uom varchar, p_tare double precision,
        p_extra1 varchar, p_extra2 varchar, p_print_barcode varchar, p_barcode_data varchar, p_ingredients varchar,
        p_preservation varchar, p_isactive varchar)
RETURNS void AS $$
    SELECT merge_product_row(17, p_id, p_erp, p_name, p_attribute, p_department, p_description, p_print_used_by_date,
        p_used_by_date, p_uom, p_tare, p_extra1, p_extra2, p_print_barcode, p_barcode_data, p_ingredients, p_preservation,
        p_isactive, NULL, NULL, NULL, NULL, NULL, NULL)
$$ LANGUAGE sql;

-- The 17 form, group_id, icon_id (an image id, or NULL), nut_info_set_id, ir_id (FENMERIA_DB and
-- the scale sync).
CREATE FUNCTION merge_product(p_id bigint, p_erp varchar, p_name varchar, p_attribute integer, p_department bigint,
        p_description varchar, p_print_used_by_date varchar, p_used_by_date numeric, p_uom varchar, p_tare double precision,
        p_extra1 varchar, p_extra2 varchar, p_print_barcode varchar, p_barcode_data varchar, p_ingredients varchar,
        p_preservation varchar, p_isactive varchar, p_group bigint, p_icon varchar, p_nut_info_set varchar, p_ir varchar)
RETURNS void AS $$
    SELECT merge_product_row(21, p_id, p_erp, p_name, p_attribute, p_department, p_description, p_print_used_by_date,
        p_used_by_date, p_uom, p_tare, p_extra1, p_extra2, p_print_barcode, p_barcode_data, p_ingredients, p_preservation,
        p_isactive, p_group, p_icon, p_nut_info_set, p_ir, NULL, NULL)
$$ LANGUAGE sql;

-- COTO: the first twelve, then the label formats of the product (codes from merge_label_format;
-- NULL keeps the default weighed/unit format).
CREATE FUNCTION merge_product_coto(p_id bigint, p_erp varchar, p_name varchar, p_attribute integer, p_department bigint,
        p_description varchar, p_print_used_by_date varchar, p_used_by_date numeric, p_uom varchar, p_tare double precision,
        p_extra1 varchar, p_extra2 varchar, p_label_1 varchar, p_label_2 varchar)
RETURNS void AS $$
    SELECT merge_product_row(14, p_id, p_erp, p_name, p_attribute, p_department, p_description, p_print_used_by_date,
        p_used_by_date, p_uom, p_tare, p_extra1, p_extra2, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL,
        (SELECT label_format_id FROM label_format WHERE label_format_id = p_label_1),
        (SELECT label_format_id FROM label_format WHERE label_format_id = p_label_2))
$$ LANGUAGE sql;

-- The scale's copy of a product (ITENS_MGV_DEPTO sync); columns not sent keep their value.
CREATE FUNCTION mgv_merge_product(p_id bigint, p_erp varchar, p_name varchar, p_attribute integer, p_department bigint,
        p_description varchar, p_print_used_by_date varchar, p_used_by_date numeric, p_uom varchar, p_ingredients varchar,
        p_preservation varchar, p_extra1 varchar, p_extra2 varchar, p_tare numeric, p_nut_info_set varchar)
RETURNS void AS $$
    SELECT merge_product_row(17, p_id, p_erp, p_name, p_attribute, p_department, p_description, p_print_used_by_date,
        p_used_by_date, p_uom, p_tare, p_extra1, p_extra2,
        coalesce((SELECT print_primary_barcode FROM product WHERE product_id = p_id), 'N'),
        (SELECT primary_barcode_flag_data FROM product WHERE product_id = p_id), p_ingredients, p_preservation,
        coalesce((SELECT isactive FROM product WHERE product_id = p_id), 'Y'), NULL, NULL, NULL, NULL, NULL, NULL);
    UPDATE product SET nut_info_set_id = (SELECT nut_info_set_id FROM nut_info_set WHERE nut_info_set_id = p_nut_info_set)
    WHERE product_id = p_id;
$$ LANGUAGE sql;

-- Price of a product in a price list version ('lst1', 'lst2'); the comment ("Impo-" + version)
-- is kept as the row's author.
CREATE FUNCTION merge_product_price(p_version varchar, p_id bigint, p_price double precision, p_comment varchar)
RETURNS void AS $$
    INSERT INTO productprice (productprice_id, isactive, created, createdby, updated, updatedby, pricelist, pricestd,
        pricelimit, cost, pricelist_version_id, product_id)
    VALUES (get_uuid(), 'Y', now(), left(p_comment, 32), now(), left(p_comment, 32), p_price, p_price, 0, 0, p_version, p_id)
    ON CONFLICT (pricelist_version_id, product_id) DO UPDATE SET pricelist = EXCLUDED.pricelist,
        pricestd = EXCLUDED.pricestd, updated = now(), updatedby = EXCLUDED.updatedby
$$ LANGUAGE sql;

CREATE FUNCTION merge_product_price(p_version varchar, p_id bigint, p_price double precision) RETURNS void AS $$
    SELECT merge_product_price(p_version, p_id, p_price, 'importacion'::varchar)
$$ LANGUAGE sql;

-- One cell of a product's nutrition table: the row is the one whose label (column 0) is p_label,
-- or a new last row that gets that label; p_column 1 is the amount, 2 the daily percentage;
-- p_join_to > 0 joins the cell up to that column.
CREATE FUNCTION merge_nut_info(p_id bigint, p_value varchar, p_label varchar, p_column integer, p_set varchar, p_join_to integer)
RETURNS void AS $$
DECLARE
    v_row smallint;
BEGIN
    SELECT pos_row INTO v_row FROM nut_info_el_instance
    WHERE product_id = p_id AND nut_info_set_id = p_set AND pos_column = 0 AND value = p_label;
    IF v_row IS NULL THEN
        SELECT coalesce(max(pos_row), 0) + 1 INTO v_row FROM nut_info_el_instance WHERE product_id = p_id AND nut_info_set_id = p_set;
        PERFORM mgv_merge_nut_info(p_id, p_label, 0, p_set, 0, v_row, NULL, 'N', NULL);
    END IF;
    PERFORM mgv_merge_nut_info(p_id, coalesce(p_value, ''), p_column, p_set, 0, v_row, NULL,
        CASE WHEN p_join_to > 0 THEN 'Y' ELSE 'N' END, CASE WHEN p_join_to > 0 THEN p_join_to END);
END
$$ LANGUAGE plpgsql;

-- One cell of a nutrition table as the scale sync sends it, keyed by product, set, row and column.
CREATE FUNCTION mgv_merge_nut_info(p_id bigint, p_value varchar, p_column numeric, p_set varchar, p_alignment numeric,
        p_row numeric, p_row_to numeric, p_joined_columns varchar, p_column_to numeric)
RETURNS void AS $$
BEGIN
    UPDATE nut_info_el_instance SET value = p_value, alignment = coalesce(p_alignment, 0), pos_rowto = p_row_to,
        hasjoinedcolumns = coalesce(left(p_joined_columns, 1), 'N'), pos_columnto = p_column_to, updated = now(), updatedby = 'importacion'
    WHERE product_id = p_id AND nut_info_set_id = p_set AND pos_row = p_row AND pos_column = p_column;
    IF NOT FOUND THEN
        INSERT INTO nut_info_el_instance (nut_info_el_instance_id, isactive, created, createdby, updated, updatedby, value,
            hasjoinedrows, pos_row, pos_rowto, hasjoinedcolumns, pos_column, pos_columnto, alignment, nut_info_set_id, product_id)
        VALUES (get_uuid(), 'Y', now(), 'importacion', now(), 'importacion', p_value, 'N', p_row, p_row_to,
            coalesce(left(p_joined_columns, 1), 'N'), p_column, p_column_to, coalesce(p_alignment, 0), p_set, p_id);
    END IF;
END
$$ LANGUAGE plpgsql;

CREATE FUNCTION merge_price_point_product(p_id bigint, p_attribute integer, p_name varchar, p_description varchar,
        p_barcode_data varchar, p_price double precision, p_image_url varchar)
RETURNS void AS $$
    INSERT INTO price_point_product (product_id, attribute, name, primary_barcode_flag_data, description, pricelist, image_url)
    VALUES (p_id, p_attribute, left(p_name, 56), p_barcode_data, p_description, p_price, p_image_url)
    ON CONFLICT (product_id) DO UPDATE SET attribute = EXCLUDED.attribute, name = EXCLUDED.name,
        primary_barcode_flag_data = EXCLUDED.primary_barcode_flag_data, description = EXCLUDED.description,
        pricelist = EXCLUDED.pricelist, image_url = EXCLUDED.image_url
$$ LANGUAGE sql;

-- A product image (icon) read from the image folder.
CREATE FUNCTION merge_images(p_id varchar, p_isactive varchar, p_name varchar, p_data bytea) RETURNS void AS $$
    INSERT INTO image (image_id, isactive, created, createdby, updated, updatedby, name, binarydata, isproducticon,
        isproductimage, issupplierimage, isrsiimage, isadvertisingimage, iscompanyimage, ispreserveimage)
    VALUES (p_id, left(p_isactive, 1), now(), 'importacion', now(), 'importacion', left(p_name, 60), p_data, 'Y', 'N', 'N', 'N', 'N', 'N', 'N')
    ON CONFLICT (image_id) DO UPDATE SET isactive = EXCLUDED.isactive, name = EXCLUDED.name,
        binarydata = EXCLUDED.binarydata, updated = now(), updatedby = 'importacion'
$$ LANGUAGE sql;

-- A price range of a product: from p_limit on, p_rate. The product's discount schema has the
-- product's number as id (the scale sync reads it back as discount_id::bigint).
CREATE FUNCTION merge_discount(p_id bigint, p_limit double precision, p_rate double precision) RETURNS void AS $$
BEGIN
    IF NOT EXISTS (SELECT 1 FROM product WHERE product_id = p_id) THEN
        RETURN;
    END IF;
    INSERT INTO discount_schema (discount_id, isactive, created, createdby, updated, updatedby, name, type, mode,
        start_date, start_time, dow_sunday, dow_monday, dow_tuesday, dow_wednesday, dow_thursday, dow_friday, dow_saturday)
    VALUES (p_id::text, 'Y', now(), 'importacion', now(), 'importacion', 'Rangos ' || p_id, 0, 0, current_date, '00:00',
        'Y', 'Y', 'Y', 'Y', 'Y', 'Y', 'Y')
    ON CONFLICT (discount_id) DO NOTHING;
    UPDATE discount_schema_line SET rate = p_rate, updated = now() WHERE discount_schema_id = p_id::text AND limit_fixed = p_limit;
    IF NOT FOUND THEN
        INSERT INTO discount_schema_line (discount_schema_line_id, isactive, created, createdby, updated, updatedby,
            discount_schema_id, source, limit_minamt, limit_maxamt, limit_fixed, limit_margin, rate)
        VALUES (get_uuid(), 'Y', now(), 'importacion', now(), 'importacion', p_id::text, 0, 0, 0, p_limit, 0, p_rate);
    END IF;
    UPDATE product SET discount_schema_id = p_id::text WHERE product_id = p_id;
END
$$ LANGUAGE plpgsql;

-- All price ranges go (the ranges file is loaded anew after it).
CREATE FUNCTION delete_discount() RETURNS void AS $$
    UPDATE product SET discount_schema_id = NULL WHERE discount_schema_id IS NOT NULL;
    DELETE FROM discount_schema_line;
    DELETE FROM discount_schema s WHERE NOT EXISTS (SELECT 1 FROM invoiceline i WHERE i.discount_id = s.discount_id);
$$ LANGUAGE sql;

-- A product and its rows; a product with sales stays until the sales are closed.
CREATE FUNCTION delete_plu(p_id bigint) RETURNS void AS $$
BEGIN
    IF EXISTS (SELECT 1 FROM invoiceline WHERE product_id = p_id) THEN
        RAISE EXCEPTION 'El producto % tiene ventas: close sales antes de borrarlo', p_id;
    END IF;
    UPDATE product SET coupled_product = NULL WHERE coupled_product = p_id;
    DELETE FROM productprice WHERE product_id = p_id;
    DELETE FROM nut_info_el_instance WHERE product_id = p_id;
    DELETE FROM preset_key WHERE product_id = p_id;
    DELETE FROM shortcut WHERE product_id = p_id;
    DELETE FROM product_bom WHERE product_id = p_id OR bom_id = p_id;
    DELETE FROM inventoryline WHERE product_id = p_id;
    DELETE FROM price_point_product WHERE product_id = p_id;
    DELETE FROM product WHERE product_id = p_id;
END
$$ LANGUAGE plpgsql;

-- Every product without sales, before a full import.
CREATE FUNCTION delete_all_PLU() RETURNS void AS $$
    SELECT delete_plu(product_id) FROM product p WHERE NOT EXISTS (SELECT 1 FROM invoiceline i WHERE i.product_id = p.product_id);
$$ LANGUAGE sql;

-- A label format of the label file (code;NAME;detail;quantity). A format of that name keeps its
-- code, which is returned; otherwise the row is added, or updated, under the file's code.
CREATE FUNCTION merge_label_format(p_code varchar, p_name varchar, p_detail varchar, p_quantity integer) RETURNS varchar AS $$
DECLARE
    v_code varchar;
BEGIN
    SELECT label_format_id INTO v_code FROM label_format WHERE name = left(p_name, 60);
    IF v_code IS NOT NULL THEN
        RETURN v_code;
    END IF;
    INSERT INTO label_format (label_format_id, isactive, created, createdby, updated, updatedby, name, template, type)
    VALUES (p_code, 'Y', now(), 'importacion', now(), 'importacion', left(p_name, 60), coalesce(p_detail, ''), p_quantity)
    ON CONFLICT (label_format_id) DO UPDATE SET name = EXCLUDED.name, template = EXCLUDED.template,
        type = EXCLUDED.type, updated = now(), updatedby = 'importacion';
    RETURN p_code;
END
$$ LANGUAGE plpgsql;
