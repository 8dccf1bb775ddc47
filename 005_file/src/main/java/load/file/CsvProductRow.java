package load.file;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Holds one line of the scale item files (ITENS_MGV, ITENS_MGV_DEPTO, INTELLIBUILD, SYSTELRDC429)
 * and of their secondary files, and binds it to the importer's statements. One instance is reused
 * for every line; reset() (also clear() and flush()) empties it between lines.
 *
 * Item line, fixed width, 0-based offsets [start,end):
 * [0,2) department, [2,3) sale type ('0' weighed, anything else by unit), [3,9) item code,
 * [9,15) price in cents, [15,18) shelf-life days (0 = no date printed), [18,43) name (first
 * description line), [43,68) description (second line). The line needs at least 68 characters.
 * ITENS_MGV lines go on with the codes of the secondary files (0 or blank = none): [68,74) recipe,
 * [78,84) nutrition, [118,122) tare, [130,134) extra field 2, [134,138) conservation,
 * [138,144) ingredients (the same code is looked up in both ingredient files).
 * INTELLIBUILD lines go on at [68,99) with the nutrition block described below; only the '¬' file
 * (FileLoader.loadCSVIntellibuild) imports it: the INTELLIBUILD item file brings products and prices
 * only, and the secondary files are read for ITENS_MGV and ITENS_MGV_DEPTO.
 *
 * Nutrition block, fixed width from its start: [0,3) portion in grams, [3,7) kcal, [7,11) carbs,
 * [11,14) protein, [14,17) total fat, [17,20) saturated fat, [20,23) trans fat, [23,26) fiber (all
 * in tenths of a gram), [26,31) sodium in mg; RDC 429 tables add [31,35) total sugars and [35,39)
 * added sugars (tenths of a gram).
 * Nutrition file line: [0,1) 'N' basic table (set "1") or 'R' RDC 429 table (set "2"), [1,7) code,
 * then the nutrition block.
 * Recipe and ingredients file lines: [0,6) code, text from 6. Conservation and extra field 2:
 * [0,4) code, text from 4. Tare: [0,4) code, [4,24) name, [24,30) tare in grams.
 * PricePoint file line, '|' separated: code|attribute|name|description|barcode data|price|image url.
 * SYSTELRDC429 line, ';' separated: code;unit (P/U);portion;kcal;carbs;sugars;added sugars;
 * protein;total fat;saturated fat;trans fat;fiber;sodium.
 * Intellibuild news line (as Arrays.toString gives it): [code, department, name, price, unit (P/U)].
 */
public class CsvProductRow {

    /** Row labels of merge_nut_info, in the order of the nutrition block. */
    private static final String[] NUTRIENTS = {"VALOR ENERGETICO", "CARBOHIDRATOS", "PROTEINAS",
        "GRASAS TOTALES", "GRASAS SATURADAS", "GRASAS TRANS", "FIBRA ALIMENTARIA", "SODIO",
        "AZUCARES TOTALES", "AZUCARES AÑADIDOS"};
    /** Offsets of the values of the nutrition block, in NUTRIENTS order. */
    private static final int[][] BLOCK = {{3, 7}, {7, 11}, {11, 14}, {14, 17}, {17, 20}, {20, 23},
        {23, 26}, {26, 31}, {31, 35}, {35, 39}};

    public long productId = 0;
    public long code = 0;
    public int departmentId = 0;
    public char unitType = 'P';
    public String name = "";
    public String description = "";
    public double price = 0;
    public int shelfLifeDays = 0;

    /** Portion and nutrient values (NUTRIENTS order); empty when the line has no nutrition. */
    public String portion = "";
    public List<String> nutrients = new ArrayList<>();

    public String nutInfoKey = "";
    public long nutInfoCode = 0;
    public String nutInfoSetId = "";
    public String recipeKey = "";
    public String recipeCode = "";
    public String recipeText = "";
    public String tareKey = "";
    public String tareCode = "";
    public String tareValue = "";
    public String preservationKey = "";
    public String preservationCode = "";
    public String preservationInfo = "";
    public String extra2Key = "";
    public String extra2Code = "";
    public String extra2Value = "";
    public String extra2Text = "";
    public String ingredientsKey = "";
    public String ingredientsCode = "";
    public String ingredients = "";
    public String ingredientsText = "";
    public long pricePointCode = 0;
    private int pricePointAttribute = 0;
    private String pricePointBarcode = "";
    private String pricePointImage = "";

