package load.file;
import com.opencsv.CSVReader;
import com.evbebex.lang.LocaleUtil;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Loads delimited product files into the department, product and price tables, reporting progress
 * on the given bar and label.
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
	private static ConfigProperties.ConfigFile.FileType fileType;

	private JProgressBar progressBar;
	private JLabel timeLabel;
	static {
		new SimpleDateFormat("HH:mm:ss");
	}
    public static HashMap<String, String> map_label_format = new HashMap<String, String>();
    /**
	 * @return the fileType
	 */
	public static ConfigProperties.ConfigFile.FileType getFtype() {
		return fileType;
	}

	/**
	 * @param fileType the fileType to set
	 */
	public void setFtype(ConfigProperties.ConfigFile.FileType fileType) {
		// The field is static, so setting it on one instance changes it for every FileLoader.
		FileLoader.fileType = fileType;
	}

	/**
	 * Crea una nueva instancia de la clase FileLoader
	 */
	public FileLoader(Connection connection, JProgressBar progressBar, JLabel timeLabel) {
		this.connection = connection;
		// Only the first character of the configured separator is used.
		this.separator = ConfigProperties.ConfigFile.getSeparator().charAt(0);	
		this.progressBar = progressBar;
		this.timeLabel = timeLabel;
		
	}
        public boolean bIsCancelled = false;

	/**
	 * Proporciona el método para realizar el proceso de carga de datos al sistema
	 * con archivos de Posqendra
	 * @param filePath Ruta del archivo de entrada
	 * @param className nombre con el que se registran los mensajes en el log
	 * @param priceMode indica si lo que se cargan son precios
	 * @return Valor <code>true</code> si el proceso de carga realizó el
	 * procesamiento del archivo sin errores y <code>false</code> en caso contrario.
	 */
	 public boolean loadCSVPostQendra(String filePath, String logFile, boolean keepDBConnected, String className, boolean priceMode) {
			String cJobName = className;
			boolean bOk = true; // estado del proceso: true = sin errores, false
								// = con errores

			CSVReader lineReader = null;
			String[] dataToProcess = null;

			// Comprueba si la conexión con la base de datos es correcta
			if (connection == null) {
				CustomLogger.getInstance().writeLog(MainApp.ERROR, cJobName, ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));
				ExitCodes.exitCode = ExitCodes.CONNECTION_ERROR;
			} 

			try {
				// Lee el archivo con la información de importar
				CustomLogger.getInstance().writeLog(MainApp.INFO, cJobName, LocaleUtil.getMessage("Inicio importando el archivo:") + filePath);
				lineReader = new CSVReader(new FileReader(filePath), separator);
				
			} catch (Exception e) {
				CustomLogger.getInstance().writeLog(MainApp.ERROR, cJobName, "Importando el archivo: " + filePath + ": " + e.toString());
				ExitCodes.exitCode = ExitCodes.FILE_OPEN_ERROR;
			}

		  PreparedStatement stmt_dept = null;//obtiene el departamento del producto por el nombre 
		  PreparedStatement stmt_department=null;//Crea el departamento.
		  PreparedStatement stmt_dept_max = null;
		  PreparedStatement stmt_product=null;
		  PreparedStatement stmt_price = null;
		  ResultSet rs_dept = null;
	      int counter=0;
		  Duration duration_process;
		 DateTime process_start, process_end;
		 try {
	                // Auto-commit is off so a record's department, product and both price merges
	                // commit or roll back together.
	                connection.setAutoCommit(false);
	
			// ${values} is swapped for "?" markers. Their count must equal each statement's
			// parameters: 1 here, 2 for merge_department, 10 for merge_product, 3 for
			// merge_product_price.
			stmt_dept = connection.prepareStatement("select * from department where UPPER(name) = ${values}".replaceFirst("\\$\\{values\\}", "?"));
			stmt_department = connection.prepareStatement("select merge_department(${values})".replaceFirst("\\$\\{values\\}", "?,?"));
			 
			 
			stmt_product = connection.prepareStatement("select merge_product(${values})".replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?,?,?,?"));

			stmt_price = connection.prepareStatement("select merge_product_price(${values})".replaceFirst("\\$\\{values\\}", "?,?,?"));
			// The maximum is the file's line count minus one, e.g. 500 lines give 499. ISO-8859-1
			// maps every byte, so counting never fails on the file's encoding.
			this.progressBar.setMaximum((int) (Files.lines(Paths.get(filePath), StandardCharsets.ISO_8859_1).count() - 1));
			process_start = new DateTime();
			//En el import de Postqendra no hay encabezado
			while ((dataToProcess = lineReader.readNext()) != null) {
				try {
					process_end = DateTime.now();
					duration_process = new Duration(process_start, process_end);
					// Records that are empty arrays are neither counted nor loaded.
					if (dataToProcess != null && dataToProcess.length > 0) {
					counter++;
					progressBar.setValue(counter);
					// Elapsed time shows whole minutes and the leftover seconds, e.g. 125 s shows
					// 2 min 5 seg.
					timeLabel.setText(LocaleUtil.getMessage("Tiempo:") + duration_process.getStandardMinutes() +LocaleUtil.getMessage("min")
							+ duration_process.getStandardSeconds() % 60 + LocaleUtil.getMessage("seg"));

					// Price mode reads only columns 3 to 5 and leaves departments and products
					// untouched.
					if(priceMode){
						stmt_price.setString(1, "lst1");
						stmt_price.setLong(2, Long.parseLong(dataToProcess[3].trim()));
						// A price above 9999.99 is only logged as an error and is still stored. A
						// comma decimal is accepted, e.g. "12,50" becomes 12.50.
						if(Double.parseDouble(dataToProcess[4].trim().replace(',', '.'))>9999.99)
							CustomLogger.getInstance().writeLog(MainApp.ERROR, cJobName, "Precios: lista 1 | " + dataToProcess[4].trim().replace(',', '.')+" El precio no debe ser mayor a 9999.99");
						
						stmt_price.setDouble(3, Double.parseDouble(dataToProcess[4].trim().replace(',', '.')));
						CustomLogger.getInstance().writeLog(MainApp.INFO, cJobName, "Precios: lista 1 | " + dataToProcess[4].trim().replace(',', '.'));
						stmt_price.execute();
						
						stmt_price.setString(1, "lst2");
						stmt_price.setLong(2, Long.parseLong(dataToProcess[3].trim()));
						if(Double.parseDouble(dataToProcess[5].trim().replace(',', '.'))>9999.99)
							CustomLogger.getInstance().writeLog(MainApp.ERROR, cJobName, "Precios: lista 2 | " + dataToProcess[5].trim()+" El precio no debe ser mayor a 9999.99");
						stmt_price.setDouble(3, Double.parseDouble(dataToProcess[5].trim().replace(',', '.')));
						CustomLogger.getInstance().writeLog(MainApp.INFO, cJobName, "Precios: lista 2 | " + dataToProcess[5].trim().replace(',', '.'));
						stmt_price.execute();
					}else{
						
					// Lookup is on the upper-cased trimmed name, so "Frutas" and "FRUTAS" share
					// one department. A new one is stored with its trimmed original casing.
					stmt_dept.setString(1,dataToProcess[0].toUpperCase().trim());
					rs_dept = stmt_dept.executeQuery();
					//si no existe el departamento lo crea
					if(!rs_dept.next()){
						stmt_dept_max = connection.prepareStatement("SELECT MAX(department_id) as depatment_id FROM department");
						ResultSet rs_max= stmt_dept_max.executeQuery();
						rs_max.next();
						// A new department gets the current highest id plus one, e.g. max 12 gives
						// 13. On an empty table MAX is SQL NULL, getLong returns 0 and the first
						// id is 1.
						baseTime=(rs_max.getLong("depatment_id")+1);
						stmt_department.setLong(1,baseTime);
						stmt_department.setString(2,dataToProcess[0].trim());
						CustomLogger.getInstance().writeLog(MainApp.INFO, "", "");
						CustomLogger.getInstance().writeLog(MainApp.INFO, cJobName, "Departamento: "+baseTime + " | " + dataToProcess[0].trim());
						stmt_department.execute();
					}else{
						baseTime=rs_dept.getLong("department_id");
					}
					rs_dept = null;
					stmt_product.setLong(1, Math.abs(Long.parseLong(dataToProcess[3].trim())));			
					stmt_product.setString(2, dataToProcess[1].trim());
					if(dataToProcess[2].trim().isEmpty())
						CustomLogger.getInstance().writeLog(MainApp.ERROR, cJobName, "PLU: " + dataToProcess[3].trim()+ " | " +"El PLU no puede tener el nombre vacío.");
					stmt_product.setString(3, dataToProcess[2].trim());	
					// The match ignores case. peso gives 0/"1", unidad 1/"2", congelado 2/"1",
					// escurrido 3/"1", and any other text is loaded like unidad.
					if(dataToProcess[6].trim().equalsIgnoreCase("peso")){
						stmt_product.setInt(4, 0);
						stmt_product.setString(9, "1");
					}else if(dataToProcess[6].trim().equalsIgnoreCase("unidad")){
						stmt_product.setInt(4, 1);
						stmt_product.setString(9, "2");
					}else if(dataToProcess[6].trim().equalsIgnoreCase("congelado")){
						stmt_product.setInt(4, 2);
						stmt_product.setString(9, "1");
					}else if(dataToProcess[6].trim().equalsIgnoreCase("escurrido")){
						stmt_product.setInt(4, 3);
						stmt_product.setString(9, "1");
					}else{
						stmt_product.setInt(4, 1);
						stmt_product.setString(9, "2");
					}
							
					stmt_product.setLong(5, baseTime);
					stmt_product.setString(6, dataToProcess[2].trim());
					try{
						// A positive value (at most 2147483647) sets "Y" and that number. Zero,
						// blank, a leading minus or any non-numeric text falls to "N" and 0.
						if(Integer.parseUnsignedInt(dataToProcess[7].trim())>0){
							stmt_product.setString(7, "Y");
							stmt_product.setInt(8,Integer.parseUnsignedInt(dataToProcess[7].trim()));
						}else{
							stmt_product.setString(7, "N");
							stmt_product.setInt(8,0);
						}
					}catch(Exception e){
						stmt_product.setString(7, "N");
						stmt_product.setInt(8,0);
					}	
						stmt_product.setDouble(10, 0);
						CustomLogger.getInstance().writeLog(MainApp.INFO, cJobName, "PLU: " + dataToProcess[3].trim() + " | " + dataToProcess[2].trim());
				
						stmt_product.execute();
						
						stmt_price.setString(1, "lst1");
						stmt_price.setLong(2, Long.parseLong(dataToProcess[3].trim()));
						if(Double.parseDouble(dataToProcess[4].trim().replace(',', '.'))>9999.99)
							CustomLogger.getInstance().writeLog(MainApp.ERROR, cJobName, "Precios: lista 1 | " + dataToProcess[4].trim().replace(',', '.')+" El precio no debe ser mayor a 9999.99");
						
						stmt_price.setDouble(3, Double.parseDouble(dataToProcess[4].trim().replace(',', '.')));
						CustomLogger.getInstance().writeLog(MainApp.INFO, cJobName, "Precios: lista 1 | " + dataToProcess[4].trim().replace(',', '.'));
						stmt_price.execute();
						
						stmt_price.setString(1, "lst2");
						stmt_price.setLong(2, Long.parseLong(dataToProcess[3].trim()));
						if(Double.parseDouble(dataToProcess[5].trim().replace(',', '.'))>9999.99)
							CustomLogger.getInstance().writeLog(MainApp.ERROR, cJobName, "Precios: lista 2 | " + dataToProcess[5].trim()+" El precio no debe ser mayor a 9999.99");
						stmt_price.setDouble(3, Double.parseDouble(dataToProcess[5].trim().replace(',', '.')));
						CustomLogger.getInstance().writeLog(MainApp.INFO, cJobName, "Precios: lista 2 | " + dataToProcess[5].trim().replace(',', '.'));
						stmt_price.execute();
					}
					}
					// Each record is committed on its own. A failing record is rolled back and
					// logged, bOk turns false, and the loop goes on with the next record, so
					// earlier and later records stay stored.
					connection.commit();
				} catch (SQLException e) {
					bOk = false;
					connection.rollback();
					CustomLogger.getInstance().writeLog(MainApp.ERROR, cJobName, "En la importación: " + e.toString());
					ExitCodes.exitCode = ExitCodes.SQL_ERROR;
				} catch (Exception e) {
					bOk = false;
					connection.rollback();
					// counter is the number of records counted so far, including the failing one.
					CustomLogger.getInstance().writeLog(MainApp.ERROR, cJobName, "Al leer la línea: " + counter + " Mensaje: " + e.toString());
					ExitCodes.exitCode = ExitCodes.GENERAL_ERROR;
				}
			}
                        CustomLogger.getInstance().writeLog(MainApp.INFO, "", "");

			CustomLogger.getInstance().writeLog(MainApp.INFO, "", "");
			CustomLogger.getInstance().writeLog(MainApp.INFO, cJobName, "Registros procesados: " + counter);
			CustomLogger.getInstance().writeLog(MainApp.INFO, "", "");
			CustomLogger.getInstance().writeLog(MainApp.INFO, "", "");
			CustomLogger.getInstance().writeLog(MainApp.INFO, cJobName, "Fin importando el archivo: " + filePath);
		} catch (SQLException ex) {
			bOk = false;
			Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
			CustomLogger.getInstance().writeLog(MainApp.ERROR, cJobName, ex.toString());
			ExitCodes.exitCode = ExitCodes.SQL_ERROR;
		} catch (IOException ex) {
			bOk = false;
			Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
			CustomLogger.getInstance().writeLog(MainApp.ERROR, cJobName, ex.toString());
			ExitCodes.exitCode = ExitCodes.IO_ERROR;
		} catch (Exception ex) {
			bOk = false;
			Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
			CustomLogger.getInstance().writeLog(MainApp.ERROR, cJobName, ex.toString());
			ExitCodes.exitCode = ExitCodes.GENERAL_ERROR;
		} finally {
			// The connection is closed in every outcome, so this FileLoader cannot run a second
			// load on it.
			if (progressTimer != null) {
				progressTimer.stop();
			}
			try {
				if (stmt_department != null) {
					stmt_department.close();
				}
				if (stmt_dept_max != null) {
					stmt_dept_max.close();
				}
				if (stmt_product != null) {
					stmt_product.close();
				}
				if (stmt_price != null) {
					stmt_price.close();
				}
				if (connection != null) {
					connection.close();
				}
				if (rs_dept != null) {
					rs_dept.close();
				}
				lineReader.close();
			} catch (Exception e) {
				Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, e);
			}
		}
	return bOk;
	}
}
