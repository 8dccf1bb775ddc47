package load.file;
import com.evbebex.lang.LocaleUtil;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import javafx.util.Pair;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * The FileLoader class is responsible for loading data from various file formats into a database.
 * It handles the parsing and insertion of product information, including prices, discounts, nutritional information,
 * and other related data.
 */
public class FileLoader {
  private CustomLogger logger = CustomLogger.getInstance();
  private long baseTime = 0;

  private static final int[] codeSpan = new int[]{1, 3};
  private static final int[] codeRange = new int[]{3, 9};
  private static final int[] whitespaceCodes = new int[]{9, 13};
  private static final int[] nameRange = new int[]{13, 38};
  private static final int[] barcodeSpan = new int[]{38, 45};
  private static final int[] flagRange = new int[]{45, 46};

  private static final int[] colRange7 = new int[]{58, 61};
  private static final int[] colRange8 = new int[]{61, 66};

  private Connection connection;

  private char separator;

  private Timer progressTimer;
  private long startMillis;

  private String statusMessage = "";
  /**
   * This field is static, so all FileLoader instances share it.
   */
  private static ConfigProperties.ConfigFile.FileType fileType;

  private JProgressBar progressBar;
  private JLabel timeLabel;


  /**
   * Imports data from a CSV file into the database.
   *
   * @param archivo          The path to the CSV file.
   * @param encoding         Not used; the charset is detected from the file.
   * @param dupTotal         Not used.
   * @param supermercado     The name of the supermarket, used in the log entries.
   * @param actualizarPrecio A flag indicating whether to update only the prices of existing products.
   * @param fileType         The type of file being imported.
   * @param rangosXArchivo   The path to the CSV file containing price ranges (for FENMERIA files).
   * @return True if the import was successful, false otherwise.
   */
  public boolean loadCSV(String archivo, String encoding, boolean dupTotal, String supermercado, boolean actualizarPrecio,
                     ConfigProperties.ConfigFile.FileType fileType, String rangosXArchivo) {

    setFtype(fileType);
    String supermercadoNombre = supermercado;
    boolean isOK = true;
    Stream<String> lines = null, lines2 = null;
    Iterator linesIterator = null, linesIterator2 = null;
    ResultSet result = null;

    // This is only logged. A null connection then fails at setAutoCommit, and the method returns
    // false.
    if (this.connection == null) {
      CustomLogger.getInstance().writeLog(MainApp.ERROR, supermercadoNombre, ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));
    }

    // Detectar la codificación del archivo
    String encoding3 = null;
    // The charset falls back to ISO-8859-1 when detection finds nothing and to UTF-8 when
    // detection throws. The same charset is used for both files and for the line count.
    try {
      encoding3 = CharsetDetector.detectCharset(archivo);
      if (encoding3 != null) {
        System.out.println("Detected encoding: " + encoding3);
      } else {
        encoding3 = "ISO-8859-1";
        System.out.println("No encoding detected. Using default encoding: " + encoding3);
      }
    } catch (Exception ex) {
      encoding3 = "UTF-8";
      System.out.println("Error encoding detected. Using default encoding: " + encoding3);
      ex.printStackTrace();
    }