    public CsvProductRow() {
    }

    public final void reset() {
        productId = 0;
        code = 0;
        departmentId = 0;
        unitType = 'P';
        name = "";
        description = "";
        price = 0;
        shelfLifeDays = 0;
        portion = "";
        nutrients.clear();
        nutInfoKey = "";
        nutInfoCode = 0;
        nutInfoSetId = "";
        recipeKey = recipeCode = recipeText = "";
        tareKey = tareCode = tareValue = "";
        preservationKey = preservationCode = preservationInfo = "";
        extra2Key = extra2Code = extra2Value = extra2Text = "";
        ingredientsKey = ingredientsCode = ingredients = ingredientsText = "";
        pricePointCode = 0;
        pricePointAttribute = 0;
        pricePointBarcode = "";
        pricePointImage = "";
    }

    public final void clear() {
        reset();
    }

    /** Nothing stays pending between lines (every binder executes or batches at once). */
    public final void flush() {
        reset();
    }

    // ------------------------------------------------------------------ parsers

    /** INTELLIBUILD line whose '¬' fields were joined (FileLoader.loadCSVIntellibuild). */
    public final boolean parseLine(String line) {
        return parseIntellibuildLine(line);
    }

    /** INTELLIBUILD item line: the item part, then an optional nutrition block at 68. */
    public final boolean parseIntellibuildLine(String line) {
        if (!parseItem(line)) {
            return false;
        }
        if (line.length() >= 99) {
            parseBlock(line.substring(68), false);
            nutInfoSetId = "1";
        }
        return true;
    }

    /** ITENS_MGV item line; records the product under each secondary code it names. */
    public final boolean parseItensMgvLine(String line, HashMap<String, List<Long>> nut, HashMap<String, List<Long>> recipes,
            HashMap<String, List<Long>> conservation, HashMap<String, List<Long>> extra2, HashMap<String, List<Long>> ingredients,
            HashMap<String, List<Long>> tares, HashMap<String, List<Long>> ingredients2) {
        if (!parseItem(line)) {
            return false;
        }
        refer(nut, key(line, 78, 84));
        refer(recipes, key(line, 68, 74));
        refer(tares, key(line, 118, 122));
        refer(extra2, key(line, 130, 134));
        refer(conservation, key(line, 134, 138));
        refer(ingredients, key(line, 138, 144));
        refer(ingredients2, key(line, 138, 144));
        return true;
    }

    /** Same as parseItensMgvLine, with the nutrition codes kept as Long keys. */
    public final boolean parseMgvLine(String line, HashMap<Long, List<Long>> nut, HashMap<String, List<Long>> recipes,
            HashMap<String, List<Long>> conservation, HashMap<String, List<Long>> extra2, HashMap<String, List<Long>> ingredients,
            HashMap<String, List<Long>> tares, HashMap<String, List<Long>> ingredients2) {
        HashMap<String, List<Long>> nutByText = new HashMap<>();
        if (!parseItensMgvLine(line, nutByText, recipes, conservation, extra2, ingredients, tares, ingredients2)) {
            return false;
        }
        for (String k : nutByText.keySet()) {
            nut.computeIfAbsent(Long.valueOf(k), x -> new ArrayList<>()).add(productId);
        }
        return true;
    }

    public final boolean parseNutInfoLine(String line) {
        if (line.length() < 7 + 31 || (line.charAt(0) != 'N' && line.charAt(0) != 'R')) {
            return false;
        }
        String k = key(line, 1, 7);
        if (k.isEmpty()) {
            return false;
        }
        boolean rdc429 = line.charAt(0) == 'R';
        if (rdc429 && line.length() < 7 + 39) {
            return false;
        }
        parseBlock(line.substring(7), rdc429);
        nutInfoKey = k;
        nutInfoCode = Long.parseLong(k);
        nutInfoSetId = rdc429 ? "2" : "1";
        return true;
    }

    public final boolean parseRecipeLine(String line) {
        String k = key(line, 0, 6);
        if (k.isEmpty()) {
            return false;
        }
        recipeKey = recipeCode = k;
        recipeText = line.substring(6).trim();
        return true;
    }

