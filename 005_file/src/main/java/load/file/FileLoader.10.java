package load.file;

import com.evbebex.lang.LocaleUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Imports a product CSV file, plus an optional ranges file, into the database through a local
 * connection. A Swing timer and a progress bar report progress while the import runs.
 */
@SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
public class FileLoader {

    private CustomLogger logger = CustomLogger.getInstance();
    private long counter = 0L;
    // Each pair holds a start and an end offset, and the difference is the width. For example,
    // nameRange spans 38 - 13 = 25 characters.
    private static final int[] codeSpan = {1, 3};
    private static final int[] codeRange = {3, 9};
    private static final int[] whitespaceCodes = {9, 13};
    private static final int[] nameRange = {13, 38};
    private static final int[] barcodeSpan = {38, 45};
    private static final int[] flagRange = {45, 46};
    private static final int[] colRange7 = {58,61};
    private static final int[] colRange8 = {61,66};
    
    private Connection con;
    private char separator;

    private Timer timer;
    private long startTime;
    private String tiempo = "";
    
    private static ConfigProperties.ConfigFile.FileType fType;
    private JProgressBar progressBar;
    private JLabel timerLabel;
    
    // Returns true when the import finishes or is skipped because nothing changed. Returns false
    // when no local connection is available, when too many consecutive lines are unreadable, or
    // when an exception reaches the outer catch. Every return still passes through the finally
    // block, which closes resources and stops the timer.
    @SuppressWarnings("ResultOfObjectAllocationIgnored")
    public boolean loadCSVFenmeria(String strCSVFilePath, String fileNamePLU, boolean bImportFull, String strIP,boolean noAvoidRelatedData, ConfigProperties.ConfigFile.FileType fType) {
        // Establecer tipo de archivo
        this.setFtype(fType);
    
        // Configuración inicial
        final String strServer = strIP;
        boolean bReturn = true;
        int lineNumber = 0;
        int secondProgress = 0;
        
        // Inicialización de recursos
        BufferedReader objFilePLU = null;
        BufferedReader objFilePLU2 = null;
        Connection objConn = null;
        PreparedStatement pstMergeDepartment = null;
        PreparedStatement pstMergeProduct = null;
        PreparedStatement pstMergeProductPrice = null;
        PreparedStatement pstMergeNutriInf = null;
        PreparedStatement pstEmptyProductNutInfo = null;
        PreparedStatement pstSyncProductNutInfo = null;
        PreparedStatement pstMergeGroup = null;
        PreparedStatement pstMergeImages = null;

        // Configuración inicial del progreso
        tiempo = "";
        
        // Validación de conexión
        if (null == con) {
            // A null connection field is only recorded in the log, the error buffer and the exit
            // code. Execution then continues.
            CustomLogger.getInstance().writeLog(MainApp.ERROR, strIP, ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));
            MainApp.logBuffererror.append("[ERROR] ").append(ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION.")).append("\n");
            ExitCodes.exitCode = ExitCodes.connectionError;
        }

        // Iniciar el temporizador y configurar la etiqueta de tiempo
        startTime = System.currentTimeMillis();
        timerLabel.setText("Tiempo: 00:00:00");

        // Usar un Timer para actualizar el tiempo cada 20 ms
        timer = new Timer(20, new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                // This reads the startTime field. The DateTime local declared later in the method
                // with the same name does not affect it.
                long elapsedMillis = System.currentTimeMillis() - startTime; // Tiempo en milisegundos
                String timeFormatted = formatMillisToHHMMSS(elapsedMillis);
                SwingUtilities.invokeLater(() -> {
                    timerLabel.setText(LocaleUtil.getMessage("Tiempo:")+ timeFormatted + " - " + tiempo);
                });
            }

        });

        // Iniciar el Timer cuando comience la carga
        if (timer != null) {
            timer.start(); // Comienza el Timer
        }
        
        try {
            // Objeto para gestionar archivos
            FileManager fileManager = new FileManager();
            
            // Paso 1: Comparar archivos
            CustomLogger.getInstance().writeLog(MainApp.INFO, strIP, LocaleUtil.getMessage("Iniciando comparación de archivos"));
            
            // Variables para seguimiento de los archivos modificados
            boolean bAnyFileChanged = false;
            List<String> filesToUpdate = new ArrayList<>();
            
            
            // Crear archivos diff
            try {
                
                // Builds the .diff file from the current file and its .prev copy. A failure here
                // is only printed. In incremental mode, opening the missing .diff file later
                // throws and ends in the outer catch.
                FileComparator.compareFiles(strCSVFilePath, strCSVFilePath + ".prev", strCSVFilePath + ".diff");

            } catch (IOException e) {
                System.err.println("Error al comparar archivos: " + e.getMessage());
            } catch (Exception e) {
                System.err.println("Error al comparar archivos: " + e.getMessage());
            }
            
            
            // This is a first estimate of the progress maximum. It is reset once the real input
            // file (full or .diff) is known.
            int pluLineCount = countLines(Paths.get(strCSVFilePath));
            boolean checkRanges = true;
            String plusRangesPath ="";
            int rangesLineCount = 0;
            
            // Agregar el archivo principal
            filesToUpdate.add(strCSVFilePath);
            
            // Para el archivo de rangos necesitamos lógica especial
            if( !ConfigProperties.ConfigFile.getFilePathRangos().trim().isEmpty() ) {
            
                

                plusRangesPath = ConfigProperties.ConfigFile.getFilePathRangos();
                filesToUpdate.add(plusRangesPath);
                
                rangesLineCount = countLines(Paths.get(plusRangesPath));
                // Verificar si el archivo de rangos es idéntico a la versión anterior
                try {
                    
                    // A true result means the ranges file matches its previous copy. If the
                    // comparison throws, checkRanges keeps its initial true, so the ranges file is
                    // not imported.
                    checkRanges = fileManager.compareWithPrevious(plusRangesPath);
                    if(checkRanges) {
                        rangesLineCount = 0;
                        tiempo = LocaleUtil.getMessage("Archivos de Importación de rangos identicos");
                        CustomLogger.getInstance().writeLog(MainApp.INFO, strIP, LocaleUtil.getMessage("Todos los archivos de rangos son idénticos a la versión anterior. Saltando importación"));
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.INFO, strIP, LocaleUtil.getMessage("Se detectaron cambios en el archivo de rangos. Actualizando archivos de respaldo"));
                    }
                } catch (IOException e) {
                    System.err.println("Error al comparar archivo de rangos: " + e.getMessage());
                } catch (Exception e) {
                    System.err.println("Error al comparar archivo de rangos: " + e.getMessage());
                }
            }
            // rangesLineCount is 0 when the ranges file is unchanged, so only the main file's
            // lines count.
            progressBar.setMaximum(pluLineCount + rangesLineCount);

            // Comparar cada archivo y determinar si alguno ha cambiado
            for (String filePath : filesToUpdate) {
                
                boolean fileChanged = !fileManager.compareWithPrevious(filePath);
                if (fileChanged) {
                    bAnyFileChanged = true;
                    break;
                }
            }
            
            // Paso 3: Actualizar archivos de respaldo
            if (bAnyFileChanged) {
                CustomLogger.getInstance().writeLog(MainApp.INFO, strIP, LocaleUtil.getMessage("Se detectaron cambios. Actualizando archivos de respaldo"));
                for (String filePath : filesToUpdate) {
                    try {
                        // The .prev copies are refreshed before the import runs. The failure paths
                        // that return false through the error threshold or the outer catch call
                        // deleteDiffAndPrevFiles.
                        fileManager.updatePreviousFile(filePath);
                    } catch (IOException e) {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, strIP, LocaleUtil.getMessage("Error al actualizar archivo de respaldo") + " " + filePath + ": " + e.toString());
                    }
                }
            } else if (!MainApp.bImportFull) {
                // Si no hay cambios, no hacemos nada más
                
                progressBar.setMaximum(100);
                progressBar.setValue(100);
                tiempo = LocaleUtil.getMessage("Archivos de Importación identicos");
                CustomLogger.getInstance().writeLog(MainApp.INFO, strIP, LocaleUtil.getMessage("Todos los archivos son idénticos a la versión anterior. Saltando importación"));
                
                try{
                    
                    // The short pause gives the timer a chance to show the final status text
                    // before it stops.
                    Thread.sleep(100);
                } catch (Exception ex) {
                    
                }
                
                if (timer != null) {
                    timer.stop();
                }
                // The finally block still runs after this return, closing resources and stopping
                // the timer again.
                return true; // Considerado exitoso
            }
            
            // Full mode detects the charset of the main file, and incremental mode detects it from
            // the .diff file. A null result falls back to ISO_8859_1, and an exception falls back
            // to UTF-8. The chosen charset is also used to read the ranges file.
            String encoding = "UTF-8"; // Por defecto
            try {
                if (MainApp.bImportFull){
                    encoding = CharsetDetector.detectCharset(strCSVFilePath);
                } else {
                    encoding = CharsetDetector.detectCharset(strCSVFilePath + ".diff");

                    // Consulta el separador configurado; el resultado no se usa
                    ConfigProperties.ConfigFile.getSeparator().equalsIgnoreCase("ý");
                }
                
                if(null == encoding){
                    encoding = "ISO_8859_1";
                    System.out.println("No encoding detected. Using default encoding: " + encoding);
                } else {
                    System.out.println("Detected encoding: " + encoding);
                }
                
            } catch (Exception ex) {
                encoding = "UTF-8";
                System.out.println("Error encoding detected. Using default encoding: " + encoding);
                ex.printStackTrace();
            }
            
            if(MainApp.bImportFull && (strIP.equalsIgnoreCase("localhost") || (strIP.equalsIgnoreCase("127.0.0.1")))){
                // Obtener la conexión local
                try {
                    objConn = getCon("127.0.0.1", strServer);
                    if (objConn == null) {
                        // Registros de error
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, strServer, "Not a valid local connection.");
                        return false;
                    }
                    Statement st = objConn.createStatement();
                    st.executeQuery("select delete_all_PLU();");
                } catch (SQLException ex) {    
                    Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
                }    
            }
            
            // Obtener la conexión local
            objConn = getCon("127.0.0.1", strServer);
            if (objConn == null) {
                // Registros de error
                CustomLogger.getInstance().writeLog(MainApp.ERROR, strServer, "Not a valid local connection.");
                return false;
            }

            objConn.setAutoCommit(false);
            // This holds the line count of the file actually imported, which is either the full
            // file or the .diff file.
            int strFileName2;
            String strFileNamePLU = strCSVFilePath;
            if (!MainApp.bImportFull) {
                strFileNamePLU = strFileNamePLU + ".diff";
            }
            
            strFileName2 = countLines(Paths.get(strFileNamePLU));
            CustomLogger.getInstance().writeLog(MainApp.INFO, strServer, LocaleUtil.getMessage("Inicio importando el archivo:") + strFileNamePLU);
            tiempo = LocaleUtil.getMessage("Inicio importando el archivo:") + strFileNamePLU;
            
            // For example, 4000 diff lines plus 1000 changed range lines gives 5000. The same
            // total later sets the commit step.
            secondProgress = strFileName2+rangesLineCount;
            progressBar.setMaximum(secondProgress);
            
            objFilePLU = new BufferedReader(new InputStreamReader(new FileInputStream(strFileNamePLU), Charset.forName(encoding)));
            
            // The ranges phase runs only when a ranges path is configured and the ranges file
            // differs from its previous copy.
            if(!ConfigProperties.ConfigFile.getFilePathRangos().trim().isEmpty() && !checkRanges) {
            
                
                String sPlusRangesPath = plusRangesPath;

                secondProgress = strFileName2 + countLines(Paths.get(plusRangesPath));
                progressBar.setMaximum(secondProgress);

                try {
                    
                    // Configurar archivo para leer rangos
                    CustomLogger.getInstance().writeLog(MainApp.INFO, strServer, LocaleUtil.getMessage("Inicio importando el archivo de rangos:") + sPlusRangesPath);
                    objFilePLU2 = new BufferedReader(new InputStreamReader(new FileInputStream(sPlusRangesPath), Charset.forName(encoding)));
                    // The line count is discarded. A read or decoding error during counting lands
                    // in the catch, which drops the ranges reader so the ranges phase is skipped.
                    Files.lines(Paths.get(sPlusRangesPath), Charset.forName(encoding)).count();
                } catch (Exception ex) {
                    
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, strServer, "Importando el archivo de rangos: " + sPlusRangesPath + ": " + ex.toString());
                    objFilePLU2 = null;
                }
            }

            // Queryes Departamentos
            String departmentKeyword = "department";
            String strSQLQueryDptLan125 = "select * from "+departmentKeyword+" where UPPER(name) = ${values}";
            String strSQLQueryDptLan125Ins = "select merge_department(${values})";

            //Queryes Familas
            String familyTable = "main_group";
            String strSQLQueryFmlLan125 = "select * from "+familyTable+" where UPPER(name) = ${values}";
            String strSQLQueryFmlLan125Ins = "select merge_group(${values})";

            String imagesTable = "image";
            String strSQLMainQueryImageLan125 = "select * from "+imagesTable+" where name = ${values}";

            //Store_Procedure Images
            String strSPImage = "merge_images";
            String strSQLImageInsl125 = "select "+strSPImage+"(${values})";

            //Store_Procedure Data
            String mergeProductsLan125 = "merge_product";
            String mergePricesLan125 = "merge_product_price";
            String mergeNutriInfoLan125 = "merge_nut_info";
            String mergeDiscountLan125 = "merge_discount";
            String strSQLQueryDeleteDiscount = "select delete_discount()";

            String strSQLQueryProdLan125 = "select "+mergeProductsLan125+"(${values})";

            String strSQLInsertProductPriceLan125 = "select "+mergePricesLan125+"(${values})";
            String strSQLInsProdInforLan125 = "select "+mergeNutriInfoLan125+"(${values})";

            //Offer
            String strDiscountLan125Ins = "select "+mergeDiscountLan125+"(${values})";

            // Each ${values} is replaced with positional markers. The marker counts must match
            // what ProductRecord binds and the stored functions accept: 21 for merge_product, 4
            // each for prices and images, 6 for nutrition and 3 for discounts.
            PreparedStatement pstQueryDepartment = objConn.prepareStatement(strSQLQueryDptLan125.replaceFirst("\\$\\{values\\}", "?"));
            
            pstMergeDepartment = objConn.prepareStatement(strSQLQueryDptLan125Ins.replaceFirst("\\$\\{values\\}", "?"));

            PreparedStatement pstQueryGroup = objConn.prepareStatement(strSQLQueryFmlLan125.replaceFirst("\\$\\{values\\}", "?")); 

            pstMergeGroup = objConn.prepareStatement(strSQLQueryFmlLan125Ins.replaceFirst("\\$\\{values\\}", "?")); 

            PreparedStatement pstQueryImage = objConn.prepareStatement(strSQLMainQueryImageLan125.replaceFirst("\\$\\{values\\}", "?"));
            pstMergeImages = objConn.prepareStatement(strSQLImageInsl125.replaceFirst("\\$\\{values\\}", "?,?,?,?"));

            pstMergeProduct = objConn.prepareStatement(strSQLQueryProdLan125.replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"));

            pstMergeProductPrice = objConn.prepareStatement(strSQLInsertProductPriceLan125.replaceFirst("\\$\\{values\\}", "?,?,?,?"));

            PreparedStatement pstMergeDiscountLan125Ins = objConn.prepareStatement(strDiscountLan125Ins.replaceFirst("\\$\\{values\\}", "?,?,?"));

            objConn.prepareStatement(strSQLQueryDeleteDiscount);

            pstMergeNutriInf = objConn.prepareStatement(strSQLInsProdInforLan125.replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?"));

            pstEmptyProductNutInfo = objConn.prepareStatement("UPDATE product SET nut_info_set_id=null WHERE product_id=?");

            pstSyncProductNutInfo = objConn.prepareStatement("UPDATE product SET nut_info_set_id=? WHERE product_id=?");

            // Procesar datos
            DateTime startTime = new DateTime(); // Tiempo de inicio
            lineNumber = 0;
            ProductRecord record = new ProductRecord();
            Duration elapsed;
            // Above 1000 lines, a flush happens every fifth of the total. For example, 5000 lines
            // gives a step of 1000, which is about five flushes. Otherwise the step equals the
            // total, so one flush happens at the end. With a total of 0, every line meets the
            // step. The ranges phase reuses this step.
            int nCommitStep = 0;
            int nCommitStepCount = 0;
            if(secondProgress > 1000){
                nCommitStep = secondProgress / 5;
            } else {
                nCommitStep = secondProgress;
            }
            String strLinePLU;
            
            int errorCount = 0;
            // Only lines with at most one vital field count toward this limit. A successfully
            // parsed line resets the count. A failed line with two or three vital fields is logged
            // but neither counts nor resets.
            int MAX_CONSECUTIVE_ERRORS = 10;
            
            while ((strLinePLU = objFilePLU.readLine()) != null) {
                lineNumber++;
                // Unparsed lines also advance the commit counter.
                nCommitStepCount++;
                
                // Tiempo Transcurrido
                elapsed = new Duration(startTime, DateTime.now());
                timerLabel.setText(LocaleUtil.getMessage("Tiempo:")+ elapsed.getStandardMinutes()+LocaleUtil.getMessage("min")+ elapsed.getStandardSeconds() % 60+LocaleUtil.getMessage("seg"));

                // Procesar la línea solo si tiene el formato esperado
                if (record.parseDelimitedLine(strLinePLU)) {
                    // Resetear el contador de errores consecutivos
                    errorCount = 0;

                    // When noAvoidRelatedData is true, nothing is written for the line. Only the
                    // counters and the progress bar advance.
                    if (!noAvoidRelatedData) {
                        // Insertar departamentos
                        {
                            // Departments are matched by their upper-cased, trimmed name. If there
                            // is no match, the department is merged and the query is repeated to
                            // get its id. If the id is still missing, sectionCode keeps the value
                            // already held in record.
                            pstQueryDepartment.setString(1, record.sectionName.toUpperCase().trim());

                            ResultSet rs = pstQueryDepartment.executeQuery();
                            if (rs.next()) {
                                record.sectionCode = rs.getInt("department_id");
                            } else {
                                // Insertar el nuevo departamento
                                record.insertSectionRow(pstMergeDepartment);
                                pstQueryDepartment.setString(1, record.sectionName.toUpperCase().trim());
                                rs = pstQueryDepartment.executeQuery();
                                if (rs.next()) {
                                    record.sectionCode = rs.getInt("department_id");
                                }
                            }
                            rs.close();
                        }

                        // Insertar familias
                        {
                            // A null or empty group name gives groupCode 0 without touching the
                            // database.
                            if (record.groupName != null && !record.groupName.isEmpty()) {
                                pstQueryGroup.setString(1, record.groupName.toUpperCase().trim());

                                // Ejecutar consulta
                                ResultSet rs03 = pstQueryGroup.executeQuery();
                                if (rs03.next()) {
                                    record.groupCode = rs03.getInt("group_id");
                                } else {
                                    // Insertar nueva familia
                                    record.insertGroupRow(pstMergeGroup);

                                    // Verificar inserción
                                    pstQueryGroup.setString(1, record.groupName.toUpperCase().trim());
                                    rs03 = pstQueryGroup.executeQuery();
                                    if (rs03.next()) {
                                        record.groupCode = rs03.getInt("group_id");
                                    }
                                }
                                // Liberar recursos
                                rs03.close();

                            } else {

                                record.groupCode = 0;    
                            }
                        }

                        // Insertar imagenes de producto
                        {
                            // Verificar y procesar imagen asociada al registro
                            if (!record.imageName.trim().isEmpty()) {

                                pstQueryImage.setString(1, record.imageName);

                                // Ejecutar consulta
                                ResultSet rs = pstQueryImage.executeQuery();
                                if (rs.next()) {
                                    // An existing image stores its image_id as text in note. A new
                                    // image is queued in the batch, and the product code is used
                                    // as note instead.
                                    record.note = rs.getString("image_id");
                                } else {
                                    // Insertar nueva imagen
                                    record.addImageBatch(pstMergeImages);
                                    record.note = record.code+"";
                                }
                                // Liberar recursos
                                rs.close();

                            }
                        }

                        // Insertar producto
                        {
                            record.insertMainRow(pstMergeProduct,strServer);
                            record.insertPriceRows(pstMergeProductPrice);

                            // Obtener información nutricional si es necesario
                            if (record.nutritionLevel != 0) {
                                if (record.portionType.equalsIgnoreCase("3")) {
                                    record.insertNutritionRowsFull(pstMergeNutriInf);
                                } else if (record.portionType.equalsIgnoreCase("2")) {
                                    record.insertNutritionRowsPackaging(pstMergeNutriInf);
                                } else if (record.portionType.equalsIgnoreCase("1")) {
                                    record.insertNutritionRows(pstMergeNutriInf);
                                }
                            }
                        }
                    }

                    // Ejecuta el lote cuando se llega al tamaño máximo
                    if (!MainApp.bRunByCommandLine) {

                        if (nCommitStepCount >= nCommitStep) { 

                            // Images are flushed ahead of products, prices and nutrition data
                            // within each flush.
                            pstMergeImages.executeLargeBatch();
                            objConn.commit();

                            pstMergeProduct.executeLargeBatch();
                            objConn.commit();

                            pstMergeProductPrice.executeLargeBatch();
                            objConn.commit();

                            pstMergeNutriInf.executeLargeBatch();
                            objConn.commit();

                            nCommitStepCount = 0; // Resetear contador
                        }

                    } else {

                        pstMergeImages.executeLargeBatch();
                        objConn.commit();

                        pstMergeProduct.executeLargeBatch();
                        objConn.commit();

                        pstMergeProductPrice.executeLargeBatch();
                        objConn.commit();

                        pstMergeNutriInf.executeLargeBatch();
                        objConn.commit();
                    }

                    // reset() runs only after a successful parse. The checks in the else branch
                    // therefore see whatever the failed parse left in record.
                    record.reset();
                } else {
                    
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, strServer, LocaleUtil.getMessage("En la importación: formato de línea inesperado: ") + lineNumber + "\n" + strLinePLU);
                    MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("En la importación: formato de línea inesperado: ") + strLinePLU).append("\n");
                    
                    // Contar los campos vitales no vacíos
                    int presentFields = 0;
                    
                    if (record.code > 0L) {
                        presentFields++;
                    }
                    
                    if (null != record.description && !record.description.trim().isEmpty()) {
                        presentFields++;
                    }
                    
                    if (null != record.sectionName && !record.sectionName.trim().isEmpty()) {
                        presentFields++;
                    }
                    
                    // Solo contar como error si hay como máximo un campo vital
                    if (presentFields <= 1) {
                        errorCount++;
                        
                        if (errorCount >= MAX_CONSECUTIVE_ERRORS) {
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, strServer, LocaleUtil.getMessage("Error crítico: Mas de 10 líneas consecutivas con datos insuficientes. Deteniendo el proceso en la línea ") + lineNumber);
                            // The .prev copies were already refreshed above, so this path discards
                            // them along with the .diff file before failing.
                            deleteDiffAndPrevFiles();
                            MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("En la importación: Mas de 10 líneas consecutivas con datos insuficientes")).append("\n");
                            return false;
                        }
                    }
                }
                
                // Actualizar la barra de progreso
                MainApp.updateProgressTimestamp(strServer);
                progressBar.setValue(lineNumber);
                MainApp.updateProgressTimestamp(strServer);
            }

            // Ejecuta cualquier operación pendiente en el batch
            if (nCommitStepCount > 0) {
                
                pstMergeImages.executeLargeBatch();
                objConn.commit();

                pstMergeProduct.executeLargeBatch();
                objConn.commit();

                pstMergeProductPrice.executeLargeBatch();
                objConn.commit();

                pstMergeNutriInf.executeLargeBatch();
                objConn.commit();
                
                MainApp.updateProgressTimestamp(strServer);
                progressBar.setValue(lineNumber);
                MainApp.updateProgressTimestamp(strServer);
                
                nCommitStepCount = 0;
            }
                 
            // The ranges phase shares nCommitStep, and its counter restarts at 0. Product data is
            // already committed at this point. A failure here rolls back only the pending range
            // batch, sets the result to false, and lets the method continue.
            if (objFilePLU2 != null) {
                
                int rangeLineNumber = 0;
                    
                // Fase de importación de rangos
                String pluRangeRecord;
                try {
                    while ((pluRangeRecord = objFilePLU2.readLine()) != null) {
                        elapsed = new Duration(startTime, DateTime.now());
                        rangeLineNumber++; // Incrementar el contador de líneas
                        timerLabel.setText(LocaleUtil.getMessage("Tiempo:")+elapsed.getStandardMinutes()+LocaleUtil.getMessage("min")+ elapsed.getStandardSeconds() % 60+LocaleUtil.getMessage("seg"));   

                        // The parse result is not checked, so every range line is queued for
                        // merge_discount.
                        record.parsePairLine(pluRangeRecord);
                        record.insertPriceTiers(pstMergeDiscountLan125Ins);

                        nCommitStepCount++; // Incrementar el contador del lote
                        // Ejecuta el lote cuando se llega al tamaño máximo
                        if (nCommitStepCount >= nCommitStep) { 
                            pstMergeDiscountLan125Ins.executeBatch();
                            objConn.commit();                        
                            nCommitStepCount = 0; // Resetear contador
                        }

                        record.reset();

                        // Actualizar la barra de progreso
                        MainApp.updateProgressTimestamp(strServer); // Actualiza el timestamp de progreso
                        // Range lines continue the progress count after the main file's lines.
                        progressBar.setValue(lineNumber+rangeLineNumber); // Actualiza la barra de progreso
                        
                    }

                    // Ejecutar cualquier operación pendiente en el lote
                    if (nCommitStepCount > 0) {
                        pstMergeDiscountLan125Ins.executeBatch();
                        objConn.commit();         
                        progressBar.setValue(lineNumber+rangeLineNumber); // Actualiza la barra de progreso
                    }
                } catch (SQLException e) {
                    
                    bReturn = false;
                    try {
                        // Si ocurre un error en SQL, hacer rollback
                        objConn.rollback();
                    } catch (SQLException ex) {
                    
                        Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, strServer, "RANGOS X PRECIOS En la importación: " + e.toString());
                } catch (Exception e) {
                    
                    bReturn = false;
                    try {
                        // Manejo de cualquier otra excepción inesperada
                        objConn.rollback();
                    } catch (SQLException ex) {
                    
                        Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, strServer, "RANGOS X PRECIOS Al leer la línea: " + rangeLineNumber + " Mensaje: " + e.toString());
                }
            }
            
            // isPriceRange() returns text, and only "1" triggers the cleanup. The product
            // references are cleared first, then the schema lines, then the schemas. Each step
            // commits on its own, so a failure midway leaves the earlier steps in place.
            if(ConfigProperties.ConfigFile.isPriceRange().equals("1")) {
                
                CustomLogger.getInstance().writeLog(MainApp.INFO, strServer, LocaleUtil.getMessage("Iniciando limpieza de esquemas de descuento (priceRange activado)"));
                try (Statement stmt = objConn.createStatement()) {

                    CustomLogger.getInstance().writeLog(MainApp.INFO, strServer, LocaleUtil.getMessage("Limpiando columna discount_schema_id en tabla product"));
                    stmt.executeUpdate("UPDATE product SET discount_schema_id = NULL WHERE discount_schema_id IS NOT NULL");
                    objConn.commit();

                    CustomLogger.getInstance().writeLog(MainApp.INFO, strServer, LocaleUtil.getMessage("Vaciando tabla discount_schema_line"));
                    stmt.executeUpdate("DELETE FROM discount_schema_line");
                    objConn.commit();

                    CustomLogger.getInstance().writeLog(MainApp.INFO, strServer, LocaleUtil.getMessage("Vaciando tabla discount_schema"));
                    stmt.executeUpdate("DELETE FROM discount_schema");
                    objConn.commit();

                    CustomLogger.getInstance().writeLog(MainApp.INFO, strServer, LocaleUtil.getMessage("Limpieza de esquemas de descuento completada exitosamente"));

                } catch (SQLException e) {

                    CustomLogger.getInstance().writeLog(MainApp.ERROR, strServer, "Error durante limpieza de esquemas de descuento: " + e.getMessage());
                    objConn.rollback();
                    // The rethrown exception reaches the outer catch. That catch rolls back,
                    // discards the .diff and .prev files, sets importError and returns false.
                    throw e; // Re-lanzar la excepción para que sea manejada por el catch superior
                }
            }

            try {
                // Obtener la fecha de modificación del archivo original y actualizar el registro
                Instant fileTime = Files.readAttributes(Paths.get(strCSVFilePath), BasicFileAttributes.class).lastModifiedTime().toInstant();
                LocalDateTime localDateTime = LocalDateTime.ofInstant(fileTime, ZoneId.systemDefault());
                MainApp.getLastCheckedDateTime();
                MainApp.saveLastCheckedDateTime(localDateTime); // Actualizar el timestamp
            } catch (Exception ex) {
                MainApp.logBuffererror.append("[ERROR] En la importación: ").append(ex.toString()).append("\n");
                System.out.println(strServer + "En la importación: " + ex.toString());
                // A failure to save the timestamp makes the result false, but the imported data
                // stays committed.
                bReturn = false;
            }

            tiempo = LocaleUtil.getMessage("Proceso completado");
            return bReturn;
            
        } catch (Exception ex) {
            
            // Registrar la excepción en bucles o bloques de operaciones dentro del try-catch
            try {
                // This undoes only work since the last commit. Batches committed earlier remain.
                if (objConn != null) {
                    objConn.rollback();
                }
            } catch (SQLException ex1) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex1);
            }
            
            // Registrar el error
            CustomLogger.getInstance().writeLog(MainApp.ERROR, strServer, "En la importación: " +ex.toString());
            MainApp.logBuffererror.append("[ERROR] En la importación: ").append(ex.toString()).append("\n");
            System.out.println(strServer + "En la importación: " + ex.toString());
            // The .prev copies were refreshed before the import, so they are discarded on failure.
            deleteDiffAndPrevFiles();
            ExitCodes.exitCode = ExitCodes.importError;
            return false;
            
        } finally {
            // Cerrar todos los recursos utilizando el método closeAll()
            closeAll(objFilePLU,objFilePLU2,objConn,pstMergeDepartment,pstMergeProduct,pstMergeProductPrice,pstMergeNutriInf,pstEmptyProductNutInfo,pstSyncProductNutInfo,pstMergeGroup,pstMergeImages);

            // Indicar que el proceso ha finalizado.
            tiempo = LocaleUtil.getMessage("Proceso completado");

            // Esperar un poco antes de detener el temporizador para permitir la actualización de la UI.
            try {
                // The pause lets the timer show "Proceso completado" once before it stops.
                Thread.sleep(100); // Dormir por 100 ms
            } catch (InterruptedException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }

            // Detener el temporizador (Timer).
            if (timer != null) {
                timer.stop();
            } 
        }
    }
}
