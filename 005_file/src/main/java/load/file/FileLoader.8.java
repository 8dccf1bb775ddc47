package load.file;
import com.evbebex.lang.LocaleUtil;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.NumberToTextConverter;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Loads product and label files into the database through stored functions, updating a progress
 * bar and a time label per row. connection, progressBar and timeLabel are used without null
 * checks, so they must be set before loading.
 */
public class FileLoader {

  private CustomLogger logger = CustomLogger.getInstance();
  private long baseTime = 0;
  /**
   * codeRange starts where codeSpan ends, giving {3, 9}.
   */
  private static final int[] codeSpan = {1, 3};
  private static final int[] codeRange = {codeSpan[1], 9};
  private static final int[] whitespaceCodes = {9, 13};
  /**
   * nameRange starts where whitespaceCodes ends, giving {13, 38}.
   */
  private static final int[] nameRange = {whitespaceCodes[1], whitespaceCodes[1] + 25};
  private static final int[] colRange7 = {58, 61};
  private static final int[] colRange8 = {61, 66};

  private Connection connection;
  private JProgressBar progressBar;
  private JLabel timeLabel;
  /**
   * Static, so every FileLoader instance shares the same name-to-code map.
   */
  public static HashMap<String, String> map_label_format;
  /**
   * Checked once per row only by loadXls; loadLabelsData does not look at it.
   */
  public boolean bIsCancelled = false;