    public final boolean parseTareLine(String line) {
        String k = key(line, 0, 4);
        if (k.isEmpty() || line.length() < 30) {
            return false;
        }
        try {
            tareValue = String.valueOf(Integer.parseInt(line.substring(24, 30).trim()) / 1000.0);
        } catch (NumberFormatException ex) {
            return false;
        }
        tareKey = tareCode = k;
        return true;
    }

    public final boolean parsePreservationLine(String line) {
        String k = key(line, 0, 4);
        if (k.isEmpty()) {
            return false;
        }
        preservationKey = preservationCode = k;
        preservationInfo = line.substring(4).trim();
        return true;
    }

    public final boolean parseExtra2Line(String line) {
        String k = key(line, 0, 4);
        if (k.isEmpty()) {
            return false;
        }
        extra2Key = extra2Code = k;
        extra2Value = extra2Text = line.substring(4).trim();
        return true;
    }

    public final boolean parseIngredientsLine(String line) {
        String k = key(line, 0, 6);
        if (k.isEmpty()) {
            return false;
        }
        ingredientsKey = ingredientsCode = k;
        ingredients = ingredientsText = line.substring(6).stripTrailing();
        return true;
    }

    /**
     * PricePoint line; the code is entered in seen, and a code already seen in this file is
     * rejected, so each product is written once.
     */
    public final boolean parsePricePointLine(String line, HashMap<Long, Long> seen) {
        String[] f = line.split("\\|", -1);
        if (f.length < 7) {
            return false;
        }
        try {
            pricePointCode = Long.parseLong(f[0].trim());
            pricePointAttribute = Integer.parseInt(f[1].trim());
            price = Double.parseDouble(f[5].trim().replace(',', '.'));
        } catch (NumberFormatException ex) {
            return false;
        }
        if (seen.containsKey(pricePointCode)) {
            return false;
        }
        seen.put(pricePointCode, pricePointCode);
        productId = code = pricePointCode;
        name = cut(f[2].trim(), 56);
        description = f[3].trim();
        pricePointBarcode = f[4].trim();
        pricePointImage = f[6].trim();
        return true;
    }

    /** SYSTELRDC429 line: product, unit and its RDC 429 nutrition table. */
    public final boolean parse(String line) {
        String[] f = line.split(";", -1);
        if (f.length < 13) {
            return false;
        }
        try {
            productId = code = Long.parseLong(f[0].trim());
        } catch (NumberFormatException ex) {
            return false;
        }
        unitType = f[1].trim().toUpperCase().startsWith("U") ? 'U' : 'P';
        portion = f[2].trim();
        // file order: kcal, carbs, sugars, added sugars, protein, fat, saturated, trans, fiber, sodium
        int[] order = {0, 1, 8, 9, 2, 3, 4, 5, 6, 7};
        String[] values = new String[NUTRIENTS.length];
        for (int i = 0; i < order.length; i++) {
            values[order[i]] = f[3 + i].trim();
        }
        nutrients.clear();
        for (String v : values) {
            nutrients.add(v);
        }
        nutInfoSetId = "2";
        return true;
    }

    /** Intellibuild news record, given as "[code, department, name, price, unit]". */
    public final boolean parsePairLine(String line) {
        String body = line.trim();
        if (body.startsWith("[") && body.endsWith("]")) {
            body = body.substring(1, body.length() - 1);
        }
        String[] f = body.split(", ", -1);
        if (f.length < 5) {
            return false;
        }
        try {
            productId = code = Long.parseLong(f[0].trim());
            departmentId = Integer.parseInt(f[1].trim());
            price = Double.parseDouble(f[f.length - 2].trim().replace(',', '.'));
        } catch (NumberFormatException ex) {
            return false;
        }
        name = cut(String.join(", ", Arrays.copyOfRange(f, 2, f.length - 2)).trim(), 56);
        description = name;
        unitType = f[f.length - 1].trim().toUpperCase().startsWith("U") ? 'U' : 'P';
        return true;
    }

    // ------------------------------------------------------------------ departments

    /** merge_department(id, name), executed. */
    public final void addDepartment(PreparedStatement ps) throws SQLException {
        writeDepartmentId(ps, departmentId);
    }

    public final void writeDepartment(PreparedStatement ps) throws SQLException {
        writeDepartmentId(ps, departmentId);
    }

