package load.file;
import com.evbebex.lang.LocaleUtil;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 *
 * Utilidad para cargar productos a una base de datos desde un archivo CSV
 *
 */
public class FileLoader {

    private CustomLogger logger = CustomLogger.getInstance();
    private long baseTime = 0;

    private final static int[] codeSpan = new int[]{1, 3};
    private final static int[] codeRange = new int[]{3, 9};
    private final static int[] whitespaceCodes = new int[]{9, 13};
    private final static int[] nameRange = new int[]{13, 38};
    private final static int[] barcodeSpan = new int[]{38, 45};
    private final static int[] flagRange = new int[]{45, 46};
    private final static int[] colRange7 = new int[]{58, 61};

    private Connection connection;
    private char separator;
    private JProgressBar progressBar;
    private JLabel timeLabel;

    /**
     * Imports the main file, then each configured secondary file in a fixed order: nutritional
     * info, recipes, tares, conservation, extra field 2, ingredients, second ingredients. Returns
     * false on a file, database or line error and records the cause in ExitCodes.exitCode.
     * progressBar and timeLabel must be set beforehand, because they are updated on every line
     * without a null check.
     */
    public boolean loadCSVSDR(String fileNovedades, String tipo, boolean llamadaDesdeCmd, String ip, boolean useGraphicsMode) {
        String ipAddress = ip;

        Iterator<String> inIterator = null, nutInfoIterator = null, recipeIterator = null, tareIterator = null,
                conservationIterator = null, extra2Iterator = null, ingredientsIterator = null, ingredients2Iterator = null;
        boolean state = true;
        Stream<String> in = null, nutInfoLines = null, recipeLines = null, tareLines = null,
                conservationLines = null, extra2Lines = null, ingredientsLines = null, ingredients2Lines = null;

        // verificar que la conexión está activa
        if (this.connection == null) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, ipAddress,
                    ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));
            ExitCodes.exitCode = ExitCodes.NO_CONNECTION;
        }

        // For the loopback address every PLU is deleted before the import. This runs before
        // setAutoCommit(false) below. On a connection in the default auto-commit mode the delete
        // commits on its own, and a later rollback does not restore the rows.
        if (ipAddress.equalsIgnoreCase("127.0.0.1")) {
            try {
                connection.createStatement().executeQuery("select delete_all_PLU();");
            } catch (SQLException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        try {
            CustomLogger.getInstance().writeLog(MainApp.INFO, ipAddress, LocaleUtil.getMessage("Inicio importando el archivo:") + fileNovedades);
            in = Files.lines(Paths.get(fileNovedades), StandardCharsets.ISO_8859_1);
            inIterator = in.iterator();
            if (!ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath().isEmpty()) {
                // leer archivo de información nutricional
                nutInfoLines = Files.lines(Paths.get(ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath()), StandardCharsets.ISO_8859_1);
                nutInfoIterator = nutInfoLines.iterator();
            }
            if (!ConfigProperties.ConfigFile.getItensMGVReceingFilePath().isEmpty()) {
                // leer archivo de recetas
                recipeLines = Files.lines(Paths.get(ConfigProperties.ConfigFile.getItensMGVReceingFilePath()), StandardCharsets.ISO_8859_1);
                recipeIterator = recipeLines.iterator();
            }
            if (!ConfigProperties.ConfigFile.getItensMGVTaraFilePath().isEmpty()) {
                // leer archivo de taras
                tareLines = Files.lines(Paths.get(ConfigProperties.ConfigFile.getItensMGVTaraFilePath()), StandardCharsets.ISO_8859_1);
                tareIterator = tareLines.iterator();
            }
            if (!ConfigProperties.ConfigFile.getItensMGVConservacionFilePath().isEmpty()) {
                // leer archivo de conservación
                conservationLines = Files.lines(Paths.get(ConfigProperties.ConfigFile.getItensMGVConservacionFilePath()), StandardCharsets.ISO_8859_1);
                conservationIterator = conservationLines.iterator();
            }
            if (!ConfigProperties.ConfigFile.getItensMGVExtra2FilePath().isEmpty()) {
                // leer archivo de campo extra 2
                extra2Lines = Files.lines(Paths.get(ConfigProperties.ConfigFile.getItensMGVExtra2FilePath()), StandardCharsets.ISO_8859_1);
                extra2Iterator = extra2Lines.iterator();
            }
            if (!ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath().isEmpty()) {
                // leer archivo de ingredientes
                ingredientsLines = Files.lines(Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath()), StandardCharsets.ISO_8859_1);
                ingredientsIterator = ingredientsLines.iterator();
            }
            if (!ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2().isEmpty()) {
                // leer segundo archivo de ingredientes
                ingredients2Lines = Files.lines(Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2()), StandardCharsets.ISO_8859_1);
                ingredients2Iterator = ingredients2Lines.iterator();
            }

        } catch (IOException ex) {
            state = false;
            CustomLogger.getInstance().writeLog(MainApp.ERROR, ipAddress, "Error importando: " + ex.toString());
            ExitCodes.exitCode = ExitCodes.FILE_ERROR;
        }
        String line = null;
        PreparedStatement deptStmt = null;
        PreparedStatement productStmt = null;
        PreparedStatement priceStmt = null, nutInfoStmt = null, extra2Stmt = null, ingredientsStmt = null;

        int lineCounter = 0;
        // One row object is reused for every line of every pass, so reset() must run after each
        // line to stop one line's fields from carrying into the next.
        CsvProductRow product = new CsvProductRow();
        // case3Conn is the same object as this.connection; the finally block closes it under both
        // names.
        Connection case3Conn = this.connection;

        //Qendra Handler
        QendraHandler qendra = new QendraHandler();
        //Si esta activo el uso de bases de datos qendra
        if (ConfigProperties.ConfigFile.useQendra()) {
            //Se especifica ruta custom para el archivo de qendra
            if (!ConfigProperties.ConfigFile.useQendraDefPath()) {
                // A failed Qendra connection is only logged; the import into the main database
                // goes on.
                try {
                    qendra.connectDB(ConfigProperties.ConfigFile.getQendraPath());
                } catch (ClassNotFoundException ex) {
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, ipAddress, "No se encuentra el archivo: " + ConfigProperties.ConfigFile.getQendraPath() + "\n"
                            + " Con error: " + ex.toString());
                }
                //Se utiliza la ruta default para el archivo Qendra
            } else {
                try {
                    qendra.connectDB("C:\\Program Files\\Qendra\\qendra.fdb");
                } catch (ClassNotFoundException ex) {
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, ipAddress, "No se encuentra el archivo: C:\\Program Files\\Qendra\\qendra.fdb\n"
                            + " Con error: " + ex.toString());
                }
            }
        }

        try { // intenta la conexión sino, se detiene el proceso
            // Everything up to the first commit is one transaction. Each secondary pass then
            // commits on its own, so a failure in a later pass rolls back only that pass's
            // uncommitted updates.
            case3Conn.setAutoCommit(false); // inicia la transacción con la bd
            String stmt = "select merge_department(${values})";
            // The number of markers must match the argument count of the database function: 2
            // here, 10 for merge_product and 4 for merge_product_price. The regex escapes $ and
            // the braces because replaceFirst treats them as special characters.
            stmt = stmt.replaceFirst("\\$\\{values\\}", "?,?");
            deptStmt = case3Conn.prepareStatement(stmt);
            stmt = "select merge_product(${values})";
            stmt = stmt.replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?,?,?,?");
            productStmt = case3Conn.prepareStatement(stmt);

            stmt = "select merge_product_price(${values})";
            stmt = stmt.replaceFirst("\\$\\{values\\}", "?,?,?,?");
            priceStmt = case3Conn.prepareStatement(stmt);
            // total de líneas para la barra de progreso
            int linesToProcess = 0;
            if (inIterator != null) {
                Path fp = Paths.get(ConfigProperties.ConfigFile.getFilePathNovedades());
                linesToProcess += countLines(fp);
            }
            if (nutInfoIterator != null) {
                Path fp = Paths.get(ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath());
                linesToProcess += countLines(fp);
            }
            if (recipeIterator != null) {
                Path fp = Paths.get(ConfigProperties.ConfigFile.getItensMGVReceingFilePath());
                linesToProcess += countLines(fp);
            }
            if (tareIterator != null) {
                Path fp = Paths.get(ConfigProperties.ConfigFile.getItensMGVTaraFilePath());
                linesToProcess += countLines(fp);
            }
            if (conservationIterator != null) {
                Path fp = Paths.get(ConfigProperties.ConfigFile.getItensMGVConservacionFilePath());
                linesToProcess += countLines(fp);
            }
            if (extra2Iterator != null) {
                Path fp = Paths.get(ConfigProperties.ConfigFile.getItensMGVExtra2FilePath());
                linesToProcess += countLines(fp);
            }
            if (ingredientsIterator != null) {
                Path fp = Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath());
                linesToProcess += countLines(fp);
            }
            if (ingredients2Iterator != null) {
                Path fp = Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2());
                linesToProcess += countLines(fp);
            }
            // The maximum is the sum of all files' line counts, and lineCounter keeps running
            // across every pass, so the bar fills once for the whole run. For example, a 1000-line
            // main file plus a 200-line nutritional file gives a maximum of 1200.
            progressBar.setMaximum(linesToProcess);
            DateTime startTime = new DateTime();
            HashMap<String, List<Long>> hDepartments = new HashMap<String, List<Long>>();
            HashMap<String, List<Long>> hRecipes = new HashMap<String, List<Long>>();
            HashMap<String, List<Long>> hTares = new HashMap<String, List<Long>>();
            HashMap<String, List<Long>> hConservation = new HashMap<String, List<Long>>();
            HashMap<String, List<Long>> hExtra2 = new HashMap<String, List<Long>>();
            HashMap<String, List<Long>> hIngredients = new HashMap<String, List<Long>>();
            HashMap<String, List<Long>> hIngredients2 = new HashMap<String, List<Long>>();
            // Main-file lines advance the same counter that every later pass continues from.
            while (inIterator.hasNext()) {
                try {
                    line = inIterator.next();
                    Duration totalTime = new Duration(startTime, DateTime.now());
                    lineCounter++;

                    progressBar.setValue(lineCounter);
                    // Whole minutes plus the leftover seconds; 125 s elapsed shows 2 minutes and 5
                    // seconds.
                    timeLabel.setText(LocaleUtil.getMessage("Tiempo:") + totalTime.getStandardMinutes() + LocaleUtil.getMessage("min") + totalTime.getStandardSeconds() % 60 + LocaleUtil.getMessage("seg"));
                    boolean result = false;
                    // File types are compared by name, ignoring case. A type other than
                    // INTELLIBUILD, ITENS_MGV or ITENS_MGV_DEPTO leaves result false, so every
                    // line is logged as having an unexpected format.
                    if (ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.INTELLIBUILD.toString())) {
                        result = product.parseIntellibuildLine(line);
                    } else {
                        if (ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV.toString()) || ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO.toString())) {
                            // This call fills the key-to-product-id maps that the later passes
                            // read. The main file must therefore be processed before any secondary
                            // file, or every secondary key will miss.
                            result = product.parseItensMgvLine(line, hDepartments, hRecipes, hConservation, hExtra2, hIngredients, hTares, hIngredients2);
                        }
                    }

                    if (result) {
                        // ITENS_MGV_DEPTO files skip the department merge; products and prices are
                        // still queued.
                        if (!ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO.toString())) {
                            product.addDepartment(deptStmt);
                        }
                        product.addProduct(productStmt);
                        product.addPrice(priceStmt);
                        if (ConfigProperties.ConfigFile.useQendra()) {
                            qendra.InsertProduct(product, product.productId);
                        }
                        product.reset();
                        // Only lines that parse skip the error log below.
                        continue;
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, ipAddress, "Formato inesperado en la linea: " + lineCounter);
                    }
                } catch (Exception e) {
                    System.err.println("");
                }
            }
            // The secondary passes only UPDATE rows by product_id, so the product and price
            // batches are sent and committed before those passes start.
            productStmt.executeLargeBatch();
            priceStmt.executeLargeBatch();
            case3Conn.commit();
            if (nutInfoIterator != null) {
                // actualizar info nutricional
                CustomLogger.getInstance().writeLog(MainApp.INFO, ipAddress, LocaleUtil.getMessage("Inicio importando el archivo nutricional:") + ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath());
                System.out.println(ipAddress + "  " + LocaleUtil.getMessage("Inicio importando el archivo nutricional:") + ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath());
                stmt = "select merge_nut_info(${values})";
                stmt = stmt.replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?");
                nutInfoStmt = case3Conn.prepareStatement(stmt);
                PreparedStatement nutInfoSetStmt = case3Conn.prepareStatement("UPDATE product SET nut_info_set_id = ? WHERE product_id=?");
                while (nutInfoIterator.hasNext()) {
                    line = nutInfoIterator.next();
                    Duration totalTime = new Duration(startTime, DateTime.now());
                    lineCounter++;
                    progressBar.setValue(lineCounter);
                    timeLabel.setText(LocaleUtil.getMessage("Tiempo:") + totalTime.getStandardMinutes() + LocaleUtil.getMessage("min") + totalTime.getStandardSeconds() % 60 + LocaleUtil.getMessage("seg"));
                    boolean result = false;
                    // Nutritional lines are parsed only for the ITENS_MGV file types; for any
                    // other type no line matches.
                    if (ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV.toString()) || ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO.toString())) {
                        result = product.parseNutInfoLine(line);
                    } else {
                        System.err.println("");
                    }

                    // A line that fails to parse is dropped silently, and reset still runs
                    // afterwards.
                    if (result) {
                        // actualizar producto con informacion nutricional
                        if (hDepartments.containsKey(product.nutInfoKey)) {
                            for (long id : hDepartments.get(product.nutInfoKey)) {
                                product.productId = id;
                                // Set "2" rows go through addNutInfoSet2. Their batch is sent and
                                // committed as soon as all products for this key are handled,
                                // rather than once at the end of the file.
                                if (product.nutInfoSetId.equals("2")) {
                                    product.addNutInfoSet2(nutInfoStmt);
                                } else {
                                    product.addNutInfo(nutInfoStmt);
                                }
                                // atualizar el código de set de info nutricional en el producto
                                nutInfoSetStmt.setString(1, product.nutInfoSetId);
                                nutInfoSetStmt.setLong(2, id);
                                nutInfoSetStmt.execute();
                            }
                            if (product.nutInfoSetId.equals("2")) {
                                nutInfoStmt.executeLargeBatch();
                                case3Conn.commit();
                            }
                        }
                    }
                    product.reset();

                }
                case3Conn.commit();
            }
            ///////////////////////// importacion de recetas
            if (recipeIterator != null) {
                CustomLogger.getInstance().writeLog(MainApp.INFO, ipAddress, LocaleUtil.getMessage("Inicio importando el archivo de recetas:") + ConfigProperties.ConfigFile.getItensMGVReceingFilePath());
                System.out.println(ipAddress + "  " + LocaleUtil.getMessage("Inicio importando el archivo de recetas:") + ConfigProperties.ConfigFile.getItensMGVReceingFilePath());
                PreparedStatement recipeStmt = case3Conn.prepareStatement("UPDATE product SET extra_field1 = ? WHERE product_id = ?");
                while (recipeIterator.hasNext()) {
                    try {
                        line = recipeIterator.next();
                    } catch (Exception e) {
                        System.err.println("");
                    }
                    Duration totalTime = new Duration(startTime, DateTime.now());
                    lineCounter++;
                    progressBar.setValue(lineCounter);
                    timeLabel.setText(LocaleUtil.getMessage("Tiempo:") + totalTime.getStandardMinutes() + LocaleUtil.getMessage("min") + totalTime.getStandardSeconds() % 60 + LocaleUtil.getMessage("seg"));
                    boolean result = false;

                    result = product.parseRecipeLine(line);

                    if (result) {
                        // actualizar producto con información de recipe=extra_field1
                        if (hRecipes.containsKey(product.recipeKey)) {
                            for (long id : hRecipes.get(product.recipeKey)) {
                                // atualizar el código de receta en el producto
                                recipeStmt.setString(1, product.recipeCode);
                                recipeStmt.setLong(2, id);
                                recipeStmt.execute();
                            }
                        }
                    }
                    product.reset();
                }
                case3Conn.commit();
            }

            ///////////////////////////////////////// importacion de taras
            if (tareIterator != null) {
                CustomLogger.getInstance().writeLog(MainApp.INFO, ipAddress, LocaleUtil.getMessage("Inicio importando el archivo de taras:") + ConfigProperties.ConfigFile.getItensMGVTaraFilePath());
                System.out.println(ipAddress + "  " + LocaleUtil.getMessage("Inicio importando el archivo de taras:") + ConfigProperties.ConfigFile.getItensMGVTaraFilePath());

                // Float.parseFloat accepts only a dot as the decimal separator, whatever the
                // locale.
                PreparedStatement tareStmt = case3Conn.prepareStatement("UPDATE product SET tare = ? WHERE product_id = ?");
                while (tareIterator.hasNext()) {
                    line = tareIterator.next();
                    Duration totalTime = new Duration(startTime, DateTime.now());
                    lineCounter++;
                    progressBar.setValue(lineCounter);
                    timeLabel.setText(LocaleUtil.getMessage("Tiempo:") + totalTime.getStandardMinutes() + LocaleUtil.getMessage("min") + totalTime.getStandardSeconds() % 60 + LocaleUtil.getMessage("seg"));
                    boolean result = false;

                    result = product.parseTareLine(line);

                    if (result) {
                        // actualizar producto con información de tara
                        if (hTares.containsKey(product.tareKey)) {
                            for (long id : hTares.get(product.tareKey)) {
                                // A tare that is not a number throws outside any per-line guard.
                                // It reaches the general catch, which rolls back this pass and
                                // sets LINE_ERROR.
                                tareStmt.setFloat(1, Float.parseFloat(product.tareValue));
                                tareStmt.setLong(2, id);
                                tareStmt.execute();
                            }
                        }
                    }
                    product.reset();
                }
                case3Conn.commit();
            }
            /////// importacion de información de conservación
            if (conservationIterator != null) {
                CustomLogger.getInstance().writeLog(MainApp.INFO, ipAddress, LocaleUtil.getMessage("Inicio importando el archivo de conservación:") + ConfigProperties.ConfigFile.getItensMGVConservacionFilePath());
                System.out.println(ipAddress + "  " + LocaleUtil.getMessage("Inicio importando el archivo de conservación:") + ConfigProperties.ConfigFile.getItensMGVConservacionFilePath());
                PreparedStatement conservationStmt = case3Conn.prepareStatement("UPDATE product SET preservation_info = ? WHERE product_id = ?");
                while (conservationIterator.hasNext()) {
                    line = conservationIterator.next();
                    Duration totalTime = new Duration(startTime, DateTime.now());
                    lineCounter++;
                    progressBar.setValue(lineCounter);
                    timeLabel.setText(LocaleUtil.getMessage("Tiempo:") + totalTime.getStandardMinutes() + LocaleUtil.getMessage("min") + totalTime.getStandardSeconds() % 60 + LocaleUtil.getMessage("seg"));
                    boolean result = false;

                    result = product.parsePreservationLine(line);

                    if (result) {
                        // actualizar producto con información de conservación

                        if (hConservation.containsKey(product.preservationKey)) {
                            for (long id : hConservation.get(product.preservationKey)) {
                                conservationStmt.setString(1, product.preservationInfo);
                                conservationStmt.setLong(2, id);
                                conservationStmt.execute();
                            }
                        }
                    }
                    product.reset();
                }
                case3Conn.commit();
            }

            /////// importacion de información campo extra 2
            if (extra2Iterator != null) {
                CustomLogger.getInstance().writeLog(MainApp.INFO, ipAddress, LocaleUtil.getMessage("Inicio importando el archivo de campo extra 2:") + ConfigProperties.ConfigFile.getItensMGVExtra2FilePath());
                System.out.println(ipAddress + "  " + LocaleUtil.getMessage("Inicio importando el archivo de campo extra 2:") + ConfigProperties.ConfigFile.getItensMGVExtra2FilePath());
                extra2Stmt = case3Conn.prepareStatement("UPDATE product SET extra_field2 = ? WHERE product_id = ?");
                while (extra2Iterator.hasNext()) {
                    line = extra2Iterator.next();
                    Duration totalTime = new Duration(startTime, DateTime.now());
                    lineCounter++;
                    progressBar.setValue(lineCounter);
                    timeLabel.setText(LocaleUtil.getMessage("Tiempo:") + totalTime.getStandardMinutes() + LocaleUtil.getMessage("min") + totalTime.getStandardSeconds() % 60 + LocaleUtil.getMessage("seg"));
                    boolean result = false;

                    result = product.parseExtra2Line(line);

                    if (result) {
                        // actualizar producto con información de campo extra 2

                        if (hExtra2.containsKey(product.extra2Key)) {
                            for (long id : hExtra2.get(product.extra2Key)) {
                                extra2Stmt.setString(1, product.extra2Value);
                                extra2Stmt.setLong(2, id);
                                extra2Stmt.execute();
                            }
                        }
                    }
                    product.reset();
                }
                case3Conn.commit();
            }

            ////// importar información de ingredientes
            if (ingredientsIterator != null) {
                CustomLogger.getInstance().writeLog(MainApp.INFO, ipAddress, LocaleUtil.getMessage("Inicio importando el archivo de ingredientes:") + ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath());
                System.out.println(ipAddress + "  " + LocaleUtil.getMessage("Inicio importando el archivo de ingredientes:") + ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath());
                ingredientsStmt = case3Conn.prepareStatement("UPDATE product SET ingredients = ? WHERE product_id = ?");
                while (ingredientsIterator.hasNext()) {
                    line = ingredientsIterator.next();
                    Duration totalTime = new Duration(startTime, DateTime.now());
                    lineCounter++;
                    progressBar.setValue(lineCounter);
                    timeLabel.setText(LocaleUtil.getMessage("Tiempo:") + totalTime.getStandardMinutes() + LocaleUtil.getMessage("min") + totalTime.getStandardSeconds() % 60 + LocaleUtil.getMessage("seg"));
                    boolean result = false;

                    result = product.parseIngredientsLine(line);

                    if (result) {
                        // actualizar producto con información de ingredientes

                        if (hIngredients.containsKey(product.ingredientsKey)) {
                            for (long id : hIngredients.get(product.ingredientsKey)) {
                                ingredientsStmt.setString(1, product.ingredients);
                                ingredientsStmt.setLong(2, id);
                                ingredientsStmt.execute();
                            }
                        }
                    }
                    product.reset();
                }
                case3Conn.commit();
            }
            if (ingredients2Iterator != null) {
                CustomLogger.getInstance().writeLog(MainApp.INFO, ipAddress, LocaleUtil.getMessage("Inicio importando el archivo de ingredientes:") + ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2());
                System.out.println(ipAddress + "  " + LocaleUtil.getMessage("Inicio importando el archivo de ingredientes:") + ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2());
                // si ya se importó el primer archivo de ingredientes, se concatena
                String updateQuery;
                // If only the second ingredients file is configured, it overwrites the column, as
                // the first file's pass does.
                if (ingredientsIterator == null) {
                    updateQuery = "UPDATE product SET ingredients = ? WHERE product_id = ?";
                } else {
                    // When the first ingredients file was also imported in this run, its text is
                    // kept and this file's text is appended to it. COALESCE turns a NULL column
                    // into an empty string, because in SQL concatenating with NULL gives NULL and
                    // would otherwise lose this file's text.
                    updateQuery = "UPDATE product SET ingredients = COALESCE(ingredients, '') || ? WHERE product_id = ?";
                }
                ingredientsStmt = case3Conn.prepareStatement(updateQuery);
                while (ingredients2Iterator.hasNext()) {
                    line = ingredients2Iterator.next();
                    Duration totalTime = new Duration(startTime, DateTime.now());
                    lineCounter++;
                    progressBar.setValue(lineCounter);
                    timeLabel.setText(LocaleUtil.getMessage("Tiempo:") + totalTime.getStandardMinutes() + LocaleUtil.getMessage("min") + totalTime.getStandardSeconds() % 60 + LocaleUtil.getMessage("seg"));
                    boolean result = false;

                    result = product.parseIngredientsLine(line);

                    if (result) {
                        // actualizar producto con información de ingredientes

                        if (hIngredients2.containsKey(product.ingredientsKey)) {
                            for (long id : hIngredients2.get(product.ingredientsKey)) {
                                ingredientsStmt.setString(1, product.ingredients);
                                ingredientsStmt.setLong(2, id);
                                ingredientsStmt.execute();
                            }
                        }
                    }
                    product.reset();
                }
                case3Conn.commit();
            }
        }
        catch (SQLException ex) {
            state = false;
            // Eliminar la transacción
            try {
                case3Conn.rollback();;
            } catch (SQLException ex1) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex1);
            }
            CustomLogger.getInstance().writeLog(MainApp.ERROR, ipAddress, "En la importación: " + ex.toString());
            System.out.println(ipAddress + "En la importación: " + ex.toString());
            ExitCodes.exitCode = ExitCodes.DB_ERROR;
        } catch (Exception e) {
            // transaccion error
            state = false;
            // Eliminar la transacción
            try {
                case3Conn.rollback();;
            } catch (SQLException ex1) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex1);
            }
            CustomLogger.getInstance().writeLog(MainApp.ERROR, ipAddress, "Al leer la línea: " + lineCounter + " Mensaje: " + e.toString());
            System.out.println(ipAddress + "Al leer la línea: " + lineCounter + " Mensaje: " + e.toString());
            ExitCodes.exitCode = ExitCodes.LINE_ERROR;
        } finally {
            // The connection is closed and cleared on every outcome, so this loader needs a new
            // connection before it can import again.
            try {
                if (deptStmt != null) {
                    deptStmt.close();
                }
                if (productStmt != null) {
                    productStmt.close();
                }
                if (priceStmt != null) {
                    priceStmt.close();
                }
                if (nutInfoStmt != null) {
                    nutInfoStmt.close();
                }
                if (extra2Stmt != null) {
                    extra2Stmt.close();
                }
                if (ingredientsStmt != null) {
                    ingredientsStmt.close();
                }
                if (case3Conn != null) {
                    case3Conn.close();
                }
                if (connection != null) {
                    connection.close();
                }
                case3Conn.close();
                connection.close();
                connection = null;
                System.gc();
            } catch (Exception ex) {
                // Reached only if one of the closes above throws. The DB error code then replaces
                // any exit code set earlier.
                if (in != null) {
                    in.close();
                }
                if (conservationLines != null) {
                    conservationLines.close();
                }
                if (extra2Lines != null) {
                    extra2Lines.close();
                }
                if (ingredientsLines != null) {
                    ingredientsLines.close();
                }
                if (ingredients2Lines != null) {
                    ingredients2Lines.close();
                }
                if (nutInfoLines != null) {
                    nutInfoLines.close();
                }

                if (recipeLines != null) {
                    recipeLines.close();
                }

                if (tareLines != null) {
                    tareLines.close();
                }
                connection = null;
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
                ExitCodes.exitCode = ExitCodes.DB_ERROR;
            }
        }
        return state;
    }

    /**
     * Cuenta el número de líneas del archivo; devuelve 0 si no existe o no se
     * puede leer.
     *
     * @param fp ruta del archivo
     */
    private static int countLines(Path fp) {
        // A missing file adds nothing to the progress total instead of failing the import.
        if (!Files.exists(fp)) {
            return 0;
        }
        try (Stream<String> lines = Files.lines(fp, StandardCharsets.ISO_8859_1)) {
            // The long count is cast to int, so a file with more than Integer.MAX_VALUE lines
            // wraps to a wrong, possibly negative, total.
            return (int) lines.count();
        } catch (IOException ex) {
            System.err.println("No se pudo contar líneas de: " + fp + " - " + ex.getMessage());
            // A read error while counting is reported only on stderr; the import itself is not
            // stopped.
            return 0;
        }
    }

}