    try {
      // Ajustar el separador de acuerdo al tipo de archivo
      switch (fileType) {
        case FENMERIA:
          if (ConfigProperties.ConfigFile.getSeparator().equalsIgnoreCase("Ã½")) ConfigProperties.ConfigFile.setSeparator("ý");
          else if (ConfigProperties.ConfigFile.getSeparator().equalsIgnoreCase("ý")) ConfigProperties.ConfigFile.setSeparator("ý");
          break;
      }

      // Logear inicio de importación
      CustomLogger.getInstance().writeLog(MainApp.INFO, supermercadoNombre, LocaleUtil.getMessage("Inicio importando el archivo:") + archivo);

      // Realizar una copia de seguridad del archivo original
      Path dup1 = Paths.get(archivo + ".prev");
      // Lines are read from the ".prev" copy, which each run replaces. If the copy fails, a .prev
      // left from an earlier run is read if one exists.
      Path origin1 = Paths.get(archivo);
      try {
        // Copia el archivo original
        Files.copy(origin1, dup1, StandardCopyOption.REPLACE_EXISTING);
      } catch (IOException e) {
        System.err.println("Error al copiar el archivo: " + origin1 + ". Mensaje: " + e.getMessage());
      }

      // Leer líneas de la copia usando el charset detectado
      lines = Files.lines(dup1, Charset.forName(encoding3));

      System.out.println("Archivo abierto y listo para procesar.");

      // The iterator reads lazily from the open stream, which is closed only in the finally block.
      linesIterator = lines.iterator();

      // A blank rangosXArchivo skips the ranges phase. A null value, or any failure opening the
      // file, is logged below and also leaves linesIterator2 null, so the main import still runs.
      try {
        // Archivo adicional de rangos x precios (solo se procesa para FENMERIA)
        if (!rangosXArchivo.trim().isEmpty()) {
          CustomLogger.getInstance().writeLog(MainApp.INFO, supermercadoNombre, LocaleUtil.getMessage("Inicio importando el archivo:") + rangosXArchivo);

          // Realizar una copia de seguridad del archivo original
          dup1 = Paths.get(rangosXArchivo + ".prev");
          origin1 = Paths.get(rangosXArchivo);
          try {
            // Copia el archivo original
            Files.copy(origin1, dup1, StandardCopyOption.REPLACE_EXISTING);
          } catch (IOException e) {
            System.err.println("Error al duplicar el archivo: " + origin1 + ". Mensaje: " + e.getMessage());
          }

          lines2 = Files.lines(dup1, Charset.forName(encoding3));
          System.out.println("Archivo abierto y listo para procesar.");

          linesIterator2 = lines2.iterator();
        }
      } catch (Exception ex) {
        CustomLogger.getInstance().writeLog(MainApp.ERROR, supermercadoNombre, new StringBuilder("Importando el archivo: ").append(rangosXArchivo).append(": ").append(ex.toString()).toString());
        linesIterator2 = null;
      }

    } catch (Exception ex) {
      // If the main file cannot be opened, linesIterator stays null. The loop below then throws,
      // and the outer catch returns false.
      CustomLogger.getInstance().writeLog(MainApp.ERROR, supermercadoNombre, new StringBuilder("Importando el archivo: ").append(archivo).append(": ").append(ex.toString()).toString());
    }
    PreparedStatement mDPmD = null; /** merge_department */
    PreparedStatement pEmP = null; /** select 1 from product where product_id = ? */
    PreparedStatement mPmP = null; /** merge_product / merge_product_coto */
    PreparedStatement mNImNI = null; /** merge_nut_info */
    PreparedStatement cNINSII = null; /** clear nut_info_set_id */
    PreparedStatement sNINSII = null; /** set nut_info_set_id */
    PreparedStatement mDsmD = null; /** select department by name */
    PreparedStatement mGPmG = null; /** merge_group */
    PreparedStatement mGSmG = null; /** select main_group by name */
    PreparedStatement mIPmI = null; /** merge_product_price */
    PreparedStatement mDImD = null; /** merge_discount */
    PreparedStatement dD = null; /** delete_discount() */