    public final void insertDepartmentRow(PreparedStatement ps) throws SQLException {
        writeDepartmentId(ps, departmentId);
    }

    /** Intellibuild news: the department of the line (merge_department, 2 parameters). */
    public final void addImageBatch(PreparedStatement ps) throws SQLException {
        writeDepartmentId(ps, departmentId);
    }

    public static void writeNamedDepartment(PreparedStatement ps, long id, String name) throws SQLException {
        ps.setLong(1, id);
        ps.setString(2, name);
        ps.execute();
    }

    /** A department known only by its number is named "Seccion " + number. */
    public static void writeDepartmentId(PreparedStatement ps, int id) throws SQLException {
        writeNamedDepartment(ps, id, "Seccion " + id);
    }

    /** merge_mgv_department(id, name). */
    public static void insertDepartment(PreparedStatement ps, long id) throws SQLException {
        writeNamedDepartment(ps, id, "Seccion " + id);
    }

    public static void insertDepartment(PreparedStatement ps, long id, String name) throws SQLException {
        writeNamedDepartment(ps, id, name);
    }

    // ------------------------------------------------------------------ products

    /**
     * merge_product with 10 parameters: product_id, erp_code, name, attribute (0 weighed, 1 unit),
     * department_id, description, print_used_by_date, used_by_date, uom_id ("1" kg, "2" unit), tare.
     */
    private void bindProduct(PreparedStatement ps) throws SQLException {
        ps.setLong(1, productId);
        ps.setString(2, String.valueOf(productId));
        ps.setString(3, name);
        ps.setInt(4, unitType == 'P' ? 0 : 1);
        ps.setLong(5, departmentId);
        ps.setString(6, description);
        ps.setString(7, shelfLifeDays > 0 ? "Y" : "N");
        ps.setInt(8, shelfLifeDays);
        ps.setString(9, unitType == 'P' ? "1" : "2");
        ps.setDouble(10, 0.0D);
    }

    public final void addProduct(PreparedStatement ps) throws SQLException {
        bindProduct(ps);
        ps.addBatch();
    }

    public final void writeProduct(PreparedStatement ps) throws SQLException {
        bindProduct(ps);
        ps.addBatch();
    }

    /** Intellibuild news: merge_product with 10 parameters, executed. */
    public final void insertGroupRow(PreparedStatement ps) throws SQLException {
        bindProduct(ps);
        ps.execute();
    }

    /**
     * merge_product with 13 parameters: the 10 of bindProduct, then extra_field1, extra_field2
     * (both empty) and nut_info_set_id (NULL when the line has no nutrition).
     */
    public final void insertProductRow(PreparedStatement ps) throws SQLException {
        bindProduct(ps);
        ps.setString(11, "");
        ps.setString(12, "");
        ps.setString(13, nutrients.isEmpty() ? null : nutInfoSetId);
        ps.execute();
    }

    // ------------------------------------------------------------------ prices

    /** merge_product_price(pricelist_version_id, product_id, price, comment). */
    private void bindPrice(PreparedStatement ps) throws SQLException {
        String comment = "Impo-" + MainApp.VersioneIP;
        ps.setString(1, "lst1");
        ps.setLong(2, productId);
        ps.setDouble(3, price);
        ps.setString(4, cut(comment, 31));
    }

    public final void addPrice(PreparedStatement ps) throws SQLException {
        bindPrice(ps);
        ps.addBatch();
    }

    public final void writeProductPrice(PreparedStatement ps) throws SQLException {
        bindPrice(ps);
        ps.addBatch();
    }

    public final void insertPriceRow(PreparedStatement ps) throws SQLException {
        bindPrice(ps);
        ps.execute();
    }

    /** Intellibuild news: the price (4 parameters), executed. */
    public final void insertSimpleRow(PreparedStatement ps) throws SQLException {
        bindPrice(ps);
        ps.execute();
    }

    // ------------------------------------------------------------------ nutrition

    /**
     * merge_nut_info(product_id, value, row label, column 1, set id, 0): the portion row, then
     * one row per nutrient value held. Each row is executed, or added to the batch.
     */
    private void bindNutInfo(PreparedStatement ps, boolean batch) throws SQLException {
        if (nutrients.isEmpty()) {
            return;
        }
        bindNutRow(ps, "PORCION " + portion, "PORCION", batch);
        for (int i = 0; i < nutrients.size(); i++) {
            bindNutRow(ps, nutrients.get(i), NUTRIENTS[i], batch);
        }
    }