  //<editor-fold defaultstate="collapsed" desc="public boolean loadLabelsData()">
  /**
   * Carga un archivo TXT.
   *
   * @param xcfilepath Ruta del archivo TXT
   * @param filename Nombre/identificador de la fuente
   */
  public boolean loadLabelsData(String xcfilepath, String filename) {

    String line;

    String filePath = xcfilepath;
    String sourceName = filename;
    String detectedEncoding;
    // Manejar posible error de detección
    try {
      // Falls back to UTF-8 both when detection returns null and when it throws.
      detectedEncoding = CharsetDetector.detectCharset(filePath);
      if (detectedEncoding != null) {
        System.out.println("Detected encoding: " + detectedEncoding);
      } else {
        System.out.println("No encoding detected. Using default encoding.");
        detectedEncoding = "UTF-8"; // Use a common default if detection fails
      }
    } catch (Exception e) {
      detectedEncoding = "UTF-8"; // Use a common default if detection fails
      e.printStackTrace();
    }

    // This only logs. With no connection, the first JDBC call below throws and the generic catch
    // logs it.
    if (connection == null) {
      CustomLogger.getInstance().writeLog(MainApp.ERROR, sourceName,
              ResourceBundle.getBundle("load/file/Bundle").getString(
                      "NOT A VALID CONNECTION."));
    }

    CustomLogger.getInstance().writeLog(MainApp.INFO,
            sourceName,
            LocaleUtil.getMessage("Inicio importando el archivo:")
            + filePath);

    BufferedReader reader = null;
    try {
      InputStream inputStream = new FileInputStream(filePath);
      reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName(detectedEncoding)));

    } catch (FileNotFoundException e) {
      CustomLogger.getInstance().writeLog(MainApp.ERROR,
              sourceName,
              "Importando el archivo: " + filePath + ": " + e.toString());
    }


    try {

      DateTime startTime = new DateTime();
      int row = 0;
      Duration duration;

      // Auto-commit is on, so each merge_label_format call is committed as soon as it runs.
      connection.setAutoCommit(true);
      String in = "?,?,?,?";
      String sql = "select merge_label_format(${values})";
      String sql2 = "{ ? = call public.merge_label_format(?, ?, ?, ?) }";
      sql.replaceFirst("\\$\\{values\\}", in);
      // Parameter 1 is the function's return value, so the four inputs are bound at indexes 2 to
      // 5.
      CallableStatement proc = connection.prepareCall(sql2);
      proc.registerOutParameter(1, java.sql.Types.VARCHAR);

      ProductRecord product = new ProductRecord();

      while ((line = reader.readLine()) != null) {
        boolean isLineFormatNew = false;
        duration = new Duration(startTime, DateTime.now());
        row++;
        progressBar.setValue(row);
        // The seconds are the remainder after whole minutes, so 125 s shows as 2 min 5 seg.
        timeLabel.setText(LocaleUtil.getMessage("Tiempo:") + duration.getStandardMinutes()
                + LocaleUtil.getMessage("min") + (duration.getStandardSeconds() % 60) + LocaleUtil.getMessage("seg"));

        isLineFormatNew = product.parseSemicolonLine(line);
        if (isLineFormatNew) {
          proc.setString(2, product.lineCode);
          proc.setString(3, product.lineName);
          proc.setString(4, product.lineDetail);
          proc.setInt(5, product.lineQuantity);
          proc.execute();
          String resultLabelCode = proc.getString(1);
          // When the function returns the file's own code, the name maps to that code; otherwise
          // it maps to the code the database returned. Either way, only the first code seen for a
          // name is kept.
          if (resultLabelCode.equalsIgnoreCase(product.lineCode)) {
            //new
            if (map_label_format.containsKey(product.lineName) == false) {
              getMap_label_format().put(product.lineName, product.lineCode);
            }
          } else {
            //refrescar label name
            if (map_label_format.containsKey(product.lineName) == false) {
              getMap_label_format().put(product.lineName, resultLabelCode);
            }
          }
        }

      }

    } catch (IOException ex) {
      Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
    } catch (SQLException ex) {
      Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
    } catch (Exception ex) {
      Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
    }

    return true;
  }
  //</editor-fold>

  public static List<List<String>> readSheet(String path, String sheetNameOrNull) {
    try (InputStream fis = new FileInputStream(Paths.get(path).toFile());
            Workbook wb = WorkbookFactory.create(fis)) { // soporta .xls y .xlsx

      // A null sheet name selects the first sheet.
      Sheet sheet = (sheetNameOrNull != null) ? wb.getSheet(sheetNameOrNull) : wb.getSheetAt(0);
      if (sheet == null) {
        throw new IllegalArgumentException("No existe la hoja: " + sheetNameOrNull);
      }

      FormulaEvaluator evaluator = wb.getCreationHelper().createFormulaEvaluator();
      DataFormatter formatter = new DataFormatter(); // usa el formato de celda (máscaras de Excel)
      List<List<String>> rows = new ArrayList<>();

      // Iterating the sheet skips rows that were never defined, so list positions need not match
      // sheet row numbers.
      for (Row row : sheet) {
        List<String> line = new ArrayList<>();
        // getLastCellNum is one past the last cell index and -1 for a row with no cells, so such a
        // row yields an empty list. Leading blank cells are kept as "".
        for (int i = 0; i < row.getLastCellNum(); i++) {
          // Blank cells come back as null and are stored as "".
          Cell cell = row.getCell(i, Row.MissingCellPolicy.RETURN_BLANK_AS_NULL);
          String value;
          if (cell == null) {
            value = "";
          } else {
            CellType type = cell.getCellType();
            if (type == CellType.FORMULA) {
              CellValue cv = evaluator.evaluate(cell);
              if (cv == null) {
                value = "";
              } else {
                switch (cv.getCellType()) {
                  case NUMERIC -> {
                    // Si es fecha, normalizar a YYYY-MM-DD
                    if (org.apache.poi.ss.usermodel.DateUtil.isCellDateFormatted(cell)) {
                      value = new SimpleDateFormat("yyyy-MM-dd")
                              .format(cell.getDateCellValue());
                    } else {
                      value = formatter.formatCellValue(cell, evaluator);
                    }
                  }
                  case STRING ->
                    value = cv.getStringValue();
                  case BOOLEAN ->
                    value = String.valueOf(cv.getBooleanValue());
                  case BLANK ->
                    value = "";
                  default ->
                    value = formatter.formatCellValue(cell, evaluator);
                }
              }
            } else {
              // Normalizar fecha (sin formatear con formato por defecto del Excel)
              if (type == CellType.NUMERIC && org.apache.poi.ss.usermodel.DateUtil.isCellDateFormatted(cell)) {
                value = new SimpleDateFormat("yyyy-MM-dd")
                        .format(cell.getDateCellValue());
              } else {
                value = formatter.formatCellValue(cell, evaluator);
              }
            }
          }
          line.add(value);
        }
        rows.add(line);
      }
      return rows;
    } catch (Throwable ex) {
      throw rethrow$(ex);
    }
  }

  public static void main(String[] args) {
    String path = "/path/archivo.xls";
    List<List<String>> data = readSheet(path, null);
    // Math.min keeps a sheet with fewer than five rows from going out of bounds.
    for (int i = 0; i < Math.min(5, data.size()); i++) {
      System.out.println(data.get(i));
    }

  }

  //<editor-fold defaultstate="collapsed" desc="public boolean loadXls()">
  /**
   * Realiza la carga de los datos de un archivo xls
   *
   * @param filename nombre y ruta del archivo
   * @param table
   * @param bTruncate
   * @param sourceName nombre de la fuente
   * @param useSimpleValidationFunction
   * @param selectedType
   * @param csvFormatSelected
   * @return true si la carga es satisfactoria
   */
  public boolean loadXls(String filename,
          String table,
          boolean bTruncate,
          String sourceName,
          boolean useSimpleValidationFunction,
          ConfigProperties.ConfigFile.FileType selectedType,
          String csvFormatSelected) {

    setFtype(selectedType);

    boolean bResult = false;
    String detectedEncoding = null;
    Workbook workbook = null;
    long countLineas = 0;

    if (connection == null) {
      CustomLogger.getInstance().writeLog(MainApp.ERROR, sourceName,
              ResourceBundle.getBundle("load/file/Bundle").getString(
                      "NOT A VALID CONNECTION."));
    }

    CustomLogger.getInstance().writeLog(MainApp.INFO,
            sourceName,
            LocaleUtil.getMessage("Inicio importando el archivo:")
            + filename);

    // The workbook is read from a copy named "<filename>.prev", which is overwritten on each run.
    // If the copy fails, the open below reads any older .prev already there, or fails.
    Path destino = Paths.get(filename + ".prev");
    Path xcOriginal = Paths.get(filename);

    try {
      // Copiar el archivo al destino temporal, reemplazando si existe
      Files.copy(xcOriginal, destino, StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      System.err.println("Error al copiar el archivo: " + xcOriginal + ". Mensaje: " + e.getMessage());

    }

    try {
      FileInputStream inputStream = new FileInputStream(Paths.get(filename + ".prev").toFile());
      workbook = WorkbookFactory.create(inputStream);

      // The encoding name depends only on the workbook type: ISO-8859-1 for .xls and UTF-8
      // otherwise.
      if (workbook instanceof HSSFWorkbook) {
        // Formato XLS (Internamente UTF-16LE con header binario)
        System.out.println("Formato XLS (internamente UTF-16LE binario)");
        detectedEncoding = StandardCharsets.ISO_8859_1.name();
      } else {
        // Formato XLSX (ZIP con XML interno, UTF-8/16)
        System.out.println("Formato XLSX (OOXML ZIP UTF-8/16)");
        detectedEncoding = StandardCharsets.UTF_8.name();
      }

      System.out.println("Archivo " + filename + " abierto y listo para procesar.");

      Sheet sheet = workbook.getSheetAt(0);
      Iterator<Row> rI = sheet.iterator();
      ProductRecord product = new ProductRecord();

      PreparedStatement pstSection;
      String sectionSQL;
      PreparedStatement pstSectionQ;
      String sectionQSQL;
      PreparedStatement pstGroup;
      String groupSQL;
      PreparedStatement pstGroupQ;
      String groupQSQL;
      PreparedStatement pstMain;
      String mainSQL;
      PreparedStatement pstMainQ;
      String mainQSQL;
      PreparedStatement pstPrice;
      String priceSQL;

      PreparedStatement pstNutInfoDelete;
      PreparedStatement pstNutInfo;
      PreparedStatement pstDiscount;
      String mergeDiscountSQL;
      String deleteDiscountSQL;

      // With auto-commit off, nothing is stored until the explicit commits below.
      connection.setAutoCommit(false);

      // The ${values} marker is replaced with JDBC placeholders. Because replaceFirst takes a
      // regex, $, { and } are escaped.
      sectionSQL = "select * from department where UPPER(name) = ${values}";
      sectionQSQL = sectionSQL.replaceFirst("\\$\\{values\\}", "?");
      pstSectionQ = connection.prepareStatement(sectionQSQL);
      sectionSQL = "select merge_department(${values})";
      sectionQSQL = sectionSQL.replaceFirst("\\$\\{values\\}", "?");
      pstSection = connection.prepareStatement(sectionQSQL);

      groupSQL = "select * from main_group where UPPER(name) = ${values}";
      groupQSQL = groupSQL.replaceFirst("\\$\\{values\\}", "?");
      pstGroupQ = connection.prepareStatement(groupQSQL);
      groupSQL = "select merge_group(${values})";
      groupQSQL = groupSQL.replaceFirst("\\$\\{values\\}", "?");
      pstGroup = connection.prepareStatement(groupQSQL);

      mainSQL = "select merge_product(${values})";
      mainQSQL = "select 1 from product where product_id = ${values}";

      // The fifteen placeholders must match the parameters that insertMainRow binds.
      mainSQL = mainSQL.replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?");
      pstMain = connection.prepareStatement(mainSQL);
      pstMainQ = connection.prepareStatement(mainQSQL.replaceFirst("\\$\\{values\\}", "?"));

      priceSQL = "select merge_product_price(${values})";
      pstPrice = connection.prepareStatement(priceSQL.replaceFirst("\\$\\{values\\}", "?,?,?,?"));

      String sqlNutInfo = "select merge_nut_info(${values})";
      pstNutInfo = connection.prepareStatement(sqlNutInfo.replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?"));

      String sqlNutInfoDelete = "UPDATE product SET nut_info_set_id=null WHERE product_id=?";
      pstNutInfoDelete = connection.prepareStatement(sqlNutInfoDelete);
      String sqlNutInfoUpdate = "UPDATE product SET nut_info_set_id=? WHERE product_id=?";
      PreparedStatement pstNutInfoUpdate = connection.prepareStatement(sqlNutInfoUpdate);

      mergeDiscountSQL = "select merge_discount(${values})";
      pstDiscount = connection.prepareStatement(mergeDiscountSQL.replaceFirst("\\$\\{values\\}", "?,?,?"));
      deleteDiscountSQL = "select delete_discount()";
      PreparedStatement pstDeleteDiscount = connection.prepareStatement(deleteDiscountSQL);

      // getLastRowNum is zero-based. A sheet with rows 0 to 99 gives 99, while i reaches 100.
      int numRows = sheet.getLastRowNum();
      progressBar.setMaximum(numRows);

      CustomLogger.getInstance().writeLog(MainApp.INFO,
              sourceName,
              "TOTAL de l\u00edneas a importar:" + numRows);
      System.out.println("WORKING...    - " + sourceName + " - TOTAL de l\u00edneas a importar:" + numRows);
      CustomLogger.getInstance().writeLog(MainApp.INFO, sourceName, "COMENZANDO A IMPORTAR AGUARDE... ");
      System.out.println(sourceName + " - COMENZANDO A IMPORTAR AGUARDE... ");

      DateTime startTime = new DateTime();
      Duration duration;
      int i = 0;

      // Discounts are deleted and committed before any row is read. They stay deleted even if the
      // import is later cancelled, aborted for format errors, or fails.
      ProductRecord.execute(pstDeleteDiscount);
      connection.commit();

      int linesWithErrors = 0;

      // Inicializar el DataFormatter y el FormulaEvaluator una sola vez
      DataFormatter formatter = new DataFormatter();
      FormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();

      String[] rowValues;
      Cell cell;

      while (rI.hasNext()) {
        Row rRow = rI.next();
        i++;
        duration = new Duration(startTime, DateTime.now());
        progressBar.setValue(i);

        timeLabel.setText(LocaleUtil.getMessage("Tiempo:")
                + duration.getStandardMinutes()
                + LocaleUtil.getMessage("min")
                + (duration.getStandardSeconds() % 60)
                + LocaleUtil.getMessage("seg"));

        // Al cancelar se ejecuta lo acumulado hasta aquí
        if (bIsCancelled) {
          break;
        }
        // The header is skipped only when the setting equals "1". It is the first row the iterator
        // returns, which is not necessarily sheet row 0.
        if (ConfigProperties.ConfigFile.isHaveHeader().equals("1")) {
          if (i == 1) {
            continue;
          }
        }

        //desde aquí se debe procesar linea x linea.
        int numberOfColumns;
        // The column count always comes from row 0. Cells beyond it in later rows are ignored, and
        // 25 columns are assumed only when row 0 is absent.
        if (sheet.getRow(0) != null) {
          numberOfColumns = sheet.getRow(0).getLastCellNum();
        } else {
          numberOfColumns = 25;
        }
        rowValues = new String[numberOfColumns];
        for (int cn = 0; cn < numberOfColumns; cn++) {
          cell = rRow.getCell(cn, Row.MissingCellPolicy.CREATE_NULL_AS_BLANK);
          if (cell == null) {
            rowValues[cn] = "";
          } else {
            CellType type = cell.getCellType();
            if (type == CellType.FORMULA) {
              // Formula cells use the result cached when the file was saved; they are not
              // re-evaluated here.
              type = cell.getCachedFormulaResultType();
            }
            switch (type) {
              case NUMERIC -> {
                double value = cell.getNumericCellValue();
                // This gives the Excel-style text, so 12.0 becomes "12". Date cells come out as
                // their serial number, not a formatted date.
                rowValues[cn] = NumberToTextConverter.toText(value);
              }
              case STRING ->
                rowValues[cn] = cell.getStringCellValue();
              case BOOLEAN ->
                rowValues[cn] = String.valueOf(cell.getBooleanCellValue());
              case BLANK ->
                rowValues[cn] = "";
              case ERROR ->
                rowValues[cn] = "";
              default ->
                rowValues[cn] = "";
            }
          }
          rowValues[cn] = rowValues[cn].trim();
        }

        // Rows whose first column is empty after trimming are skipped without counting as errors.
        if (rowValues.length > 0 && !rowValues[0].isEmpty()) {
          boolean isNewFormatLine = false;

          // Only SICAR and DIBAL rows are parsed. With any other file type isNewFormatLine stays
          // false, so every non-empty row counts as an error.
          if (selectedType == ConfigProperties.ConfigFile.FileType.SICAR) {
            isNewFormatLine = product.loadFromExcelRow22(rRow, formatter, evaluator);
          } else if (selectedType == ConfigProperties.ConfigFile.FileType.DIBAL) {

            isNewFormatLine = product.loadFromExcelRow13(rRow, formatter, evaluator);
          }

          if (!isNewFormatLine) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, "", "ERROR Formato de archivo " + filename
                    + " Inesperador en la l\u00ednea " + i);

            linesWithErrors++;
            // Up to 19 bad rows are skipped and logged. The 20th bad row aborts the whole import.
            if (linesWithErrors < 20) {
              continue;
            }
            CustomLogger.getInstance().writeLog(MainApp.INFO, "", "* * * * * * * * * * ");
            CustomLogger.getInstance().writeLog(MainApp.INFO, "", "* * * * * * * * * * ");
            CustomLogger.getInstance().writeLog(MainApp.INFO, "", "SE INTERRUMPE la importaci\u00f3n por reiterados errores de formato");
            CustomLogger.getInstance().writeLog(MainApp.INFO, "", "* * * * * * * * * * ");
            CustomLogger.getInstance().writeLog(MainApp.INFO, "", "* * * * * * * * * * ");
            // Aborting clears every pending batch, so no product, price, nutrition or discount row
            // from this run is written, and the method returns false.
            pstMain.clearBatch();
            pstPrice.clearBatch();
            pstNutInfoDelete.clearBatch();
            pstNutInfo.clearBatch();
            pstDiscount.clearBatch();

            return bResult;
          }
          product.insertSectionRow(pstSection);

          // Sections and groups are looked up by their upper-cased, trimmed name.
          pstSectionQ.setString(1, product.sectionName.toUpperCase().trim());
          ResultSet rs = pstSectionQ.executeQuery();
          if (rs.next()) {
            product.sectionCode = rs.getInt("department_id");
          }
          product.insertGroupRow(pstGroup);

          // 1. Establecer el nombre del grupo en la sentencia
          pstGroupQ.setString(1, product.groupName.toUpperCase().trim());

          // 2. Ejecutar la consulta
          rs = pstGroupQ.executeQuery();

          // 3. Obtener y asignar el código
          if (rs.next()) {
            // Si la consulta devuelve una fila, tomamos el ID (código)
            product.groupCode = rs.getInt("group_id");
          } else {
            // Si no se encuentra el grupo, el código es 0
            product.groupCode = 0;
          }

          product.insertMainRow(pstMain, sourceName);
          product.insertPriceRows(pstPrice);
          product.insertPriceTiers(pstDiscount);
        }
        product.reset();
      }
      //COMIENZA PROCEDIMIENTO DE PRECARGA
      pstMain.executeLargeBatch();
      connection.commit();
      pstPrice.executeLargeBatch();
      connection.commit();
      //COMIENZA PROCEDIMIENTO DE NUTRITION INFO
      pstNutInfoDelete.executeLargeBatch();
      connection.commit();
      pstNutInfo.executeLargeBatch();
      connection.commit();
      //COMIENZA PROCEDIMIENTO DE DESCUENTOS
      pstDiscount.executeLargeBatch();
      connection.commit();
      //COMMIT POR SI ALGUNA INSTRUCCION LE QUEDÓ PENDIENTE
      connection.commit();

      bResult = true;
      // countLineas is 1 after a successful load and 0 otherwise, not the number of rows.
      countLineas = 1;

    } catch (IOException io) {
      // A non-Excel file is recognised only by the text of POI's "Invalid header signature"
      // message. All other I/O errors fall through to the generic file message.
      if (io.getMessage() != null && io.getMessage().contains("Invalid header signature")) {
        Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, "ERROR DE FORMATO (CSV o Plano). El archivo: " + filename
                + " no tiene la firma de un archivo Excel binario. Por favor, use 'loadCSV' para este archivo.", io);
        CustomLogger.getInstance().writeLog(MainApp.ERROR, "", "ERROR DE FORMATO (CSV o Plano). El archivo: " + filename
                + " no tiene la firma de un archivo Excel binario. Por favor, use 'loadCSV' para este archivo.: "
                + io.toString());
      } else {
        Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, "ERROR DE LECTURA/ARCHIVO: Aseg\u00farese de que el archivo existe y es accesible: " + filename, io);
        CustomLogger.getInstance().writeLog(MainApp.ERROR, "", "ERROR DE LECTURA/ARCHIVO: Aseg\u00farese de que el archivo existe y es accesible: " + filename
                + ": " + io.toString());
      }
    } catch (Exception ex) {
      Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, "Error inesperado durante el procesamiento del Excel", ex);
      CustomLogger.getInstance().writeLog(MainApp.ERROR, "", "Error inesperado durante el procesamiento del Excel " + filename
              + ": " + ex.toString());
    }

    System.out.println("Carga de Excel finalizada. Registros procesados: " + countLineas);
    return bResult;
  }
 //</editor-fold>

}