    int lineaProcesada = 0;
    CsvProductRow csvProductRow = new CsvProductRow();
    ProductRecord productRecord = new ProductRecord();
    Connection bdc = this.connection;
    try {

      // With auto-commit off, nothing reaches the database until the explicit commits after each
      // line's batches.
      bdc.setAutoCommit(false);

      // DEPARTMENTS
      mDsmD = bdc.prepareStatement("select * from department where UPPER(name) = ${values}".replaceFirst("\\$\\{values\\}", "?"));
      // MERGE_DEPARTMENT
      String mdstr = "select merge_department(${values})";
      String values;
      // GROUP
      String gSstr = "select * from main_group where UPPER(name) = ${values}";
      values = "?";
      mGSmG = bdc.prepareStatement(gSstr.replaceFirst("\\$\\{values\\}", values));
      String mGstr = "select merge_group(${values})";
      // merge_department and merge_group share this placeholder list. COTO, DIGI, SDR and ANONIMA
      // take two parameters and the rest take one. A type not listed keeps the single "?" assigned
      // above.
      switch (fileType) {
        case FENMERIA:
          values = "?";
          break;
        case COTO:
          values = "?,?";
          break;
        case DIGI:
          values = "?,?";
          break;
        case SDR:
          values = "?,?";
          break;
        case SYSTELRDC429:
          values = "?";
          break;
        case BIZERBA:
          values = "?";
          break;
        case SICAR:
          values = "?";
          break;
        case DIBAL:
          values = "?";
          break;
        case MT8450:
          values = "?";
          break;
        case ANONIMA:
          values = "?,?";
          break;
      }

      // Both statements get the same arity, so mergeDepartment and mergeGroup must bind the same
      // number of parameters for a given type.
      mDPmD = bdc.prepareStatement(mdstr.replaceFirst("\\$\\{values\\}", values));
      mGPmG = bdc.prepareStatement(mGstr.replaceFirst("\\$\\{values\\}", values));
      // MERGE_PRODUCT
      String mPstr;
      if (fileType.equals(ConfigProperties.ConfigFile.FileType.COTO)) {
        mPstr = "select merge_product_coto(${values})";
      } else {
        mPstr = "select merge_product(${values})";
      }
      // SI EXISTE EL PRODUCTO
      String pEstr = "select 1 from product where product_id = ${values}";

      // merge_product arity per file type: ANONIMA and FENMERIA 17, COTO 14, MT8450 16, SYSTELRDC429
      // 2, and any other type 15. The parse and merge code for each type must bind exactly this
      // many parameters.
      if (getFtype() == ConfigProperties.ConfigFile.FileType.ANONIMA) {
        values = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
      } else if (getFtype() == ConfigProperties.ConfigFile.FileType.COTO) {
        values = "?,?,?,?,?,?,?,?,?,?,?,?,?,?";
      } else if (getFtype() == ConfigProperties.ConfigFile.FileType.FENMERIA) {
        values = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
      } else if (getFtype() == ConfigProperties.ConfigFile.FileType.SYSTELRDC429) {
        values = "?,?";
      } else if (getFtype() == ConfigProperties.ConfigFile.FileType.MT8450) {
        values = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
      } else {
        values = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
      }
      mPmP = bdc.prepareStatement(mPstr.replaceFirst("\\$\\{values\\}", values));
      pEmP = bdc.prepareStatement(pEstr.replaceFirst("\\$\\{values\\}", "?"));
      // PRICE
      String mIPstr = "select merge_product_price(${values})";
      mIPmI = bdc.prepareStatement(mIPstr.replaceFirst("\\$\\{values\\}", "?,?,?,?"));
      // MERGE_NUT_INFO
      String mNIstr = "select merge_nut_info(${values})";
      mNImNI = bdc.prepareStatement(mNIstr.replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?"));
      // clear NUT_INFO_SET_ID
      String cNINSIIstr = "UPDATE product SET nut_info_set_id=null WHERE product_id=?";
      cNINSII = bdc.prepareStatement(cNINSIIstr);
      // set NUT_INFO_SET_ID
      String sNINSIIstr = "UPDATE product SET nut_info_set_id=? WHERE product_id=?";
      sNINSII = bdc.prepareStatement(sNINSIIstr);
      // MERGE_DISCOUNT
      String mDstr = "select merge_discount(${values})";
      mDImD = bdc.prepareStatement(mDstr.replaceFirst("\\$\\{values\\}", "?,?,?"));
      // DELETE_DISCOUNT
      String dDstr = "select delete_discount()";
      dD = bdc.prepareStatement(dDstr);

      // The total is counted from the original file, not the copy, using the detected charset.
      // Bytes that are invalid in that charset make Files.lines throw while counting, which aborts
      // the import. The progress maximum is one less than this count.
      int totalLineas = (int) Files.lines(Paths.get(archivo), Charset.forName(encoding3)).count();
      totalLineas--;
      // total de linea cargadas
      progressBar.setMaximum(totalLineas);
      CustomLogger.getInstance().writeLog(MainApp.INFO, supermercadoNombre, new StringBuilder("TOTAL de líneas a importar:").append(totalLineas).toString());
      System.out.println("WORKING...    - " + supermercadoNombre + " - TOTAL de líneas a importar:" + totalLineas);

      CustomLogger.getInstance().writeLog(MainApp.INFO, supermercadoNombre, "COMENZANDO A IMPORTAR AGUARDE... ");
      System.out.println(supermercadoNombre + " - COMENZANDO A IMPORTAR AGUARDE... ");


      DateTime fI = new DateTime();

      // fI is also the start time for the ranges phase, so the label always shows the time since
      // the main file started.
      while (linesIterator.hasNext()) {

        // Obtener la siguiente línea     - El formato de la línea va a determinar como se recupera la información del producto.
        String line = (String) linesIterator.next();
        Duration duracion = new Duration(fI, new DateTime());
        lineaProcesada++;
        progressBar.setValue(lineaProcesada);
        // Seconds are shown modulo 60, so after 125 seconds the label reads 2 min and 5 seg.
        timeLabel.setText(LocaleUtil.getMessage("Tiempo:") + duracion.getStandardMinutes() + LocaleUtil.getMessage("min") + duracion.getStandardSeconds() % 60L + LocaleUtil.getMessage("seg"));

        boolean lineOK = false;
        switch (fileType) {
          case FENMERIA: {
            lineOK = productRecord.parseFenmeria(line);
            // merge_product según la cantidad de campos de la línea
            String[] fields = line.split("\\" + ConfigProperties.ConfigFile.getSeparator());
            String productValues;
            if (fields.length < 32) {
              productValues = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
            } else {
              productValues = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
            }
            mPmP = null;
            mPmP = bdc.prepareStatement("select merge_product(${values})".replaceFirst("\\$\\{values\\}", productValues));
            break;
          }
          case COTO:
            lineOK = productRecord.parseCoto(line);
            break;
          case DIGI: {
            // Parsing errors here (too few fields, a non-numeric id or price) are thrown out of
            // the loop into the outer catch. That catch rolls back the current line and ends the
            // whole import with false, instead of logging the line as malformed. Price is in
            // cents, so "1250" becomes 12.50. Unit code "4" maps to 'P' and anything else to 'U'.
            // An empty or non-positive shelf-life column leaves hasShelfLife false.
            String[] fields = line.split("\\|");
            productRecord.productId = Long.parseLong(fields[0]);
            productRecord.name = fields[2].trim();
            productRecord.unitType = "4".equals(fields[3].trim()) ? 'P' : 'U';
            productRecord.price = Double.parseDouble(fields[4].trim()) / 100.0;
            productRecord.hasShelfLife = !fields[5].trim().isEmpty();
            if (productRecord.hasShelfLife) {
              productRecord.shelfLifeDays = Integer.parseInt(fields[5].trim());
              productRecord.hasShelfLife = productRecord.shelfLifeDays > 0;
            }
            productRecord.departmentId = Integer.parseInt(fields[7].trim());
            productRecord.secondaryCode = fields[6].trim();
            productRecord.enabled = "Y";
            productRecord.infoText = fields[8].trim() + " " + fields[9].trim() + " " + fields[10].trim() + " "
                + fields[11].trim() + " " + fields[12].trim() + " " + fields[13].trim() + " "
                + fields[14].trim();
            productRecord.infoText = productRecord.infoText.replace("      ", "") + " ";
            productRecord.additionalText = fields[15].trim().replace("      ", "") + " ";
            // A line with exactly 16 fields has no nutrition data. split drops trailing empty
            // strings, so empty nutrition columns at the end of a line count as absent.
            if (fields.length <= 16) {
              productRecord.nutInfoFlag = 0;
              lineOK = true;
            } else {
              productRecord.nutInfoFlag = 1;
              // These fields are appended to their current value. The clear() after each merged
              // line is what keeps one product's values from carrying into the next.
              productRecord.nutPortion = productRecord.nutPortion + fields[16].trim();
              // Valor y porcentaje de cada nutriente, en pares de columnas; la línea es válida si trae los ocho pares
              if (fields.length > 17) {
                productRecord.nutAmount1 = productRecord.nutAmount1 + fields[17].trim();
                productRecord.nutPercent1 = productRecord.nutPercent1 + fields[18].trim() + "%";
              }
              if (fields.length > 19) {
                productRecord.nutAmount2 = productRecord.nutAmount2 + fields[19].trim();
                productRecord.nutPercent2 = productRecord.nutPercent2 + fields[20].trim() + "%";
              }
              if (fields.length > 21) {
                productRecord.nutAmount3 = productRecord.nutAmount3 + fields[21].trim();
                productRecord.nutPercent3 = productRecord.nutPercent3 + fields[22].trim() + "%";
              }
              if (fields.length > 23) {
                productRecord.nutAmount4 = productRecord.nutAmount4 + fields[23].trim();
                productRecord.nutPercent4 = productRecord.nutPercent4 + fields[24].trim() + "%";
              }
              if (fields.length > 25) {
                productRecord.nutAmount5 = productRecord.nutAmount5 + fields[25].trim();
                productRecord.nutPercent5 = productRecord.nutPercent5 + fields[26].trim() + "%";
              }
              if (fields.length > 27) {
                productRecord.nutAmount6 = productRecord.nutAmount6 + fields[27].trim();
                productRecord.nutPercent6 = productRecord.nutPercent6 + fields[28].trim() + "%";
              }
              if (fields.length > 29) {
                productRecord.nutAmount7 = productRecord.nutAmount7 + fields[29].trim();
                productRecord.nutPercent7 = productRecord.nutPercent7 + fields[30].trim() + "%";
              }
              if (fields.length > 31) {
                productRecord.nutAmount8 = productRecord.nutAmount8 + fields[31].trim();
                productRecord.nutPercent8 = productRecord.nutPercent8 + fields[32].trim() + "%";
                lineOK = true;
              }
            }
            break;
          }
          case SDR:
            lineOK = productRecord.parseSdr(line);
            break;
          case SYSTELRDC429:
            lineOK = csvProductRow.parse(line);
            break;
          case BIZERBA:
            // Registro de ancho fijo de 70 caracteres
            if (line.length() == 70) {
              productRecord.productId = Long.parseLong(line.substring(0, 3));
              productRecord.productCode = line.substring(0, 3);
              productRecord.name = line.substring(3, 53);
              productRecord.unitType = "1".equals(line.substring(53, 54)) ? 'U' : 'P';
              productRecord.price = Float.parseFloat(line.substring(54, 58) + '.' + line.substring(58, 60));
              productRecord.activeFlag = "0".equals(line.substring(60, 61)) ? 'Y' : 'N';
              productRecord.enabled = "Y";
              productRecord.itemCode = line.substring(61, 69);
              productRecord.departmentId = Integer.parseInt(line.substring(69, 70));
              lineOK = true;
            }
            break;
          case SICAR: {
            // Single quotes are stripped before splitting on ';'. Columns 8 to 13 give three
            // price-range pairs, and the name is capped at 56 characters. The unit is '0' when
            // column 20 starts with 'S', otherwise '1'. An empty column 20 or a non-numeric price
            // throws and aborts the import.
            String[] fields = line.replace("'", "").split("\\;");
            if (fields.length >= 22 && Utils.isNumeric(fields[0])) {
              productRecord.productId = Long.parseLong(fields[0]);
              productRecord.name = fields[2].trim();
              if (productRecord.name.length() > 56) {
                productRecord.name = productRecord.name.substring(0, 56);
              }
              productRecord.departmentName = fields[17];
              productRecord.price = Double.parseDouble(fields[7]);
              productRecord.priceRanges.add(new Pair(Double.parseDouble(fields[8]), Double.parseDouble(fields[9])));
              productRecord.priceRanges.add(new Pair(Double.parseDouble(fields[10]), Double.parseDouble(fields[11])));
              productRecord.priceRanges.add(new Pair(Double.parseDouble(fields[12]), Double.parseDouble(fields[13])));
              productRecord.departmentName = fields[17];
              productRecord.unitType = fields[20].toCharArray()[0] == 'S' ? '0' : '1';
              lineOK = true;
            }
            break;
          }
          case MT8450:
            lineOK = productRecord.parseMt8450(line);
            break;
          case ANONIMA:
            lineOK = productRecord.parseAnonima(line);
            break;
        }

        //Procesar
        if (lineOK) {
          // In price-only mode an existing product gets just its price merged. A product not yet
          // in the table goes through the full department, group, product, price and nutrition
          // merge.
          if (actualizarPrecio) {
            pEmP.setLong(1, productRecord.productId);
            result = pEmP.executeQuery();
            if (!result.next()) {   //El producto No existe.
              productRecord.mergeDepartment(mDPmD);
              switch (fileType) {
                case FENMERIA:
                  // For FENMERIA the department id is looked up by upper-cased, trimmed name after
                  // the merge. If no row matches, the parsed id is kept, whereas a missing group
                  // sets group_id to 0. departmentName and groupName must be non-null here.
                  mDsmD.setString(1, productRecord.departmentName.toUpperCase().trim());
                  result = mDsmD.executeQuery();
                  if (result.next()) {
                    productRecord.departmentId = result.getInt("department_id");
                  }
                  break;
              }
              productRecord.mergeGroup(mGPmG);
              switch (fileType) {
                case FENMERIA:
                  mGSmG.setString(1, productRecord.groupName.toUpperCase().trim());
                  result = mGSmG.executeQuery();
                  if (result.next()) {
                    productRecord.groupId = result.getInt("group_id");
                  } else {
                    productRecord.groupId = 0;
                  }
                  break;
              }
              productRecord.mergeProduct(mPmP, supermercadoNombre);
              productRecord.mergePrice(mIPmI);
              productRecord.mergeNutInfo(mNImNI);
            } else {
              productRecord.mergePrice(mIPmI);
            }

          } else { //SI NO ACTUALIZA SOLO EL PRECIO Y ES UNA IMPORTACIÓN COMPLETA
            switch (fileType) {
              // COTO runs the nut_info_set_id updates immediately, while the default branch queues
              // them as batches.
              case COTO:
                //Merge el departemento
                productRecord.mergeDepartment(mDPmD);
                //Grabar el producto (sin grupos).
                productRecord.mergeProduct(mPmP, supermercadoNombre);
                //Merge precio
                productRecord.mergePrice(mIPmI);
                //Clear and merge NUT_INFO
                productRecord.mergeFullNutInfo(mNImNI);
                if (productRecord.nutInfoFlag == 0) {   //Sin información nutricional.
                  cNINSII.setLong(1, productRecord.productId);
                  cNINSII.execute();
                } else {
                  sNINSII.setString(1, productRecord.nutInfoSetId);
                  sNINSII.setLong(2, productRecord.productId);
                  sNINSII.execute();
                }

                break;
              case SYSTELRDC429:
                // Only this type catches its own errors per line. The current line's uncommitted
                // work is rolled back, the error is logged, and the loop continues with the next
                // line.
                try {
                  mPmP.setLong(1, csvProductRow.productId);
                  mPmP.setString(2, String.valueOf(csvProductRow.unitType));
                  mPmP.execute();
                  csvProductRow.mergeNutInfo(mNImNI);
                } catch (Exception ex) {
                  try {
                    bdc.rollback();
                  } catch (SQLException ex2) {
                    Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex2);
                  }
                  CustomLogger.getInstance().writeLog(MainApp.ERROR, supermercadoNombre, new StringBuilder("En la importación: ").append(ex.toString()).toString());
                }
                break;
              default:
                //Merge el departemento
                productRecord.mergeDepartment(mDPmD);
                switch (fileType) {
                  case FENMERIA:
                    mDsmD.setString(1, productRecord.departmentName.toUpperCase().trim());
                    result = mDsmD.executeQuery();
                    if (result.next()) {
                      productRecord.departmentId = result.getInt("department_id");
                    }
                    break;
                }
                // Merge el grupo
                productRecord.mergeGroup(mGPmG);
                switch (fileType) {
                  case FENMERIA:
                    mGSmG.setString(1, productRecord.groupName.toUpperCase().trim());
                    result = mGSmG.executeQuery();
                    if (result.next()) {
                      productRecord.groupId = result.getInt("group_id");
                    } else {
                      productRecord.groupId = 0;
                    }
                    break;
                }
                //Grabar el producto.
                productRecord.mergeProduct(mPmP, supermercadoNombre);
                //Merge precio
                productRecord.mergePrice(mIPmI);

                if (productRecord.nutInfoFlag == 0) {   //Sin información nutricional.
                  cNINSII.setLong(1, productRecord.productId);
                  cNINSII.addBatch();
                } else {

                  sNINSII.setString(1, productRecord.nutInfoSetId);
                  sNINSII.setLong(2, productRecord.productId);
                  sNINSII.addBatch();

                  // Set id "3" merges the full nutrition data and "1" the basic data. Any other id
                  // only sets the reference. nutInfoSetId must be non-null whenever nutInfoFlag is
                  // not 0.
                  if (productRecord.nutInfoSetId.equalsIgnoreCase("3")) productRecord.mergeFullNutInfo(mNImNI);
                  else if (productRecord.nutInfoSetId.equalsIgnoreCase("1")) productRecord.mergeNutInfo(mNImNI);

                }

                productRecord.mergeDiscount(mDImD);

                break;
            }
          }

          // Every processed line is flushed and committed on its own, so a later failure rolls
          // back only the current line and earlier lines stay in the database. Replacing the
          // FENMERIA merge_product statement on each line works only because of this flush, since
          // nothing is left queued on the old statement.
          mPmP.executeLargeBatch();
          bdc.commit();
          mIPmI.executeLargeBatch();
          bdc.commit();

          cNINSII.executeLargeBatch();
          bdc.commit();
          mNImNI.executeLargeBatch();
          bdc.commit();

          mDImD.executeLargeBatch();
          bdc.commit();

          // SYSTELRDC429 keeps its state in csvProductRow and every other type in productRecord,
          // so only the one in use is cleared.
          switch (fileType) {
            case SYSTELRDC429:
              csvProductRow.clear();
              break;
            default:
              productRecord.clear();
              break;
          }
        } else {   //El formato de linea no fue correcto.
          // SYSTELRDC429 rejects lines silently, ANONIMA logs only the line number, and every
          // other type also logs the line text.
          switch (fileType) {
            case SYSTELRDC429:
              //No se debe realizar la impresión.
              break;
            case ANONIMA:
              CustomLogger.getInstance().writeLog(MainApp.ERROR, supermercadoNombre, new StringBuilder("Formato inesperado en la linea: ").append(lineaProcesada).toString());
              break;
            default:
              CustomLogger.getInstance().writeLog(MainApp.ERROR, supermercadoNombre, new StringBuilder("Formato inesperado en la linea: ").append(lineaProcesada).toString());
              CustomLogger.getInstance().writeLog(MainApp.ERROR, supermercadoNombre, line);
              break;
          }
        }
        System.out.println("WORKING...    - " + supermercadoNombre + " - Importando la línea:" + lineaProcesada);
      } //Fin de la carga

      mPmP.executeLargeBatch();
      bdc.commit();

      mIPmI.executeLargeBatch();
      bdc.commit();

      cNINSII.executeLargeBatch();
      bdc.commit();
      mNImNI.executeLargeBatch();
      bdc.commit();

      ////// IMPORTA RANGOS X PRECIOS - SOLO FENMERIA
      if (linesIterator2 != null) {
        int lineaRxP = 0;


        try {
          CustomLogger.getInstance().writeLog(MainApp.INFO, supermercadoNombre, "IMPORTA RANGOS X PRECIOS");
          // Borrar todos los rangos x precios existentes
          CustomLogger.getInstance().writeLog(MainApp.INFO, supermercadoNombre, "Borramos todos los rangos x precio");
          productRecord.clear();
          // delete_discount is committed before the first range line, so the deletion stands even
          // if a later range line fails and is rolled back. Each range line is then committed on
          // its own.
          ProductRecord.execute(dD);
          bdc.commit();

          while (linesIterator2.hasNext()) {

            // Cargar porcentaje segun rango
            String line = (String) linesIterator2.next();
            Duration duracion = new Duration(fI, new DateTime());
            lineaRxP++;
            progressBar.setValue(lineaProcesada + lineaRxP);
            timeLabel.setText(LocaleUtil.getMessage("Tiempo:") + duracion.getStandardMinutes() + LocaleUtil.getMessage("min") + duracion.getStandardSeconds() % 60L + LocaleUtil.getMessage("seg"));
            boolean lineOK = false;
            switch (fileType) {
              case FENMERIA:
                lineOK = productRecord.parsePriceRange(line);
                break;
            }


            if (lineOK) {
              productRecord.mergeDiscount(mDImD);
              mDImD.executeLargeBatch();
              bdc.commit();
              productRecord.clear();
            } else {
              CustomLogger.getInstance().writeLog(MainApp.ERROR, supermercadoNombre, new StringBuilder("RANGOS X PRECIOS Formato inesperado en la linea: ").append(lineaRxP).toString());
              CustomLogger.getInstance().writeLog(MainApp.ERROR, supermercadoNombre, line);
            }

          }

        } catch (SQLException ex) {
          // A failure here makes the method return false, but the main file's lines remain
          // committed.
          isOK = false;
          try {
            bdc.rollback();
          } catch (SQLException ex2) {
            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex2);
          }
          CustomLogger.getInstance().writeLog(MainApp.ERROR, supermercadoNombre, new StringBuilder("RANGOS X PRECIOS  En la importación: ").append(ex.toString()).toString());
        } catch (Exception ex) {
          isOK = false;
          try {
            bdc.rollback();
          } catch (SQLException ex2) {
            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex2);
          }
          CustomLogger.getInstance().writeLog(MainApp.ERROR, supermercadoNombre, new StringBuilder("RANGOS X PRECIOS  Al leer la línea: ").append(lineaRxP).append(" Mensaje: ").append(ex.toString()).toString());

        }
      }
    } catch (SQLException ex) {
      isOK = false;
      try {
        bdc.rollback();
      } catch (SQLException ex2) {
        Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex2);
      }
      CustomLogger.getInstance().writeLog(MainApp.ERROR, supermercadoNombre, new StringBuilder("En la importación: ").append(ex.toString()).toString());

    } catch (Exception ex) {
      isOK = false;
      try {
        bdc.rollback();
      } catch (SQLException ex2) {
        Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex2);
      }
      CustomLogger.getInstance().writeLog(MainApp.ERROR, supermercadoNombre, new StringBuilder("Al leer la línea: ").append(lineaProcesada).append(" Mensaje: ").append(ex.toString()).toString());

    } finally {

      if (lines != null) lines.close();
      if (lines2 != null) lines2.close();

      try {
        if (mDPmD != null) mDPmD.close();
        if (pEmP != null) pEmP.close();
        if (mPmP != null) mPmP.close();
        if (mIPmI != null) mIPmI.close();
        if (mNImNI != null) mNImNI.close();
        if (cNINSII != null) cNINSII.close();
        if (mDsmD != null) mDsmD.close();
        if (mDImD != null) mDImD.close();
        if (dD != null) dD.close();
        if (result != null) result.close();
        if (bdc != null) bdc.close();
        // bdc and this.connection are the same connection. Once it is closed and the field is
        // nulled, a new connection must be assigned before the next import.
        if (this.connection != null) this.connection.close();
        this.connection = null;
      } catch (Exception ex) {
        Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
      }

    }

    // Returns false only when an exception reaches one of the catch blocks above. Rejected lines,
    // SYSTELRDC429 per-line errors and a ranges file that failed to open all leave it true.
    return isOK;
  }

}