    private void bindNutRow(PreparedStatement ps, String value, String label, boolean batch) throws SQLException {
        ps.setLong(1, productId);
        ps.setString(2, value);
        ps.setString(3, label);
        ps.setInt(4, 1);
        ps.setString(5, nutInfoSetId);
        ps.setInt(6, 0);
        if (batch) {
            ps.addBatch();
        } else {
            ps.execute();
        }
    }

    public final void insertNutritionRow(PreparedStatement ps) throws SQLException {
        bindNutInfo(ps, false);
    }

    public final void mergeNutInfo(PreparedStatement ps) throws SQLException {
        bindNutInfo(ps, true);
    }

    public final void addNutInfoSet2(PreparedStatement ps) throws SQLException {
        bindNutInfo(ps, true);
    }

    public final void addNutInfo(PreparedStatement ps) throws SQLException {
        bindNutInfo(ps, false);
    }

    public final void writeNutInfoForSet2(PreparedStatement ps) throws SQLException {
        bindNutInfo(ps, false);
    }

    public final void writeNutInfo(PreparedStatement ps) throws SQLException {
        bindNutInfo(ps, false);
    }

    // ------------------------------------------------------------------ price point

    /**
     * merge_price_point_product(product_id, attribute, name, description,
     * primary_barcode_flag_data, pricelist, image_url), batched.
     */
    public final void writePricePoint(PreparedStatement ps) throws SQLException {
        ps.setLong(1, pricePointCode);
        ps.setInt(2, pricePointAttribute);
        ps.setString(3, name);
        ps.setString(4, description);
        ps.setString(5, pricePointBarcode);
        ps.setDouble(6, price);
        ps.setString(7, pricePointImage);
        ps.addBatch();
    }

    // ------------------------------------------------------------------ helpers

    /** The item part [0,68) shared by the ITENS_MGV and INTELLIBUILD lines. */
    private boolean parseItem(String line) {
        if (line == null || line.length() < 68) {
            return false;
        }
        try {
            departmentId = Integer.parseInt(line.substring(0, 2).trim());
            productId = code = Long.parseLong(line.substring(3, 9).trim());
            price = Long.parseLong(line.substring(9, 15).trim()) / 100.0;
            shelfLifeDays = Integer.parseInt(line.substring(15, 18).trim());
        } catch (NumberFormatException ex) {
            return false;
        }
        unitType = line.charAt(2) == '0' ? 'P' : 'U';
        name = line.substring(18, 43).trim();
        description = line.substring(43, 68).trim();
        return true;
    }

    /** Reads a nutrition block; tenths of a gram are written with one decimal. */
    private void parseBlock(String block, boolean rdc429) {
        nutrients.clear();
        portion = number(block, 0, 3, false) + " g";
        int count = rdc429 ? NUTRIENTS.length : NUTRIENTS.length - 2;
        for (int i = 0; i < count; i++) {
            boolean tenths = i != 0 && i != 7;
            nutrients.add(number(block, BLOCK[i][0], BLOCK[i][1], tenths));
        }
    }

    private static String number(String text, int start, int end, boolean tenths) {
        String v = text.substring(start, Math.min(end, text.length())).trim();
        if (v.isEmpty()) {
            return "0";
        }
        try {
            long n = Long.parseLong(v);
            return tenths ? String.valueOf(n / 10.0) : String.valueOf(n);
        } catch (NumberFormatException ex) {
            return v;
        }
    }

    /** The code at [start,end) without leading zeros; "" when absent, blank, 0 or not a number. */
    private static String key(String line, int start, int end) {
        if (line.length() < end) {
            return "";
        }
        try {
            long k = Long.parseLong(line.substring(start, end).trim());
            return k == 0 ? "" : String.valueOf(k);
        } catch (NumberFormatException ex) {
            return "";
        }
    }

    private void refer(HashMap<String, List<Long>> map, String k) {
        if (!k.isEmpty()) {
            map.computeIfAbsent(k, x -> new ArrayList<>()).add(productId);
        }
    }

    private static String cut(String text, int max) {
        return text.length() > max ? text.substring(0, max) : text;
    }
}
