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
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Statement;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.SwingUtilities;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import java.io.File;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.io.BufferedReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeSet;
import org.postgresql.PGConnection;
import org.postgresql.copy.CopyManager;
import org.postgresql.core.BaseConnection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.CallableStatement;
import java.util.Iterator;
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
import java.util.stream.Stream;
import javafx.util.Pair;
import java.nio.file.attribute.BasicFileAttributes;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.nio.file.DirectoryStream;
import java.security.NoSuchAlgorithmException;
import lombok.Lombok;
import java.io.FilenameFilter;
import java.io.OutputStream;
import java.nio.file.StandardOpenOption;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.stream.Collectors;

/**
 * Loads delimited product files into the department, product and price tables, reporting progress
 * on the given bar and label.
 *
 * Importador de archivos.
 *
 * Loads products into the target database while updating a progress bar and an elapsed-time label.
 *
 * Loads product and label files into the database through stored functions, updating a progress
 * bar and a time label per row. connection, progressBar and timeLabel are used without null
 * checks, so they must be set before loading.
 *
 * The FileLoader class is responsible for loading data from various file formats into a database.
 * It handles the parsing and insertion of product information, including prices, discounts, nutritional information,
 * and other related data.
 *
 * Imports a product CSV file, plus an optional ranges file, into the database through a local
 * connection. A Swing timer and a progress bar report progress while the import runs.
 *
 * Runs the local-to-scale database synchronization and reports it on a progress bar and a time
 * label.
 *
 * Utilidad para cargar productos a una base de datos desde un archivo CSV
 *
 * Imports product lists from external point-of-sale sources into the target database and shows
 * progress and elapsed time in the given Swing widgets.
 *
 * This class is responsible for handling file loading operations and interacting with a database.
 * It provides methods to load data from CSV and other sources.
 */
@SuppressWarnings({"CallToThreadDumpStack", "ResultOfObjectAllocationIgnored"})
public class FileLoader {
	private CustomLogger logger = CustomLogger.getInstance();
	
	private long baseTime = 0;
	private long counter = 0L;
	// Posiciones [inicio, fin) de cada campo dentro de Arrays.toString(linea)
	// Each pair holds a start and an end offset, and the difference is the width. For example,
	// nameRange spans 38 - 13 = 25 characters.
	/**
	 * Each array is a {start, end} pair of character offsets. Consecutive pairs abut, so {3, 9}
	 * spans 6 characters and {13, 38} spans 25.
	 * All offsets index into the bracketed Arrays.toString text, so index 0 is '[' and the first
	 * data character is at 1.
	 */
	/** Rango [1-3]. */
	private static final int[] codeSpan = new int[]{1, 3};
	/** Rango [3-9]. */
	private static final int[] codeRange = new int[]{3, 9};
	/** Rango [9-13]. */
	private static final int[] whitespaceCodes = new int[]{9, 13};
	/** Rango [13-38]. */
	private static final int[] nameRange = new int[]{13, 38};
	private static final int[] barcodeSpan = new int[]{38, 45};
	/** Rango [45-46]. */
	private static final int[] flagRange = new int[]{45, 46};
	private static final int[] colRange7 = new int[]{58, 61};
	private static final int[] colRange8 = new int[]{61, 66};
	/**
	 * Conexión.
	 * Must be set before the import runs, and is consumed by it: the import closes it and resets
	 * the field to null.
	 * Must be set before loadFenmeria; each run closes it at the end.
	 */
	private Connection connection;
	/** Separador del registro. */
	private char separator;
	/** Temporizador que refresca la etiqueta de tiempo transcurrido */
	private Timer progressTimer;
	/**
	 * Set at the start of each load and read by the timer to compute elapsed time.
	 */
	private long startMillis;
	/**
	 * Written by the loading thread and read by the timer to build the time label. It is reset at
	 * the start of every load.
	 * The worker sets this, and the timer callback reads it to build the time label.
	 * Written by the worker thread and read by the timer to build the label text.
	 */
	private String statusMessage = "";
	/**
	 * This field is static, so all FileLoader instances share it.
	 */
	private static ConfigProperties.ConfigFile.FileType fileType;

	/**
	 * Avance de carga en el archivo.
	 * Both must be set before loadFenmeria, which uses them without null checks.
	 */
	private JProgressBar progressBar;
	/** Tiempo. */
	private JLabel timeLabel;
	static {
		new SimpleDateFormat("HH:mm:ss");
	}
    /**
     * Static, so every FileLoader instance shares the same name-to-code map.
     */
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
  /**
   * Checked once per row only by loadXls; loadLabelsData does not look at it.
   */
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

	/**
	 * Importa un archivo .csv.
	 * @param path Ruta del archivo.
	 * @param caller Logger caller method.
	 * @param priceMode Si es actualización de precios.
	 * @return Verdadero si no hubo errores en la importación.
	 */
	public boolean loadCSVAlmacor(String path, String procedure, boolean hasHeader, String caller, boolean priceMode) {
		// Becomes false if any record fails, even though the records before and after it stay
		// committed.
		boolean success = true;
		CSVReader reader = null;

		if(this.connection == null) {
			CustomLogger.getInstance()
			.writeLog(MainApp.ERROR, caller,
					ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));
			// ExitCodes.exitCode is shared state, so a later error here overwrites the earlier
			// code.
			ExitCodes.exitCode = ExitCodes.CONNECTION_ERROR;
		}

		try { // Apertura del archivo.
			CustomLogger.getInstance().writeLog(MainApp.INFO, caller, LocaleUtil.getMessage("Inicio importando el archivo:") + path);
			reader = new CSVReader(new FileReader(path), this.separator);

		} catch (Exception ex) {
			CustomLogger.getInstance().writeLog(MainApp.ERROR, caller, "Importando el archivo: " + path + ": " + ex.toString());
			ExitCodes.exitCode = ExitCodes.FILE_ERROR;
		}

		int i = 0;
		PreparedStatement preparedStatement = null;
		PreparedStatement preparedStatement2 = null;
		PreparedStatement preparedStatement3 = null;
		String[] currentLine;
		// This is the same object as this.connection, so the commits, rollbacks and the close at
		// the end act on the field's connection.
		Connection connectionCopy = this.connection;

		try {
			// Auto-commit is turned off so the commit and rollback inside the loop can group each
			// record's calls.
			connectionCopy.setAutoCommit(false);

			// The number of "?" marks must match the highest index set below: 2 for departments,
			// 10 for products, 3 for prices.
			preparedStatement = connectionCopy.prepareStatement("select merge_department(${values})".replaceFirst("\\$\\{values\\}", "?,?"));
			preparedStatement2 = connectionCopy.prepareStatement("select merge_product(${values})".replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?,?,?,?"));
			preparedStatement3 = connectionCopy.prepareStatement("select merge_product_price(${values})".replaceFirst("\\$\\{values\\}", "?,?,?"));

			// Cantidad de registros del archivo.
			this.progressBar.setMaximum((int) (Files.lines(Paths.get(path), StandardCharsets.ISO_8859_1).count() - 1));
			DateTime now = new DateTime();
			while((currentLine = reader.readNext()) != null) {
				try {
					Duration dr = new Duration(now, DateTime.now());
					// A row of length zero is not counted and runs none of the calls, but the
					// commit below still runs.
					if (currentLine != null && currentLine.length > 0) {
						i++;
						this.progressBar.setValue(i);
						// Elapsed time since the loop started. For example, 125 s shows 2 minutes
						// and 125 % 60 = 5 seconds.
						this.timeLabel.setText(LocaleUtil.getMessage("Tiempo:") + 
								dr.getStandardMinutes() + LocaleUtil.getMessage("min") + (dr.getStandardSeconds()%60) + LocaleUtil.getMessage("seg"));

						if(priceMode) {
							// Precios
							preparedStatement3.setString(1, "lst1");
							preparedStatement3.setLong(2, Long.parseLong(currentLine[2].trim()));
							// This check only logs. The value over 9999.99 is still sent to the
							// database below.
							if(Double.parseDouble(currentLine[5].trim().replace(',', '.')) > 9999.99)
								CustomLogger.getInstance().writeLog(MainApp.ERROR, caller, 
										"Precios: " + "lista 1" + " | " + currentLine[5].trim().replace(',', '.') + " El precio no debe ser mayor a 9999.99");
							preparedStatement3.setDouble(3, Double.parseDouble(currentLine[5].trim().replace(',', '.')));
							CustomLogger.getInstance().writeLog(MainApp.INFO, caller, "Precios: " + "lista 1" + " | " + currentLine[5].trim().replace(',', '.'));
							preparedStatement3.execute();

							preparedStatement3.setString(1, "lst2");
							preparedStatement3.setLong(2, Long.parseLong(currentLine[2].trim()));
							if(Double.parseDouble(currentLine[6].trim().replace(',', '.')) > 9999.99)
								CustomLogger.getInstance().writeLog(MainApp.ERROR, caller, 
										"Precios: " + "lista 2" + " | " + currentLine[6].trim() + " El precio no debe ser mayor a 9999.99");
							preparedStatement3.setDouble(3, Double.parseDouble(currentLine[6].trim().replace(',', '.')));
							CustomLogger.getInstance().writeLog(MainApp.INFO, caller, "Precios: " + "lista 2" + " | " + currentLine[6].trim().replace(',', '.'));
							preparedStatement3.execute();

						} else {

							// Departamento
							preparedStatement.setLong(1, Long.parseLong(currentLine[0].trim()));
							preparedStatement.setString(2, currentLine[1].trim());
							CustomLogger.getInstance().writeLog(MainApp.INFO, "", "");
							CustomLogger.getInstance().writeLog(MainApp.INFO, caller, "Departamento:" + " " + currentLine[0].trim() + " | " + currentLine[1].trim());
							preparedStatement.execute();

							// Producto
							preparedStatement2.setLong(1, Math.abs(Long.parseLong(currentLine[2].trim())));
							// Column 4 goes into parameter 2 and column 3, the name, into
							// parameter 3.
							preparedStatement2.setString(2, currentLine[4].trim());
							if (currentLine[3].trim().isEmpty()) CustomLogger.getInstance().writeLog(MainApp.ERROR, caller, "PLU: " + currentLine[2].trim() + " | " + 
									"El PLU no puede tener" + " " + "el nombre vacío.");

							preparedStatement2.setString(3, currentLine[3].trim());
							// The match is case-insensitive. Any other text, including an empty
							// field, is treated as a unit item.
							if (currentLine[7].trim().equalsIgnoreCase("Peso")) {
								// 1 = Peso
								preparedStatement2.setInt(4, 0);
								preparedStatement2.setString(9, "1");
							} else {
								// 2 = Unidad
								preparedStatement2.setInt(4, 1);
								preparedStatement2.setString(9, "2");
							}
							preparedStatement2.setLong(5, Long.parseLong(currentLine[0].trim()));
							preparedStatement2.setString(6, currentLine[10].trim());
							
							try {
								// Unsigned parsing rejects a leading '-', and an empty or
								// non-numeric field also falls through to the catch, giving "N"
								// and 0. A value above Integer.MAX_VALUE such as "4294967295"
								// parses to -1 and also takes the "N" branch.
								if(Integer.parseUnsignedInt(currentLine[9].trim()) > 0) {
									preparedStatement2.setString(7, "Y");
									preparedStatement2.setInt(8, Integer.parseUnsignedInt(currentLine[9].trim()));
								} else {
									preparedStatement2.setString(7, "N");
									preparedStatement2.setInt(8, 0);
								}
							} catch (Exception ex) {
								preparedStatement2.setString(7, "N");
								preparedStatement2.setInt(8, 0);
							}
							
							// Only the decimal comma is swapped: "12,50" becomes 12.5, but
							// "1.234,50" becomes "1.234.50", fails to parse, and the record is
							// rolled back.
							preparedStatement2.setDouble(10, Double.parseDouble(currentLine[8].trim().replace(',', '.')));

							CustomLogger.getInstance().writeLog(MainApp.INFO, caller, "PLU: " + currentLine[2].trim() + " | " + currentLine[3].trim());
							preparedStatement2.execute();

							// Precios
							preparedStatement3.setString(1, "lst1");
							preparedStatement3.setLong(2, Long.parseLong(currentLine[2].trim()));
							if(Double.parseDouble(currentLine[5].trim().replace(',', '.')) > 9999.99)
								CustomLogger.getInstance().writeLog(MainApp.ERROR, caller, 
										"Precios: " + "lista 1" + " | " + currentLine[5].trim().replace(',', '.') + " El precio no debe ser mayor a 9999.99");
							preparedStatement3.setDouble(3, Double.parseDouble(currentLine[5].trim().replace(',', '.')));
							CustomLogger.getInstance().writeLog(MainApp.INFO, caller, "Precios: " + "lista 1" + " | " + currentLine[5].trim().replace(',', '.'));
							preparedStatement3.execute();

							preparedStatement3.setString(1, "lst2");
							preparedStatement3.setLong(2, Long.parseLong(currentLine[2].trim()));
							if(Double.parseDouble(currentLine[6].trim().replace(',', '.')) > 9999.99)
								CustomLogger.getInstance().writeLog(MainApp.ERROR, caller, 
										"Precios: " + "lista 2" + " | " + currentLine[6].trim() + " El precio no debe ser mayor a 9999.99");
							preparedStatement3.setDouble(3, Double.parseDouble(currentLine[6].trim().replace(',', '.')));
							CustomLogger.getInstance().writeLog(MainApp.INFO, caller, "Precios: " + "lista 2" + " | " + currentLine[6].trim().replace(',', '.'));
							preparedStatement3.execute();
						}
					}
					// Each record is its own transaction: its department, product and price calls
					// are committed together. A failing record rolls back only its own calls, and
					// the loop goes on with the next record.
					connectionCopy.commit();
				} catch(SQLException e) {
					success = false;
					// If the rollback itself throws, the SQLException leaves the loop and the
					// outer catch ends the whole import.
					connectionCopy.rollback();
					CustomLogger.getInstance().writeLog(MainApp.ERROR, caller, "En la importación: " + e.toString());
					ExitCodes.exitCode = ExitCodes.SQL_ERROR;
				} catch(Exception e) {
					success = false;
					connectionCopy.rollback();
					// i is the number of counted records so far, including the one that failed.
					CustomLogger.getInstance().writeLog(MainApp.ERROR, caller, "Al leer la línea: " + i + " Mensaje: " + e.toString());
					ExitCodes.exitCode = ExitCodes.PROCESS_ERROR;
				}
			}
			CustomLogger.getInstance().writeLog(MainApp.INFO, "", "");
			CustomLogger.getInstance().writeLog(MainApp.INFO, "", "");
			CustomLogger.getInstance().writeLog(MainApp.INFO, caller, "Registros procesados: " + i);
			CustomLogger.getInstance().writeLog(MainApp.INFO, "", "");
			CustomLogger.getInstance().writeLog(MainApp.INFO, "", "");
			CustomLogger.getInstance().writeLog(MainApp.INFO, caller, "Fin importando el archivo: " + path);
		} catch(SQLException e) {
			success = false;
			Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, e);
			CustomLogger.getInstance().writeLog(MainApp.ERROR, caller, e.toString() + "");
			ExitCodes.exitCode = ExitCodes.SQL_ERROR;
		} catch(IOException e) {
			success = false;
			Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, e);
			CustomLogger.getInstance().writeLog(MainApp.ERROR, caller, e.toString() + "");
			ExitCodes.exitCode = ExitCodes.IO_ERROR;
		} catch (Exception e) {
			success = false;
			Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, e);
			CustomLogger.getInstance().writeLog(MainApp.ERROR, caller, e.toString() + "");
			ExitCodes.exitCode = ExitCodes.PROCESS_ERROR;
		} finally {
			try {
				if(preparedStatement != null) preparedStatement.close();
				if(preparedStatement2 != null) preparedStatement2.close();
				if(preparedStatement3 != null) preparedStatement3.close();
				// This closes the field's connection, so a second import with this instance needs
				// a new connection first.
				if(connectionCopy != null) connectionCopy.close();
				reader.close();
			} catch (Exception e) {
				Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, e);
			}
		}
		return success;
	}

    /**
     * Imports a fixed-position file line by line. In price mode only the two price lists are
     * written; otherwise department, product and prices are all written. Returns false if opening
     * or any line failed, and the failed lines are not retried.
     */
    public boolean loadCSVFires(String file, String sourceId, boolean deptReload, String source,boolean priceReload) {
        boolean ok = true;
        //Initializing the Csv Reader
        CSVReader reader = null;
        // This only logs and records the exit code; execution still continues into the import.
        if (connection == null) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, source, ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));
            ExitCodes.exitCode = ExitCodes.CONNECTION_ERROR;
        }
        try {
            CustomLogger.getInstance().writeLog(MainApp.INFO, source, LocaleUtil.getMessage("Inicio importando el archivo:") + file);
            reader = new CSVReader(new InputStreamReader(new FileInputStream(file), "ISO-8859-1"));
        } catch (Exception ex) {
            ok = false;
            CustomLogger.getInstance().writeLog(MainApp.ERROR, source, "Importando el archivo: " + file + ": " + ex.toString());
            ExitCodes.exitCode = ExitCodes.FILE_ERROR;
        }
        PreparedStatement depStat = null;
        PreparedStatement plu7Stat = null;
        PreparedStatement priceStat = null;

        Connection conn = connection;
        try {
            // No confirma transacción automático
            conn.setAutoCommit(false);
            // Each placeholder becomes a fixed list of markers, and the setter indexes below must
            // stay within it: 2 for departments, 10 for products, 3 for prices.
            String query = "select merge_department(${values})".replaceFirst("\\$\\{values\\}", "?,?");
            depStat = conn.prepareStatement(query);
            query = "select merge_product(${values})".replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?,?,?,?");
            plu7Stat = conn.prepareStatement(query);
            // Procedimiento almacenado para el precio del PLU
            query = "select merge_product_price(${values})".replaceFirst("\\$\\{values\\}", "?,?,?");
            priceStat = conn.prepareStatement(query);

            
        // Máximo de la barra de progreso: líneas del archivo sin la primera
        progressBar.setMaximum((int)(Files.lines(Paths.get(file), StandardCharsets.ISO_8859_1).count()-1));
        String[] nextLine;
            int count = 0;
            DateTime init = new DateTime();
            while ((nextLine = reader.readNext()) != null) {
                try {
                    Duration duration = new Duration(init, DateTime.now());
                    // Si el valor de la nxtLine es diferente de 'null' y de tamaño es mayor a 2, espacios en blanco cuentan 
                    if (nextLine != null && Arrays.toString(nextLine).trim().length() > 2) {
                        count++;
                        progressBar.setValue(count);
                        // Minutes are whole minutes, and seconds are the remainder, so 125 s shows
                        // as 2 min 5 seg.
                        timeLabel.setText(LocaleUtil.getMessage("Tiempo:")+ duration.getStandardMinutes() + LocaleUtil.getMessage("min") + duration.getStandardSeconds() % 60+LocaleUtil.getMessage("seg"));
                        // 'true' identifica al clientel  que la información proviene del archivo de precios 
                     if (priceReload) {
                         // clave de identificación de la lista de precio 1
                         priceStat.setString(1, "lst1");
                         // ID del PLU
                         priceStat.setLong(2, Long.parseLong(Arrays.toString(nextLine).substring(whitespaceCodes[0], whitespaceCodes[1]).trim()));
                         // precio del PLU en centavos, Ej: 100000 -> 1000.00
                         // si el precio es mayor a 9999.99   se presenta mensaje de error pero permite grabar 
                         if (Double.parseDouble(Arrays.toString(nextLine).substring(barcodeSpan[0], barcodeSpan[1]).trim().replace(".", "").replace(",","")) / 100 > 9999.99) {
                             CustomLogger.getInstance().writeLog(MainApp.ERROR, source, "Precios: lista 1 | " + Arrays.toString(nextLine).substring(barcodeSpan[0], barcodeSpan[1]).trim() + " El precio no debe ser mayor a 9999.99");
                         }
                         // asignar el valor            
                         priceStat.setDouble(3, Double.parseDouble(Arrays.toString(nextLine).substring(barcodeSpan[0], barcodeSpan[1]).trim().replace(".", "").replace(",", "")) / 100);
                         CustomLogger.getInstance().writeLog(MainApp.INFO, source, "Precios: lista 1 | " + Arrays.toString(nextLine).substring(barcodeSpan[0], barcodeSpan[1]).trim());
                         
                         priceStat.execute();

                         // clave de identificación de la lista de precio 2
                         priceStat.setString(1, "lst2");
                         priceStat.setLong(2, Long.parseLong(Arrays.toString(nextLine).substring(whitespaceCodes[0], whitespaceCodes[1]).trim().replace(".", "").replace(",", "")));
                         priceStat.setDouble(3, Double.parseDouble(Arrays.toString(nextLine).substring(barcodeSpan[0], barcodeSpan[1]).trim()) / 100);
                         CustomLogger.getInstance().writeLog(MainApp.INFO, source, "Precios: lista 2 | " + Arrays.toString(nextLine).substring(barcodeSpan[0], barcodeSpan[1]).trim());
                         priceStat.execute();
                     } else {
                        // The numeric id is the absolute value, while the name keeps the raw text,
                        // so "-5" is stored as id 5 with name "-5".
                        depStat.setLong(1, Math.abs(Long.parseLong(Arrays.toString(nextLine).substring(codeSpan[0], codeSpan[1]).trim())));
                        depStat.setString(2, Arrays.toString(nextLine).substring(codeSpan[0], codeSpan[1]).trim());
                        // An empty entry separates the records in the log.
                        CustomLogger.getInstance().writeLog(MainApp.INFO, "", "");
                        CustomLogger.getInstance().writeLog(MainApp.INFO, source, "Departamento: " + Arrays.toString(nextLine).substring(codeSpan[0], codeSpan[1]).trim() + " | " + Arrays.toString(nextLine).substring(codeSpan[0], codeSpan[1]).trim());
                        depStat.execute();

                        plu7Stat.setLong(1, Math.abs(Long.parseLong(Arrays.toString(nextLine).substring(whitespaceCodes[0], whitespaceCodes[1]).trim())));
                        plu7Stat.setString(2, Arrays.toString(nextLine).substring(codeRange[0], codeRange[1]).trim());
                        // Instruccion para validar que no exista un PLU con nombre vacio.
                        if (Arrays.toString(nextLine).substring(nameRange[0], nameRange[1]).trim().isEmpty()) {
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, source, "PLU: " + Arrays.toString(nextLine).substring(whitespaceCodes[0], whitespaceCodes[1]).trim() + " | El PLU no puede tener el nombre vacío.");
                        };
                        plu7Stat.setString(3, Arrays.toString(nextLine).substring(nameRange[0], nameRange[1]).trim());
                        // Only "P", in either case, gives 0 and "1". Anything else, including
                        // blank, gives 1 and "2".
                        if (Arrays.toString(nextLine).substring(flagRange[0], flagRange[1]).trim().equalsIgnoreCase("P")) {
                            plu7Stat.setInt(4, 0);
                            plu7Stat.setString(9, "1");
                        } else {
                            plu7Stat.setInt(4, 1);
                            plu7Stat.setString(9, "2");
                        }
                        plu7Stat.setLong(5, Math.abs(Long.parseLong(Arrays.toString(nextLine).substring(codeSpan[0], codeSpan[1]).trim())));
                        plu7Stat.setString(6, Arrays.toString(nextLine).substring(nameRange[0], nameRange[1]).trim());
                        try {
                            // parseUnsignedInt rejects blank or signed text, and any such value
                            // falls to the catch, giving "N" and 0. Only a positive number gives
                            // "Y" plus that number.
                            if (Integer.parseUnsignedInt(Arrays.toString(nextLine).substring(colRange7[0], colRange7[1]).trim())>0 ) {
                                plu7Stat.setString(7, "Y");
                                plu7Stat.setInt(8, Integer.parseUnsignedInt(Arrays.toString(nextLine).substring(colRange7[0], colRange7[1]).trim()));
                            } else {
                                plu7Stat.setString(7, "N");
                                plu7Stat.setInt(8, 0);
                            }
                        } catch (Exception e){
                            plu7Stat.setString(7, "N");
                            plu7Stat.setInt(8, 0);
                        }
                        // The field is read in thousandths, so "01500" is stored as 1.5.
                        plu7Stat.setDouble(10, Double.parseDouble(Arrays.toString(nextLine).substring(colRange8[0], colRange8[1]).trim()) / 1000);
                        CustomLogger.getInstance().writeLog(MainApp.INFO, source, "PLU: " + Arrays.toString(nextLine).substring(whitespaceCodes[0], whitespaceCodes[1]).trim() + " | " + Arrays.toString(nextLine).substring(nameRange[0], nameRange[1]).trim());
                        plu7Stat.execute();

                        // clave de identificación de la lista de precio 1
                        priceStat.setString(1, "lst1");
                        // ID del PLU
                        priceStat.setLong(2, Long.parseLong(Arrays.toString(nextLine).substring(whitespaceCodes[0], whitespaceCodes[1]).trim()));
                        // precio del PLU en centavos, Ej: 100000 -> 1000.00
                        // si el precio es mayor a 9999.99   se presenta mensaje de error pero permite grabar 
                        if (Double.parseDouble(Arrays.toString(nextLine).substring(barcodeSpan[0], barcodeSpan[1]).trim().replace(".", "").replace(",","")) / 100 > 9999.99) {
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, source, "Precios: lista 1 | " + Arrays.toString(nextLine).substring(barcodeSpan[0], barcodeSpan[1]).trim() + " El precio no debe ser mayor a 9999.99");
                        }
                        // asignar el valor            
                        priceStat.setDouble(3, Double.parseDouble(Arrays.toString(nextLine).substring(barcodeSpan[0], barcodeSpan[1]).trim().replace(".", "").replace(",", "")) / 100);
                        CustomLogger.getInstance().writeLog(MainApp.INFO, source, "Precios: lista 1 | " + Arrays.toString(nextLine).substring(barcodeSpan[0], barcodeSpan[1]).trim());
                        priceStat.execute();

                        // clave de identificación de la lista de precio 2
                        priceStat.setString(1, "lst2");
                        priceStat.setLong(2, Long.parseLong(Arrays.toString(nextLine).substring(whitespaceCodes[0], whitespaceCodes[1]).trim().replace(".", "").replace(",", "")));
                        priceStat.setDouble(3, Double.parseDouble(Arrays.toString(nextLine).substring(barcodeSpan[0], barcodeSpan[1]).trim()) / 100);
                        CustomLogger.getInstance().writeLog(MainApp.INFO, source, "Precios: lista 2 | " + Arrays.toString(nextLine).substring(barcodeSpan[0], barcodeSpan[1]).trim());
                        priceStat.execute();
                     }

                        // Because auto-commit is off, the department, product and both prices from
                        // this line are committed together, one line at a time.
                        conn.commit();
                    }
                } catch (SQLException sqlEx) {
                    ok = false;
                    // Rollback discards only this line's uncommitted statements; earlier lines
                    // stay committed and the loop moves on, so ExitCodes.exitCode ends up holding the
                    // last failure.
                    conn.rollback();
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, source, "En la importación: " + sqlEx.toString());
                    ExitCodes.exitCode = ExitCodes.SQL_ERROR;
                } catch (Exception ex) {
                    ok = false;
                    conn.rollback();
                    // count was already incremented for this line, so it gives the 1-based
                    // position among non-blank lines.
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, source, "Al leer la línea: " + count + " Mensaje: " + ex.toString());
                    ExitCodes.exitCode = ExitCodes.LINE_ERROR;
                }
            }
            CustomLogger.getInstance().writeLog(MainApp.INFO, "", "");
            CustomLogger.getInstance().writeLog(MainApp.INFO, "", "");
            // This total includes lines that failed and were rolled back.
            CustomLogger.getInstance().writeLog(MainApp.INFO, source, "Registros procesados: " + count);
            CustomLogger.getInstance().writeLog(MainApp.INFO, "", "");
            CustomLogger.getInstance().writeLog(MainApp.INFO, "", "");
            CustomLogger.getInstance().writeLog(MainApp.INFO, source, "Fin importando el archivo: " + file);

        } catch (SQLException sqlException) {
            ok = false;
            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, sqlException);
            CustomLogger.getInstance().writeLog(MainApp.ERROR, source, sqlException.toString());
            ExitCodes.exitCode = ExitCodes.SQL_ERROR;
        } catch (IOException ex) {
            ok = false;
            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            CustomLogger.getInstance().writeLog(MainApp.ERROR, source, ex.toString());
            ExitCodes.exitCode = ExitCodes.IO_ERROR;
        } catch (Exception ex) {
            ok = false;
            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            CustomLogger.getInstance().writeLog(MainApp.ERROR, source, ex.toString());
            ExitCodes.exitCode = ExitCodes.LINE_ERROR;
        } finally {
            try {
                if (depStat != null) {
                    depStat.close();
                };
                if (plu7Stat!= null) {
                    plu7Stat.close();
                };
                if (priceStat!= null) {
                    priceStat.close();
                };
                if (conn != null) {
                    conn.close();
                };
                // This closes the shared connection as well, so the connection field cannot serve
                // a second call.
                reader.close();
            } catch (Exception ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            };
        }
        return ok;
    }

    // definición para comunicación UDP
    private boolean isPricePointDirect(String scaleIp) {
        try {
            CustomLogger.getInstance().writeLog(MainApp.INFO, scaleIp, "Verificando tipo de balanza directamente...");
            DatagramSocket socket = new DatagramSocket();
            socket.setSoTimeout(5000); // Timeout de 5 segundos

            String message = "DISCOVER_FUIFSERVER_REQUEST";
            byte[] messageData = message.getBytes();
            InetAddress address = InetAddress.getByName(scaleIp);

            DatagramPacket packet = new DatagramPacket(messageData, messageData.length, address, 8888);
            socket.send(packet);

            byte[] buffer = new byte[1024];
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);

            socket.receive(response);
            // Only the received length is decoded, not the whole 1024-byte buffer.
            String responseStr = new String(response.getData(), 0, response.getLength());
            CustomLogger.getInstance().writeLog(MainApp.INFO, scaleIp, "Respuesta recibida: " + responseStr);

            // Parsear respuesta para verificar tipo de balanza
            String[] parts = responseStr.split("\\|");
            if (parts.length > 6) {
                String scaleType = parts[6].trim();
                boolean isPricePoint = "PRICE POINT".equalsIgnoreCase(scaleType);
                CustomLogger.getInstance().writeLog(MainApp.INFO, scaleIp, "Tipo de balanza detectado: " + scaleType + " - Es PRICE POINT: " + isPricePoint);
                socket.close();
                return isPricePoint;
            }

            socket.close();
            CustomLogger.getInstance().writeLog(MainApp.WARNING, scaleIp, "Respuesta no contiene información de tipo de balanza");
            return false;

        } catch (SocketTimeoutException e) {
            return false;
        } catch (Exception e) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, scaleIp, "Error al verificar tipo de balanza directamente: " + e.getMessage());
            return false;
        }
    }

    private boolean isPricePointScale(String scaleIp) {
        if (MainApp.sbIP != null && !MainApp.sbIP.isEmpty()) {
            for (String s : MainApp.sbIP) {
                // Entries with too few fields to reach SCALE_TYPE are skipped.
                if (s.split("\\|").length > MainApp.SCALE_TYPE) {
                    String ip = s.split("\\|")[MainApp.SCALE_IP].replace('/', ' ').trim();
                    String scaleType = s.split("\\|")[MainApp.SCALE_TYPE].trim();

                    if (scaleIp.equals(ip) && "PRICE POINT".equalsIgnoreCase(scaleType)) {
                        return true;
                    }
                }
            }
        }

        CustomLogger.getInstance().writeLog(MainApp.INFO, scaleIp, "No se encontró información previa de la balanza. Verificando tipo directamente...");
        return isPricePointDirect(scaleIp);
    }
    

    public boolean loadMGVDepto(boolean processUpdate, String HOST, boolean bNutInfoParram) {
    // The field connection to the scale must be set before calling. Without it the exit code is
    // set to noConnection and nothing else runs.
    if (connection == null) {
        CustomLogger.getInstance().writeLog(MainApp.ERROR, HOST, "Not a valid connection.");
        MainApp.logBuffererror.append("[ERROR] Not a valid connection. ").append(HOST).append("\n");
        ExitCodes.exitCode = ExitCodes.noConnection; // Update exit code
        return false;
    }

    Connection con = null;
    boolean bSucess = true;
    new FenmeriaDBConnector();
    // May be null when no departments were chosen for this scale, which means all departments are
    // compared. The map is keyed by the scale's number.
    List<String> DepartamentosMGV = ChooseDevices.map_DeptoMGV.get(MainApp.scaleNumber(HOST));
    PreparedStatement psMerge_nut = null; // Para mgv_merge_nut_info
    Statement st = null, locSt = null, locNutSt = null, balSt = null;
    ResultSet rsDepto = null, rsProduct = null, rsPrecos = null, rsNut_info_el_Instance = null;
    ResultSet rs = null, rsp = null;
    ResultSet rsLocal_Nut_info_el_Instance = null, rsBal_Nut_info_el_Instance = null;
    statusMessage = "";
    // Price-only mode comes from the caller's argument on the command line and from the config
    // file otherwise. Any config value other than "0" turns it on.
    boolean bImportOnlyPrice = false;
    boolean bImportFullFnc = false;

    try {
        if (MainApp.bRunByCommandLine)
            bImportOnlyPrice = bNutInfoParram;
        else
            bImportOnlyPrice = !ConfigProperties.ConfigFile.getImportOnlyPrice().equals("0");
        bImportFullFnc = MainApp.bImportFull;

        // Deleting missing products forces a FULL import. That disables the price-only banner and
        // the nutrition skip below. The previous flag is kept in bImportFullFnc and restored near
        // the end.
        if (ConfigProperties.ConfigFile.getDeleteMissingProducts().equals("1")
                && ConfigProperties.ConfigFile.getFiletype() == ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO) {
            MainApp.bImportFull = true;
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST, LocaleUtil
                    .getMessage("Forzando importación FULL para eliminación de productos faltantes"));
        }

        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
        progressBar.setValue(0);
        // con is the local base. Comparison queries run on it, and merges run on the field
        // connection, the scale.
        con = FileLoader.getCon("127.0.0.1", HOST);
        startMillis = System.currentTimeMillis();
        timeLabel.setText("Tiempo: 00:00:00");
        // A Swing Timer fires on the event thread every 20 ms. It rebuilds the label from the
        // elapsed time and the statusMessage that the loading thread keeps updating.
        progressTimer = new Timer(20, new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent event) {
                final long diff = System.currentTimeMillis() - startMillis;
                final String timeStr = formatDuration(diff);
                SwingUtilities.invokeLater(() -> {
                    timeLabel.setText(LocaleUtil.getMessage("Tiempo:") + timeStr + " - " + statusMessage);
                });
            }
        });

        if (progressTimer != null) {
            progressTimer.start();
        }

        // The timer is already running here. This early return still passes through finally, which
        // stops the timer and releases the connections.
        if (con == null) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, HOST,
                    LocaleUtil.getMessage("No se pudo conectar a la base local"));
            MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("No se pudo conectar a la base local"))
                    .append(HOST).append("\n");
            return false;
        }

        // Both databases get the dblink extension. The comparison queries run on the local base
        // and read the scale's rows through dblink with sconString.
        st = connection.createStatement();
        st.execute("CREATE EXTENSION IF NOT EXISTS dblink");

        locSt = con.createStatement();
        locSt.execute("CREATE EXTENSION IF NOT EXISTS dblink");

        final String sconString = String.format("hostaddr=%s port=5432 dbname=cuora user=scaleadmin password=CHANGE_ME",
                HOST.replace("localhost", "127.0.0.1").replace("LOCALHOST", "127.0.0.1"));

        // With autocommit off, each stage's batch becomes visible on the scale only at its own
        // commit(). A rollback in the catch block therefore undoes just the stage in progress.
        connection.setAutoCommit(false);
        con.setAutoCommit(false);
        MainApp.updateProgressTimestamp(HOST);
        if (isPricePointScale(HOST)) {
            rs = locSt.executeQuery("SELECT COUNT(*) as total FROM price_point_product");
            rs.next();

            int locPricePointProductCount = rs.getInt("total");
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    LocaleUtil.getMessage("Total productos en base LOCAL") + ": " + locPricePointProductCount);

            balSt = connection.createStatement();
            MainApp.updateProgressTimestamp(HOST);
            rsp = balSt.executeQuery("SELECT COUNT(*) as total FROM price_point_product");
            rsp.next();
            MainApp.updateProgressTimestamp(HOST);
            int balPricePointProductCount = rsp.getInt("total");
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    LocaleUtil.getMessage("Total productos en PricePoint") + ": " + balPricePointProductCount);

            // In PricePoint mode the bar counts rows against the local total instead of 0..100. It
            // is reset to 0..100 after the merge.
            progressBar.setMaximum(locPricePointProductCount);

            // A gap of more than 5000 rows switches to the file-based sync instead of a row-by-row
            // diff. For example, 12000 local rows against 5000 on the scale gives a gap of 7000
            // and takes the file path. 9000 against 5000 gives 4000 and is diffed row by row.
            if (java.lang.Math.abs(locPricePointProductCount - balPricePointProductCount) > 5000) {
                progressBar.setValue(locPricePointProductCount / 2);
                statusMessage = LocaleUtil.getMessage("Procesando PricePoint") + ": " + (locPricePointProductCount / 2) + "/" + locPricePointProductCount;
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        LocaleUtil.getMessage("Diferencia de registros detectada en PricePoint, iniciando sincronización via archivo"));
                statusMessage = LocaleUtil.getMessage("Procesando PricePoint");

                boolean syncSuccess = syncPricePointViaFile(HOST, locPricePointProductCount, balPricePointProductCount,
                        DepartamentosMGV);
                if (syncSuccess) {
                    CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                            LocaleUtil.getMessage("Sincronización PricePoint por COPY terminada"));
                    // Actualiza la UI una sola vez al final
                    progressBar.setValue(locPricePointProductCount);
                    statusMessage = LocaleUtil.getMessage("Price Point sincronización completada");
                }
            } else {
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST, LocaleUtil.getMessage("Comparando bases"));

                // Picks local rows whose scale row with the same product_id differs in any
                // compared column, plus local rows with no scale row at all. IS DISTINCT FROM
                // treats two NULLs as equal and NULL against a value as a change. The two halves
                // are disjoint, since one needs a match and the other needs none. Rows that exist
                // only on the scale are never touched here.
                String sqlQuery = "WITH "
                        + "local_pricepoint AS ("
                        + "    SELECT product_id, attribute, name, primary_barcode_flag_data, "
                        + "           description, pricelist, image_url "
                        + "    FROM price_point_product "
                        + "), "
                        + "remote_pricepoint AS ("
                        + "    SELECT * FROM dblink(" + "'" + sconString + "'::text, "
                        + "'SELECT product_id, attribute, name, primary_barcode_flag_data, "
                        + "         description, pricelist, image_url "
                        + "   FROM price_point_product') "
                        + "    AS d (product_id bigint, attribute integer, name character varying, "
                        + "          primary_barcode_flag_data character varying, description character varying, "
                        + "          pricelist numeric, image_url character varying)"
                        + ") "
                        + "SELECT l.* "
                        + "FROM local_pricepoint l "
                        + "INNER JOIN remote_pricepoint r ON l.product_id = r.product_id "
                        + "WHERE (l.attribute IS DISTINCT FROM r.attribute "
                        + "OR l.name IS DISTINCT FROM r.name "
                        + "OR l.primary_barcode_flag_data IS DISTINCT FROM r.primary_barcode_flag_data "
                        + "OR l.description IS DISTINCT FROM r.description "
                        + "OR l.pricelist IS DISTINCT FROM r.pricelist "
                        + "OR l.image_url IS DISTINCT FROM r.image_url) "
                        + "UNION ALL "
                        + "SELECT l.* "
                        + "FROM local_pricepoint l "
                        + "WHERE NOT EXISTS (SELECT 1 FROM remote_pricepoint "
                        + "WHERE remote_pricepoint.product_id = l.product_id)";

                MainApp.updateProgressTimestamp(HOST);
                ResultSet rsPricePoint = locSt.executeQuery(sqlQuery);
                MainApp.updateProgressTimestamp(HOST);

                // Every diff row is queued in one batch and sent only by executeLargeBatch after
                // the loop, so the whole change set is held in memory until then.
                String sConnectionSQL = "SELECT merge_price_point_product(?, ?, ?, ?, ?, ?, ?)";
                PreparedStatement psMergePricePoint = connection.prepareStatement(sConnectionSQL);

                int rsproduct = 0;
                while (rsPricePoint.next()) {
                    // When the watchdog interrupts the thread, the queued batch was never
                    // executed. Nothing from this stage reaches the scale, while earlier committed
                    // stages remain. The finally block still stops the timer and releases the
                    // connections.
                    if (Thread.currentThread().isInterrupted()) {
                        logger.writeLog(MainApp.ERROR, HOST, "Proceso cancelado por watchdog. PricePoint");
                        MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog"))
                                .append(HOST).append("\n");
                        return false;
                    }

                    psMergePricePoint.setLong(1, rsPricePoint.getLong("product_id"));
                    psMergePricePoint.setInt(2, rsPricePoint.getInt("attribute"));
                    psMergePricePoint.setString(3, rsPricePoint.getString("name"));
                    psMergePricePoint.setString(4, rsPricePoint.getString("description"));
                    psMergePricePoint.setString(5, rsPricePoint.getString("primary_barcode_flag_data"));
                    // getDouble and getInt return 0 for NULL, so a NULL pricelist or attribute
                    // reaches the merge as 0.
                    psMergePricePoint.setDouble(6, rsPricePoint.getDouble("pricelist"));
                    psMergePricePoint.setString(7, rsPricePoint.getString("image_url"));
                    psMergePricePoint.addBatch();
                    rsproduct++;
                    statusMessage = LocaleUtil.getMessage("Procesando PricePoint") + ": " + rsproduct + "/" + locPricePointProductCount;
                    MainApp.updateProgressTimestamp(HOST);
                    progressBar.setValue(rsproduct);
                }

                progressBar.setValue(rsproduct);

                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
                MainApp.updateProgressTimestamp(HOST);
                psMergePricePoint.executeLargeBatch();
                connection.commit();

                // Back to the 0..100 range used everywhere else after the count-based range set
                // for PricePoint.
                progressBar.setMaximum(100);
                progressBar.setValue(100);
                MainApp.updateProgressTimestamp(HOST);

                try {
                    // Stores "IMPORTADOR - " followed by a yyyy-MM-dd HH:mm:ss stamp in the setup
                    // row 'lastupdate'. A failure is only logged, and the merge committed above
                    // stands. The shared step after the branch writes the row again.
                    SimpleDateFormat lsdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String lastUpdated = lsdf.format(new Date());
                    lastUpdated = "IMPORTADOR" + " - " + lastUpdated;

                    PreparedStatement setupStmt = connection.prepareStatement("UPDATE setup SET value_string = ? WHERE id='lastupdate'");
                    setupStmt.setString(1, lastUpdated);
                    setupStmt.execute();
                    setupStmt.close();
                    connection.commit();
                    logger.writeLog(MainApp.INFO, HOST, "Timestamp de última actualización actualizado correctamente");
                } catch (Exception e) {
                    logger.writeLog(MainApp.ERROR, HOST,
                            "Error al actualizar timestamp de última actualización: " + e.getMessage());
                }

                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        String.format(LocaleUtil.getMessage("Sincronización de PricePoint completada. Total registros actualizados") + " %d",
                                rsproduct));
            }
        } else {
            // The non-PricePoint path runs four stages, each committed separately, with the bar
            // split into quarters: departments 0–25, products 25–50, prices 50–75 and nutrition
            // 75–100.
            rs = locSt.executeQuery("SELECT COUNT(*) as total FROM product");
            rs.next();
            MainApp.updateProgressTimestamp(HOST);
            int locProductCount = rs.getInt("total");
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    LocaleUtil.getMessage("Total productos en base LOCAL") + locProductCount);

            balSt = connection.createStatement();
            MainApp.updateProgressTimestamp(HOST);
            rsp = balSt.executeQuery("SELECT COUNT(*) as total FROM product");
            rsp.next();
            MainApp.updateProgressTimestamp(HOST);
            int balProductCount = rsp.getInt("total");
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    LocaleUtil.getMessage("Total productos en BALANZA") + balProductCount);
            // This only logs a banner. It follows the config file, while the actual skip at the
            // nutrition stage follows bImportOnlyPrice, which comes from the command-line argument
            // when run that way.
            if (!ConfigProperties.ConfigFile.getImportOnlyPrice().equals("0") && !MainApp.bImportFull) {
                statusMessage = LocaleUtil.getMessage("Importar solo precios");
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        "/////////////////////////////////////////////////");
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        "/////////////////////////////////////////////////");
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        LocaleUtil.getMessage("Importar solo precios"));
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        "/////////////////////////////////////////////////");
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        "/////////////////////////////////////////////////");
            }

            // 1. Proceso de departamentos
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    LocaleUtil.getMessage("Comparando departamentos"));

            String sqlQueryLocDept = "";

            // A null or empty list means all departments. Entries are pasted verbatim into the
            // local SQL and into the quoted dblink SQL, so each must be a plain integer. For
            // example, ["10","20"] becomes IN (10,20).
            if (DepartamentosMGV != null && (!DepartamentosMGV.isEmpty())) {
                // A department is sent when the scale has no row with the same id and the same
                // name, so new and renamed departments both qualify. A NULL name is compared as an
                // empty string.
                sqlQueryLocDept = "WITH "
                        + "local_dept AS ("
                        + "    SELECT department_id, name FROM department "
                        + " WHERE department_id IN (" + String.join(",", DepartamentosMGV) + ")"
                        + "), "
                        + "remote_dept AS ("
                        + "    SELECT * FROM dblink("
                        + "'" + sconString + "'::text, "
                        + "'SELECT department_id, name FROM department"
                        + "    WHERE department_id IN (" + String.join(",", DepartamentosMGV) + ")') "
                        + "    AS d (department_id bigint, name character varying)"
                        + ") "
                        + "SELECT l.* "
                        + "FROM local_dept l "
                        + "WHERE NOT EXISTS ("
                        + "    SELECT 1 FROM remote_dept r "
                        + "    WHERE r.department_id = l.department_id "
                        + "    AND COALESCE(r.name, '') = COALESCE(l.name, '')"
                        + ")";
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        "Comparando departamentos con deptos seleccionados");
            } else {
                sqlQueryLocDept = "WITH "
                        + "local_dept AS ("
                        + "    SELECT department_id, name FROM department), "
                        + "remote_dept AS ("
                        + "    SELECT * FROM dblink("
                        + "'" + sconString + "'::text, "
                        + "'SELECT department_id, name FROM department') "
                        + "    AS d (department_id bigint, name character varying)"
                        + ") "
                        + "SELECT l.* "
                        + "FROM local_dept l "
                        + "WHERE NOT EXISTS ("
                        + "    SELECT 1 FROM remote_dept r "
                        + "    WHERE r.department_id = l.department_id "
                        + "    AND COALESCE(r.name, '') = COALESCE(l.name, '')"
                        + ")";
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        "Comparando departamentos sin deptos seleccionados");
            }

            MainApp.updateProgressTimestamp(HOST);
            rsDepto = locSt.executeQuery(sqlQueryLocDept);
            MainApp.updateProgressTimestamp(HOST);

            String sConnectionSQL = "SELECT merge_department(?, ?)";
            PreparedStatement psMerge_dept = connection.prepareStatement(sConnectionSQL);
            int currentDept = 0;

            while (rsDepto.next()) {
                if (Thread.currentThread().isInterrupted()) {
                    logger.writeLog(MainApp.ERROR, HOST, "Proceso cancelado por watchdog. A");
                    MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog"))
                            .append(HOST).append("\n");
                    return false;
                }
                Long deptID = rsDepto.getLong("department_id");
                String deptDesc = rsDepto.getString("name");

                psMerge_dept.setLong(1, deptID);
                psMerge_dept.setString(2, deptDesc);
                psMerge_dept.addBatch();
                currentDept++;
                // Actualizar progreso gradualmente durante la iteración
                int progress = (currentDept * 25) / (currentDept + 1); // Incremento gradual hasta 25%
                progressBar.setValue(progress);
                MainApp.updateProgressTimestamp(HOST);
                statusMessage = LocaleUtil.getMessage("Procesando departamentos");
            }

            MainApp.updateProgressTimestamp(HOST);
            psMerge_dept.executeLargeBatch();
            connection.commit();
            MainApp.updateProgressTimestamp(HOST);
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    String.format(LocaleUtil.getMessage("Sincronización de departamentos completada. Total departamentos actualizados") + " %d",
                            currentDept));
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    LocaleUtil.getMessage("Comparando productos"));

            // The department filter is applied to both sides. A local product in a selected
            // department whose scale copy sits in another department is therefore treated as
            // missing and merged.
            if (DepartamentosMGV != null && (!DepartamentosMGV.isEmpty())) {
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        LocaleUtil.getMessage("Comparando productos para departamentos") + String.join(",", DepartamentosMGV));
                sqlQueryLocDept = "WITH "
                        + "local_products AS ("
                        + "    SELECT p.product_id, p.erp_code, p.name, p.attribute, p.department_id, "
                        + "           p.description, p.print_used_by_date, p.used_by_date, p.uom_id, "
                        + "           p.ingredients, p.preservation_info, p.extra_field1, p.extra_field2, "
                        + "           p.tare, p.nut_info_set_id "
                        + "    FROM product p"
                        + "    WHERE p.department_id IN (" + String.join(",", DepartamentosMGV) + ")"
                        + "), "
                        + "remote_products AS ("
                        + "    SELECT * FROM dblink("
                        + "'" + sconString + "'::text, "
                        + "'SELECT product_id, erp_code, name, attribute, department_id, "
                        + "         description, print_used_by_date, used_by_date, uom_id, "
                        + "         ingredients, preservation_info, extra_field1, extra_field2, "
                        + "         tare, nut_info_set_id "
                        + "   FROM product "
                        + "   WHERE department_id IN (" + String.join(",", DepartamentosMGV) + ")') "
                        + "    AS d (product_id bigint, erp_code character varying, "
                        + "          name character varying, attribute integer, "
                        + "          department_id bigint, description character varying, "
                        + "          print_used_by_date character(1), used_by_date numeric, "
                        + "          uom_id character varying, ingredients character varying, "
                        + "          preservation_info character varying, extra_field1 character varying, "
                        + "          extra_field2 character varying, tare numeric, "
                        + "          nut_info_set_id character varying)"
                        + ") "
                        + "SELECT l.* "
                        + "FROM local_products l "
                        + "INNER JOIN remote_products r ON l.product_id = r.product_id "
                        + "where (l.erp_code IS DISTINCT FROM r.erp_code "
                        + "OR l.name IS DISTINCT FROM r.name "
                        + "OR l.attribute IS DISTINCT FROM r.attribute "
                        + "OR l.department_id IS DISTINCT FROM r.department_id "
                        + "OR l.description IS DISTINCT FROM r.description "
                        + "OR l.print_used_by_date IS DISTINCT FROM r.print_used_by_date "
                        + "OR l.used_by_date IS DISTINCT FROM r.used_by_date "
                        + "OR l.uom_id IS DISTINCT FROM r.uom_id "
                        + "OR l.tare IS DISTINCT FROM r.tare "
                        + "OR l.extra_field1 IS DISTINCT FROM r.extra_field1 "
                        + "OR l.extra_field2 IS DISTINCT FROM r.extra_field2 "
                        + "OR l.ingredients IS DISTINCT FROM r.ingredients "
                        + "OR l.preservation_info IS DISTINCT FROM r.preservation_info "
                        + "OR l.nut_info_set_id IS DISTINCT FROM r.nut_info_set_id) "
                        + "UNION ALL "
                        + "SELECT l.* FROM local_products l "
                        + "WHERE NOT EXISTS (SELECT 1 FROM remote_products "
                        + " WHERE remote_products.product_id = l.product_id ) ";
            } else {
                sqlQueryLocDept = "WITH "
                        + "local_products AS ("
                        + "    SELECT p.product_id, p.erp_code, p.name, p.attribute, p.department_id, "
                        + "           p.description, p.print_used_by_date, p.used_by_date, p.uom_id, "
                        + "           p.ingredients, p.preservation_info, p.extra_field1, p.extra_field2, "
                        + "           p.tare, p.nut_info_set_id "
                        + "    FROM product p), "
                        + "remote_products AS ("
                        + "    SELECT * FROM dblink("
                        + "'" + sconString + "'::text, "
                        + "'SELECT product_id, erp_code, name, attribute, department_id, "
                        + "         description, print_used_by_date, used_by_date, uom_id, "
                        + "         ingredients, preservation_info, extra_field1, extra_field2, "
                        + "         tare, nut_info_set_id "
                        + "   FROM product ')"
                        + "    AS d (product_id bigint, erp_code character varying, "
                        + "          name character varying, attribute integer, "
                        + "          department_id bigint, description character varying, "
                        + "          print_used_by_date character(1), used_by_date numeric, "
                        + "          uom_id character varying, ingredients character varying, "
                        + "          preservation_info character varying, extra_field1 character varying, "
                        + "          extra_field2 character varying, tare numeric, "
                        + "          nut_info_set_id character varying)"
                        + ") "
                        + "SELECT l.* "
                        + "FROM local_products l "
                        + "INNER JOIN remote_products r ON l.product_id = r.product_id "
                        + "where (l.erp_code IS DISTINCT FROM r.erp_code "
                        + "OR l.name IS DISTINCT FROM r.name "
                        + "OR l.attribute IS DISTINCT FROM r.attribute "
                        + "OR l.department_id IS DISTINCT FROM r.department_id "
                        + "OR l.description IS DISTINCT FROM r.description "
                        + "OR l.print_used_by_date IS DISTINCT FROM r.print_used_by_date "
                        + "OR l.used_by_date IS DISTINCT FROM r.used_by_date "
                        + "OR l.uom_id IS DISTINCT FROM r.uom_id "
                        + "OR l.tare IS DISTINCT FROM r.tare "
                        + "OR l.extra_field1 IS DISTINCT FROM r.extra_field1 "
                        + "OR l.extra_field2 IS DISTINCT FROM r.extra_field2 "
                        + "OR l.ingredients IS DISTINCT FROM r.ingredients "
                        + "OR l.preservation_info IS DISTINCT FROM r.preservation_info "
                        + "OR l.nut_info_set_id IS DISTINCT FROM r.nut_info_set_id) "
                        + "UNION ALL "
                        + "SELECT l.* FROM local_products l "
                        + "WHERE NOT EXISTS (SELECT 1 FROM remote_products "
                        + " WHERE remote_products.product_id = l.product_id ) ";
            }

            MainApp.updateProgressTimestamp(HOST);
            rsProduct = locSt.executeQuery(sqlQueryLocDept);

            MainApp.updateProgressTimestamp(HOST);

            sConnectionSQL = "SELECT mgv_merge_product(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            PreparedStatement psMerge_product = connection.prepareStatement(sConnectionSQL);

            int rsproduct = 0;

            while (rsProduct.next()) {
                if (Thread.currentThread().isInterrupted()) {
                    logger.writeLog(MainApp.ERROR, HOST, "Proceso cancelado por watchdog. B");
                    MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog"))
                            .append(HOST).append("\n");
                    return false;
                }

                psMerge_product.setLong(1, rsProduct.getLong("product_id"));
                psMerge_product.setString(2, rsProduct.getString("erp_code"));
                psMerge_product.setString(3, rsProduct.getString("name"));
                psMerge_product.setInt(4, rsProduct.getInt("attribute"));
                // getLong returns 0 for a NULL department_id, so the merge receives 0 rather than
                // NULL.
                psMerge_product.setLong(5, rsProduct.getLong("department_id"));
                psMerge_product.setString(6, rsProduct.getString("description"));
                psMerge_product.setString(7, rsProduct.getString("print_used_by_date"));
                psMerge_product.setBigDecimal(8, rsProduct.getBigDecimal("used_by_date"));
                psMerge_product.setString(9, rsProduct.getString("uom_id"));
                psMerge_product.setString(10, rsProduct.getString("ingredients"));
                psMerge_product.setString(11, rsProduct.getString("preservation_info"));
                psMerge_product.setString(12, rsProduct.getString("extra_field1"));
                psMerge_product.setString(13, rsProduct.getString("extra_field2"));
                psMerge_product.setBigDecimal(14, rsProduct.getBigDecimal("tare"));
                psMerge_product.setString(15, rsProduct.getString("nut_info_set_id"));
                psMerge_product.addBatch();
                rsproduct++;
                // Actualizar progreso gradualmente durante la iteración
                try {
                    // The divisor counts every local product, but only changed rows are iterated,
                    // so the bar usually stays well below 50. For example, 200 changed of 1000
                    // gives 25 + 5000/1000 = 30.
                    int progress = 25 + (rsproduct * 25) / locProductCount; // Progreso gradual de 25% a 50%
                    progressBar.setValue(progress);
                } catch (Exception e) {
                    // Si el total es cero, usar el valor sin dividir
                    progressBar.setValue(25 + (rsproduct * 25));
                }
                MainApp.updateProgressTimestamp(HOST);
                statusMessage = LocaleUtil.getMessage("Procesando productos") + ": " + rsproduct + "/" + locProductCount;
            }

            statusMessage = LocaleUtil.getMessage("Procesando productos") + ": " + rsproduct + "/" + locProductCount;
            MainApp.updateProgressTimestamp(HOST);
            psMerge_product.executeLargeBatch();
            connection.commit();
            MainApp.updateProgressTimestamp(HOST);
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    String.format(LocaleUtil.getMessage("Sincronización de productos completada. Total productos actualizados") + " %d",
                            rsproduct));

            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    LocaleUtil.getMessage("Comparando precios"));

            MainApp.updateProgressTimestamp(HOST);
            // This count covers the whole local price table and is used only for progress and
            // status text.
            String sqlCountPrecios = "SELECT COUNT(*) as total FROM productprice";
            rs = locSt.executeQuery(sqlCountPrecios);
            MainApp.updateProgressTimestamp(HOST);
            rs.next();
            MainApp.updateProgressTimestamp(HOST);
            int locPreciosCount = rs.getInt("total");
            String sqlQueryPrecios = "";

            if (DepartamentosMGV != null && (!DepartamentosMGV.isEmpty())) {
                // A local price is sent when the scale lacks the same product and version with the
                // same price. A NULL price compares as 0, and the remote value is read as
                // numeric(20,6) before comparing. Prices removed locally are not deleted.
                sqlQueryPrecios = "WITH local_prices AS ("
                        + "    SELECT pp.pricelist_version_id, pp.product_id, pp.pricelist "
                        + "    FROM productprice pp "
                        + "    INNER JOIN product p ON pp.product_id = p.product_id "
                        + "    WHERE p.department_id IN (" + String.join(",", DepartamentosMGV) + ")"
                        + "), "
                        + "remote_prices AS ("
                        + "    SELECT * FROM dblink("
                        + "'" + sconString + "'::text, "
                        + "'SELECT pp.pricelist_version_id, pp.product_id, pp.pricelist "
                        + "   FROM productprice pp "
                        + "   INNER JOIN product p ON pp.product_id = p.product_id "
                        + "   WHERE p.department_id IN (" + String.join(",", DepartamentosMGV) + ")') "
                        + "    AS d (pricelist_version_id character varying(32), "
                        + "          product_id bigint, "
                        + "          pricelist numeric(20,6))"
                        + ") "
                        + "SELECT l.* "
                        + "FROM local_prices l "
                        + "WHERE NOT EXISTS ("
                        + "    SELECT 1 FROM remote_prices r "
                        + "    WHERE r.product_id = l.product_id "
                        + "    AND r.pricelist_version_id = l.pricelist_version_id "
                        + "    AND COALESCE(r.pricelist, 0) = COALESCE(l.pricelist, 0)"
                        + ")";

            } else {
                sqlQueryPrecios = "WITH local_prices AS ("
                        + "    SELECT pricelist_version_id, product_id, pricelist FROM productprice), "
                        + "remote_prices AS ("
                        + "    SELECT * FROM dblink("
                        + "'" + sconString + "'::text, "
                        + "'SELECT pricelist_version_id, product_id, pricelist FROM productprice')"
                        + "    AS d (pricelist_version_id character varying(32), "
                        + "          product_id bigint, "
                        + "          pricelist numeric(20,6))"
                        + ") "
                        + "SELECT l.* "
                        + "FROM local_prices l "
                        + "WHERE NOT EXISTS ("
                        + "    SELECT 1 FROM remote_prices r "
                        + "    WHERE r.product_id = l.product_id "
                        + "    AND r.pricelist_version_id = l.pricelist_version_id "
                        + "    AND COALESCE(r.pricelist, 0) = COALESCE(l.pricelist, 0)"
                        + ")";
            }

            MainApp.updateProgressTimestamp(HOST);
            rsPrecos = locSt.executeQuery(sqlQueryPrecios);

            MainApp.updateProgressTimestamp(HOST);
            sConnectionSQL = "SELECT merge_product_price(?, ?, ?)";
            PreparedStatement psMergePrice = connection.prepareStatement(sConnectionSQL);

            int contadorPrecios = 0;

            while (rsPrecos.next()) {
                if (Thread.currentThread().isInterrupted()) {
                    logger.writeLog(MainApp.ERROR, HOST,
                            "Proceso cancelado por watchdog. C");
                    MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog"))
                            .append(HOST).append("\n");
                    return false;
                }
                String pricelist_version_id = rsPrecos.getString("pricelist_version_id");
                long product_id = rsPrecos.getLong("product_id");
                // getDouble returns 0 for a NULL pricelist, matching the COALESCE(…, 0) used in
                // the comparison.
                double pricelist = rsPrecos.getDouble("pricelist");
                psMergePrice.setString(1, pricelist_version_id);
                psMergePrice.setLong(2, product_id);
                psMergePrice.setDouble(3, pricelist);
                psMergePrice.addBatch();
                contadorPrecios++;
                // Actualizar progreso gradualmente durante la iteración
                try {
                    // locPreciosCount counts every local price row, even when the diff is limited
                    // to the selected departments, so progress here also tends to stop short of
                    // 75.
                    int progress = 50 + (contadorPrecios * 25) / locPreciosCount;
                    progressBar.setValue(progress);
                } catch (Exception e) {
                    progressBar.setValue(50 + (contadorPrecios * 25));
                }
                MainApp.updateProgressTimestamp(HOST);
                statusMessage = LocaleUtil.getMessage("Procesando precios") + ": " + contadorPrecios + "/" + locPreciosCount;
            }

            statusMessage = LocaleUtil.getMessage("Procesando precios") + ": " + contadorPrecios + "/" + locPreciosCount;
            MainApp.updateProgressTimestamp(HOST);
            psMergePrice.executeLargeBatch();
            connection.commit();
            MainApp.updateProgressTimestamp(HOST);
            CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                    String.format(LocaleUtil.getMessage("Sincronización de precios completada. Total precios actualizados") + " %d",
                            contadorPrecios));

            // Nutrition is skipped only in price-only mode without FULL, including when FULL was
            // forced for product deletion.
            if (!bImportOnlyPrice || MainApp.bImportFull) {
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        LocaleUtil.getMessage("Iniciando proceso de información nutricional"));

                locNutSt = con.createStatement();
                MainApp.updateProgressTimestamp(HOST);
                String sqlCountLocalNut = "SELECT COUNT(*) as total FROM nut_info_el_instance";
                rsLocal_Nut_info_el_Instance = locNutSt.executeQuery(sqlCountLocalNut);
                MainApp.updateProgressTimestamp(HOST);
                rsLocal_Nut_info_el_Instance.next();
                MainApp.updateProgressTimestamp(HOST);
                int locNutCount = rsLocal_Nut_info_el_Instance.getInt("total");
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        LocaleUtil.getMessage("Registros en base local") + ": " + locNutCount);

                MainApp.updateProgressTimestamp(HOST);
                String sqlCountRemoteNut = "SELECT COUNT(*) as total FROM nut_info_el_instance";
                rsBal_Nut_info_el_Instance = connection.createStatement().executeQuery(sqlCountRemoteNut);
                MainApp.updateProgressTimestamp(HOST);
                rsBal_Nut_info_el_Instance.next();
                MainApp.updateProgressTimestamp(HOST);
                int remoteNutCount = rsBal_Nut_info_el_Instance.getInt("total");
                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                        LocaleUtil.getMessage("Registros en balanza") + ": " + remoteNutCount);

                statusMessage = "Procesando nutrición: " + remoteNutCount + "/" + locNutCount;

                // The same 5000-row threshold as PricePoint applies here. A gap within it is
                // diffed row by row through dblink, and anything larger goes to
                // syncNutInfoViaFile.
                if (java.lang.Math.abs(locNutCount - remoteNutCount) <= 5000) {
                    String sqlNutInfoComparison = "";
                    if (DepartamentosMGV != null && (!DepartamentosMGV.isEmpty())) {
                        // A nutrition row counts as present only when product_id, value and
                        // pos_row all match on the scale. Changes to alignment, columns or joined
                        // flags alone are not detected. A NULL value or pos_row never compares
                        // equal, so such rows are sent again on every run. Local rows whose
                        // product is missing from the local product table drop out through the
                        // join.
                        sqlNutInfoComparison = "WITH "
                                + "local_nutinfo AS ("
                                + "    SELECT ni.nut_info_set_id, p.product_id, ni.value, ni.hasjoinedrows, "
                                + "           ni.pos_row, ni.pos_rowto, ni.hasjoinedcolumns, "
                                + "           ni.pos_column, ni.pos_columnto, ni.alignment "
                                + "    FROM nut_info_el_instance ni "
                                + "    INNER JOIN product p ON p.product_id = ni.product_id"
                                + "   WHERE p.department_id IN (" + String.join(",", DepartamentosMGV) + ")"
                                + "), "
                                + "remote_nutinfo AS ("
                                + "    SELECT * FROM dblink("
                                + "'" + sconString + "'::text, "
                                + "'SELECT product_id, value, pos_row "
                                + "  FROM nut_info_el_instance') "
                                + "    AS d (product_id int8, value varchar(255), pos_row numeric(2))"
                                + ") "
                                + "SELECT l.* FROM local_nutinfo l "
                                + "WHERE NOT EXISTS ("
                                + "    SELECT 1 FROM remote_nutinfo "
                                + "    WHERE remote_nutinfo.product_id = l.product_id "
                                + "    AND remote_nutinfo.value = l.value "
                                + "    AND remote_nutinfo.pos_row = l.pos_row "
                                + ")";
                    } else {
                        sqlNutInfoComparison = "WITH "
                                + "local_nutinfo AS ("
                                + "    SELECT ni.nut_info_set_id, p.product_id, ni.value, ni.hasjoinedrows, "
                                + "           ni.pos_row, ni.pos_rowto, ni.hasjoinedcolumns, "
                                + "           ni.pos_column, ni.pos_columnto, ni.alignment "
                                + "    FROM nut_info_el_instance ni "
                                + "    JOIN product p ON p.product_id = ni.product_id), "
                                + "remote_nutinfo AS ("
                                + "    SELECT * FROM dblink("
                                + "'" + sconString + "'::text, "
                                + "'SELECT product_id, value, pos_row "
                                + "  FROM nut_info_el_instance') "
                                + "    AS d (product_id int8, value varchar(255), pos_row numeric(2))"
                                + ") "
                                + "SELECT l.* FROM local_nutinfo l "
                                + "WHERE NOT EXISTS ("
                                + "    SELECT 1 FROM remote_nutinfo "
                                + "    WHERE remote_nutinfo.product_id = l.product_id "
                                + "    AND remote_nutinfo.value = l.value "
                                + "    AND remote_nutinfo.pos_row = l.pos_row "
                                + ")";
                    }

                    MainApp.updateProgressTimestamp(HOST);
                    rsNut_info_el_Instance = locSt.executeQuery(sqlNutInfoComparison);
                    MainApp.updateProgressTimestamp(HOST);

                    String sqlCommand_nut = "SELECT mgv_merge_nut_info(?, ?, ?, ?, ?, ?, ?, ?, ?)";
                    psMerge_nut = null;
                    try {
                        psMerge_nut = connection.prepareStatement(sqlCommand_nut);
                        int processedRecords = 0;

                        while (rsNut_info_el_Instance.next()) {
                            if (Thread.currentThread().isInterrupted()) {
                                logger.writeLog(MainApp.ERROR, HOST, "Proceso cancelado por watchdog. D");
                                MainApp.logBuffererror.append("[ERROR] ")
                                        .append(LocaleUtil.getMessage("Proceso cancelado por watchdog")).append(HOST).append("\n");
                                return false;
                            }
                            // The parameter order follows mgv_merge_nut_info, not the SELECT list:
                            // product_id, value, pos_column, nut_info_set_id, alignment, pos_row,
                            // pos_rowto, hasjoinedcolumns, pos_columnto.
                            psMerge_nut.setLong(1, rsNut_info_el_Instance.getLong("product_id"));
                            psMerge_nut.setString(2, rsNut_info_el_Instance.getString("value"));
                            psMerge_nut.setBigDecimal(3, rsNut_info_el_Instance.getBigDecimal("pos_column"));
                            psMerge_nut.setString(4, rsNut_info_el_Instance.getString("nut_info_set_id"));
                            psMerge_nut.setBigDecimal(5, rsNut_info_el_Instance.getBigDecimal("alignment"));
                            psMerge_nut.setBigDecimal(6, rsNut_info_el_Instance.getBigDecimal("pos_row"));
                            psMerge_nut.setBigDecimal(7, rsNut_info_el_Instance.getBigDecimal("pos_rowto"));
                            psMerge_nut.setString(8, rsNut_info_el_Instance.getString("hasjoinedcolumns"));
                            psMerge_nut.setBigDecimal(9, rsNut_info_el_Instance.getBigDecimal("pos_columnto"));
                            psMerge_nut.addBatch();
                            processedRecords++;
                            // Logs progress every 100 queued rows. For example, 250 rows produce
                            // log entries at 100 and 200.
                            if (processedRecords % 100 == 0) { // Log cada 100 registros
                                CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                                        String.format(LocaleUtil.getMessage("Procesados %d registros"), processedRecords));
                            }
                            // Actualizar progreso gradualmente durante la iteración
                            try {
                                int progress = 75 + (processedRecords * 25) / locNutCount; // Progreso gradual de 75% a 100%
                                progressBar.setValue(progress);
                            } catch (Exception e) {
                                // Si el total es cero, usar el valor sin dividir
                                progressBar.setValue(75 + (processedRecords * 25));
                            }
                            MainApp.updateProgressTimestamp(HOST);
                            statusMessage = LocaleUtil.getMessage("Procesando nutrición") + ": " + processedRecords + "/" + locNutCount;
                        }

                        statusMessage = LocaleUtil.getMessage("Procesando nutrición") + ": " + processedRecords + "/" + locNutCount;
                        MainApp.updateProgressTimestamp(HOST);
                        psMerge_nut.executeLargeBatch();
                        connection.commit();
                        MainApp.updateProgressTimestamp(HOST);
                        CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                                String.format(LocaleUtil.getMessage("Sincronización completada. Total registros procesados") + ": %d",
                                        processedRecords));

                        MainApp.updateProgressTimestamp(HOST);
                        // Only logged, to compare the scale's nutrition row count after the merge
                        // with the counts taken before it.
                        ResultSet rsFinalNut = connection.createStatement().executeQuery("SELECT COUNT(*) as total FROM nut_info_el_instance");
                        MainApp.updateProgressTimestamp(HOST);
                        rsFinalNut.next();
                        MainApp.updateProgressTimestamp(HOST);
                        int finalRemoteNutCount = rsFinalNut.getInt("total");
                        CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                                LocaleUtil.getMessage("Registros finales en balanza") + finalRemoteNutCount);

                    } catch (SQLException e) {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, HOST,
                                LocaleUtil.getMessage("Error procesando información nutricional") + e.getMessage());
                        // Rethrown so the outer catch rolls back this stage, marks the run as
                        // failed and sets the sync error exit code.
                        throw e;
                    }
                } else {
                    CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                            LocaleUtil.getMessage("Diferencia de registros detectada, iniciando sincronización via archivo"));
                    statusMessage = LocaleUtil.getMessage("Procesando nutrición") + ": " + remoteNutCount + "/" + locNutCount +
                            " " + LocaleUtil.getMessage("Diferencia de registros detectada, iniciando sincronización via archivo");

                    boolean success = syncNutInfoViaFile(HOST, locNutCount, remoteNutCount,
                            DepartamentosMGV);
                    if (success) {
                        statusMessage = LocaleUtil.getMessage("Procesando nutrición") + ": " + remoteNutCount + "/" + locNutCount +
                                " " + LocaleUtil.getMessage("Sincronización por copy terminada");
                        CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                                LocaleUtil.getMessage("Sincronización por copy terminada"));

                        progressBar.setValue(100);
                        MainApp.updateProgressTimestamp(HOST);
                        statusMessage = LocaleUtil.getMessage("Procesando nutrición") + ": "
                                + (remoteNutCount) + "/" + locNutCount;
                    }
                }
            }

            progressBar.setValue(100);
            connection.commit();
        }

        MainApp.updateProgressTimestamp(HOST);

        // Runs after either branch, PricePoint included, on connections of its own. A failure here
        // is only logged and does not change the returned result.
        if (ConfigProperties.ConfigFile.getDeleteMissingProducts().equals("1")
                && ConfigProperties.ConfigFile.getFiletype() == ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO) {
            statusMessage = LocaleUtil.getMessage("Eliminando productos faltantes...");
            try {
                MainApp.updateProgressTimestamp(HOST);
                // Eliminar de la balanza los productos que ya no existen en la base local
                if (ConfigProperties.ConfigFile.getDeleteMissingProducts().equals("1")
                        && ConfigProperties.ConfigFile.getFiletype() == ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO) {
                    Connection localCon = null;
                    Connection scaleCon = null;
                    try {
                        CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                                LocaleUtil.getMessage("Iniciando eliminación de productos faltantes"));
                        localCon = FileLoader.getCon("127.0.0.1", HOST);
                        scaleCon = FileLoader.getCon(HOST, HOST);
                        MainApp.updateProgressTimestamp(HOST);
                        if (localCon == null || scaleCon == null) {
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, HOST,
                                    LocaleUtil.getMessage("Error en conexiones para eliminación de productos"));
                        } else {
                            Set<Long> localIds = loadProductIds(localCon);
                            // An empty local product set deletes nothing, instead of treating
                            // every scale product as missing.
                            if (localIds.isEmpty()) {
                                CustomLogger.getInstance().writeLog(MainApp.WARNING, HOST,
                                        LocaleUtil.getMessage("No se encontraron productos en localhost"));
                            } else {
                                Set<Long> scaleIds = loadProductIds(scaleCon);
                                // Scale ids minus local ids. For example, scale {1,2,3} and local
                                // {2,3,4} delete only {1}. The department selection does not apply
                                // here, so every scale product absent locally is removed.
                                Set<Long> toDelete = new HashSet<>(scaleIds);
                                toDelete.removeAll(localIds);
                                if (toDelete.isEmpty()) {
                                    CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                                            LocaleUtil.getMessage("No hay productos para eliminar"));
                                } else {
                                    CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                                            String.format(LocaleUtil.getMessage("Se eliminarán %d productos"), toDelete.size()));
                                    MainApp.updateProgressTimestamp(HOST);
                                    deleteProducts(scaleCon, toDelete, HOST);
                                    MainApp.updateProgressTimestamp(HOST);
                                    CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                                            LocaleUtil.getMessage("Eliminación de productos completada"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, HOST,
                                LocaleUtil.getMessage("Error durante eliminación de productos:") + e.getMessage());
                    } finally {
                        try {
                            if (localCon != null) {
                                localCon.close();
                            }
                            if (scaleCon != null) {
                                scaleCon.close();
                            }
                        } catch (SQLException ex) {
                        }
                    }
                }
                MainApp.updateProgressTimestamp(HOST);
            } catch (Exception e) {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, HOST,
                        "Error en eliminación de productos faltantes:" + e.getMessage());
            }
        }

        // Every path that reaches this point stamps the scale's lastupdate row. A failure here is
        // only logged and does not change the result.
        try {
            MainApp.updateProgressTimestamp(HOST);
            SimpleDateFormat lsdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String lastUpdated = lsdf.format(new Date());
            lastUpdated = "IMPORTADOR" + " - " + lastUpdated;
            PreparedStatement setupStmt = connection.prepareStatement("UPDATE setup SET value_string = ? WHERE id='lastupdate'");
            setupStmt.setString(1, lastUpdated);
            setupStmt.execute();
            MainApp.updateProgressTimestamp(HOST);
            setupStmt.close();
            connection.commit();
            MainApp.updateProgressTimestamp(HOST);
            logger.writeLog(MainApp.INFO, HOST, "Timestamp de última actualización actualizado correctamente");
        } catch (Exception e) {
            logger.writeLog(MainApp.ERROR, HOST,
                    "Error al actualizar timestamp de última actualización: " + e.getMessage());
        }
        
        // Puts back the FULL flag saved at the start, undoing the forcing done for product
        // deletion. This line is reached only when no SQLException was thrown.
        MainApp.bImportFull = bImportFullFnc;
        CustomLogger.getInstance().writeLog(MainApp.INFO, HOST,
                LocaleUtil.getMessage("Sincronización completada exitosamente"));
        statusMessage = LocaleUtil.getMessage("Proceso completado");

    } catch (SQLException lbe) {
        bSucess = false;

        try {
            if (connection != null) {
                connection.rollback();
            }

            if (con != null) {
                con.rollback();
            }
        } catch (SQLException ex) {
            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
        }
        CustomLogger.getInstance().writeLog(MainApp.ERROR, HOST, LocaleUtil.getMessage(LocaleUtil.getMessage("Error en la sincronización")) + lbe.getMessage());
        MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Error en la sincronización")).append(lbe.getMessage()).append(HOST).append("\n");
        ExitCodes.exitCode = ExitCodes.syncError; // Update exit code
    } finally {
        // Liberar recursos
        try {
            MainApp.removeFutureForIp(HOST);
            Thread.sleep(100);
        } catch (Exception e) {
            // Ignore
        }
        if (progressTimer != null) {
            progressTimer.stop();
        }
        closeQuietly(rsDepto);
        closeQuietly(rsProduct);
        closeQuietly(rsPrecos);
        closeQuietly(rsNut_info_el_Instance);
        closeQuietly(rs);
        closeQuietly(rsp);
        closeQuietly(rsLocal_Nut_info_el_Instance);
        closeQuietly(rsBal_Nut_info_el_Instance);

        // Cerrar statements de manera segura
        closeQuietly(psMerge_nut);
        closeQuietly(st);
        closeQuietly(locSt);
        closeQuietly(locNutSt);
        closeQuietly(balSt);
        closeQuietly(con);
        closeQuietly(connection);
        FenmeriaDBConnector.closeConection();
    }
    
    return bSucess;
}
    

    public boolean syncNutInfoViaFile(String grupo, int progressSegment, int uploadSegment, List<String> departmentIds) {
        Connection cu = null;
        Session session = null;
        ChannelExec channel = null;
        
        try {
            cu = getCon("127.0.0.1", grupo);
            Statement st = cu.createStatement();
            
            CustomLogger.getInstance().writeLog(MainApp.INFO, grupo, LocaleUtil.getMessage("Iniciando exportación de tabla nutricional a CSV"));
            MainApp.updateProgressTimestamp(grupo);
            
            // Definir la ruta del archivo CSV
            String filePath;
            if (MainApp.isWindows()) {
                filePath = "C:" + File.separator + "FENMERIA" + File.separator + "Importador" + File.separator + "archivo.csv";
            } else {
                filePath = File.separator + "tmp" + File.separator + "archivo.csv";
                Runtime.getRuntime().exec("chmod 777 " + filePath).waitFor();
            }

            String copyCommand;
            
            if (departmentIds != null && !departmentIds.isEmpty()) {
                copyCommand = "COPY (SELECT ni.* FROM public.nut_info_el_instance ni " +
                             "JOIN product p ON p.product_id = ni.product_id " +
                             "WHERE p.department_id IN (" + String.join(",", departmentIds) + ")) " +
                             "TO '" + filePath + "' WITH (FORMAT CSV, HEADER, DELIMITER ',')";
            } else {
                copyCommand = "COPY (SELECT * FROM public.nut_info_el_instance) " +
                             "TO '" + filePath + "' WITH (FORMAT CSV, HEADER, DELIMITER ',')";
            }
            
            MainApp.updateProgressTimestamp(grupo);
            st.execute(copyCommand);
            MainApp.updateProgressTimestamp(grupo);
            
            CustomLogger.getInstance().writeLog(MainApp.INFO, grupo, LocaleUtil.getMessage("Transfiriendo archivo a balanza"));
            
            // Conectar por SFTP y subir el archivo
            JSch jsch = new JSch();
            session = jsch.getSession("root", grupo, 22);

            Properties sshConfig = new Properties();
            sshConfig.put("StrictHostKeyChecking", "no"); // Deshabilitar verificación de host SSH
            session.setConfig(sshConfig);

            jsch.setKnownHosts("/dev/null");

            MainApp.updateProgressTimestamp(grupo);
            session.setPassword(MainApp.pwd);
            session.connect();
            MainApp.updateProgressTimestamp(grupo);

            Channel channel2 = session.openChannel("sftp");
            ChannelSftp channelSftp = (ChannelSftp) channel2;
            channelSftp.connect();
            MainApp.updateProgressTimestamp(grupo);

            String remoteFilePath = "/tmp/archivo.csv";
            channelSftp.put(filePath, remoteFilePath);
            MainApp.updateProgressTimestamp(grupo);

            channelSftp.disconnect();
            channel2.disconnect();
            MainApp.updateProgressTimestamp(grupo);

            // Cambiar los permisos del archivo en la balanza
            channel = (ChannelExec) session.openChannel("exec");
            
            channel.setCommand("chown postgres:postgres /tmp/archivo.csv");
            channel.setCommand("chmod 777 /tmp/archivo.csv");

            channel.connect();
            MainApp.updateProgressTimestamp(grupo);

            channel.getInputStream();
            while (!channel.isClosed()) {
                Thread.sleep(100);
            }

            if (channel.getExitStatus() == 0) {
                CustomLogger.getInstance().writeLog(MainApp.INFO, grupo, LocaleUtil.getMessage("Permisos cambiados exitosamente"));
            } else {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, grupo, LocaleUtil.getMessage("Error cambiando permisos. Exit code") + channel.getExitStatus());
            }
            MainApp.updateProgressTimestamp(grupo);
            channel.disconnect();
            MainApp.updateProgressTimestamp(grupo);
            
            // TRUNCATE de la tabla nut_info_el_instance
            try {
                ProcessBuilder pb;
                if (MainApp.isWindows()) {
                    String psqlPath = ConfigProperties.ConfigFile.getPsqlPath();
                    pb = new ProcessBuilder( psqlPath, "-U", "postgres", "-c", "\"TRUNCATE TABLE nut_info_el_instance\"");
                } else {
                    pb = new ProcessBuilder("psql", "-U", "postgres", "-c", "TRUNCATE TABLE nut_info_el_instance");
                }
                
                pb.environment().put("PGPASSWORD", MainApp.pwd);
                pb.environment().put("PGDATABASE", "cuora");
                pb.environment().put("PGHOST", grupo);
                pb.environment().put("PGPORT", "5432");
                pb.environment().put("PGUSER", "postgres");
                pb.redirectErrorStream(true);
                
                Process process = pb.start();
                MainApp.updateProgressTimestamp(grupo);
                process.waitFor(5, TimeUnit.SECONDS);
                MainApp.updateProgressTimestamp(grupo);
            } catch (Exception e) {
                e.printStackTrace();
            }
          
            CustomLogger.getInstance().writeLog(MainApp.INFO, grupo, LocaleUtil.getMessage("Importando datos en balanza"));
            
            // COPY a la tabla nut_info_el_instance
            try {
                ProcessBuilder pb;
                if (MainApp.isWindows()) {
                    String psqlPath = ConfigProperties.ConfigFile.getPsqlPath();
                    pb = new ProcessBuilder(psqlPath, "-U", "postgres", "-c COPY nut_info_el_instance FROM '/tmp/archivo.csv' WITH (FORMAT CSV, HEADER, DELIMITER ',', NULL '')");
                } else {
                    pb = new ProcessBuilder("psql", "-U", "postgres", "-c COPY nut_info_el_instance FROM '/tmp/archivo.csv' WITH (FORMAT CSV, HEADER, DELIMITER ',', NULL '')");
                }
                
                pb.environment().put("PGPASSWORD", MainApp.pwd);
                pb.environment().put("PGDATABASE", "cuora");
                pb.environment().put("PGHOST", grupo);
                pb.environment().put("PGPORT", "5432");
                pb.environment().put("PGUSER", "postgres");
                pb.redirectErrorStream(true);
                
                Process process = pb.start();
                MainApp.updateProgressTimestamp(grupo);
                process.waitFor(25, TimeUnit.SECONDS);
                MainApp.updateProgressTimestamp(grupo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            return true;
            
        } catch (Exception e) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, grupo, LocaleUtil.getMessage("Error en sincronización via archivo") + " COPY: " + e.getMessage());
            return false;
        } finally {
            try {
                if (channel != null) channel.disconnect();
                if (session != null) session.disconnect();
                if (cu != null) cu.close();
            } catch (Exception e) {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, grupo, LocaleUtil.getMessage("Error cerrando conexiones") + e.getMessage());
            }
        }
    }

    // Método para sincronizar la tabla price_point_product completa
    public boolean syncPricePointViaFile(String grupo, int progressSegment, int uploadSegment, List<String> departmentIds) {
        Connection cu = null;
        Session session = null;
        ChannelExec channel = null;
        
        try {
            cu = getCon("127.0.0.1", grupo);
            Statement st = cu.createStatement();
            
            CustomLogger.getInstance().writeLog(MainApp.INFO, grupo, LocaleUtil.getMessage("Iniciando exportación de tabla price_point_product a CSV"));
            MainApp.updateProgressTimestamp(grupo);
            
            // Definir la ruta del archivo CSV
            String filePath;
            if (MainApp.isWindows()) {
                filePath = "C:" + File.separator + "FENMERIA" + File.separator + "Importador" + File.separator + "price_point.csv";
            } else {
                filePath = File.separator + "tmp" + File.separator + "price_point.csv";
                Runtime.getRuntime().exec("chmod 777 " + filePath).waitFor();
            }

            // Query simple para toda la tabla
            String copyCommand = "COPY (SELECT * FROM public.price_point_product) " +
                                "TO '" + filePath + "' WITH (FORMAT CSV, HEADER, DELIMITER ',')";
            
            MainApp.updateProgressTimestamp(grupo);
            st.execute(copyCommand);
            MainApp.updateProgressTimestamp(grupo);
            
            CustomLogger.getInstance().writeLog(MainApp.INFO, grupo, LocaleUtil.getMessage("Transfiriendo archivo PricePoint a balanza"));
            
            // Conectar por SFTP y subir el archivo
            JSch jsch = new JSch();
            session = jsch.getSession("root", grupo, 22);

            Properties sshConfig = new Properties();

            sshConfig.put("kex", "diffie-hellman-group1-sha1,diffie-hellman-group14-sha1,diffie-hellman-group-exchange-sha1,curve25519-sha256,curve25519-sha256@libssh.org,ecdh-sha2-nistp256,ecdh-sha2-nistp384,ecdh-sha2-nistp521,diffie-hellman-group16-sha512,diffie-hellman-group18-sha512,diffie-hellman-group14-sha256");
            sshConfig.put("server_host_key", "ssh-rsa,ssh-dss,rsa-sha2-512,rsa-sha2-256,ecdsa-sha2-nistp256,ecdsa-sha2-nistp384,ecdsa-sha2-nistp521,ssh-ed25519");
            sshConfig.put("cipher.s2c", "aes128-cbc,aes192-cbc,aes256-cbc,3des-cbc,chacha20-poly1305@openssh.com,aes256-gcm@openssh.com,aes128-gcm@openssh.com,aes256-ctr,aes192-ctr,aes128-ctr");
            sshConfig.put("cipher.c2s", "aes128-cbc,aes192-cbc,aes256-cbc,3des-cbc,chacha20-poly1305@openssh.com,aes256-gcm@openssh.com,aes128-gcm@openssh.com,aes256-ctr,aes192-ctr,aes128-ctr");
            sshConfig.put("mac.s2c", "hmac-md5,hmac-sha1,hmac-sha1-96,hmac-md5-96,umac-128-etm@openssh.com,hmac-sha2-256-etm@openssh.com,hmac-sha2-512-etm@openssh.com,umac-128@openssh.com,hmac-sha2-256,hmac-sha2-512");
            sshConfig.put("mac.c2s", "hmac-md5,hmac-sha1,hmac-sha1-96,hmac-md5-96,umac-128-etm@openssh.com,hmac-sha2-256-etm@openssh.com,hmac-sha2-512-etm@openssh.com,umac-128@openssh.com,hmac-sha2-256,hmac-sha2-512");

            sshConfig.put("StrictHostKeyChecking", "no"); // Deshabilitar verificación de host SSH
            session.setConfig(sshConfig);

            jsch.setKnownHosts("/dev/null");

            session.setTimeout(10000);

            MainApp.updateProgressTimestamp(grupo);
            session.setPassword(MainApp.pwd);
            session.connect();
            MainApp.updateProgressTimestamp(grupo);

            Channel channel2 = session.openChannel("sftp");
            ChannelSftp channelSftp = (ChannelSftp) channel2;
            channelSftp.connect();
            MainApp.updateProgressTimestamp(grupo);

            String remoteFilePath = "/tmp/price_point.csv";
            channelSftp.put(filePath, remoteFilePath);
            MainApp.updateProgressTimestamp(grupo);

            channelSftp.disconnect();
            channel2.disconnect();
            MainApp.updateProgressTimestamp(grupo);

            // Cambiar los permisos del archivo en la balanza
            channel = (ChannelExec) session.openChannel("exec");
            
            channel.setCommand("chown postgres:postgres /tmp/price_point.csv");
            channel.setCommand("chmod 777 /tmp/price_point.csv");

            channel.connect();
            MainApp.updateProgressTimestamp(grupo);

            channel.getInputStream();
            while (!channel.isClosed()) {
                Thread.sleep(100);
            }

            if (channel.getExitStatus() == 0) {
                CustomLogger.getInstance().writeLog(MainApp.INFO, grupo, LocaleUtil.getMessage("Permisos cambiados exitosamente"));
            } else {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, grupo, LocaleUtil.getMessage("Error cambiando permisos. Exit code") + channel.getExitStatus());
            }
            MainApp.updateProgressTimestamp(grupo);
            channel.disconnect();
            
            // TRUNCATE de la tabla price_point_product
            try {
                ProcessBuilder pb;
                if (MainApp.isWindows()) {
                    String psqlPath = ConfigProperties.ConfigFile.getPsqlPath();
                    pb = new ProcessBuilder(psqlPath, "-U", "postgres", "-c", "\"TRUNCATE TABLE price_point_product\"");
                } else {
                    pb = new ProcessBuilder("psql", "-U", "postgres", "-c", "TRUNCATE TABLE price_point_product");
                }
                
                pb.environment().put("PGPASSWORD", MainApp.pwd);
                pb.environment().put("PGDATABASE", "cuora");
                pb.environment().put("PGHOST", grupo);
                pb.environment().put("PGPORT", "5432");
                pb.environment().put("PGUSER", "postgres");
                pb.redirectErrorStream(true);
                
                Process process = pb.start();
                MainApp.updateProgressTimestamp(grupo);
                process.waitFor(5, TimeUnit.SECONDS);
                MainApp.updateProgressTimestamp(grupo);
            } catch (Exception e) {
                e.printStackTrace();
            }
          
            CustomLogger.getInstance().writeLog(MainApp.INFO, grupo, LocaleUtil.getMessage("Importando datos PricePoint en balanza"));
            
            // COPY a la tabla price_point_product
            try {
                ProcessBuilder pb;
                if (MainApp.isWindows()) {
                    String psqlPath = ConfigProperties.ConfigFile.getPsqlPath();
                    pb = new ProcessBuilder(psqlPath, "-U", "postgres", "-c COPY price_point_product FROM '/tmp/price_point.csv' WITH (FORMAT CSV, HEADER, DELIMITER ',', NULL '')");
                } else {
                    pb = new ProcessBuilder("psql", "-U", "postgres", "-c COPY price_point_product FROM '/tmp/price_point.csv' WITH (FORMAT CSV, HEADER, DELIMITER ',', NULL '')");
                }
                
                pb.environment().put("PGPASSWORD", MainApp.pwd);
                pb.environment().put("PGDATABASE", "cuora");
                pb.environment().put("PGHOST", grupo);
                pb.environment().put("PGPORT", "5432");
                pb.environment().put("PGUSER", "postgres");
                pb.redirectErrorStream(true);
                
                Process process = pb.start();
                MainApp.updateProgressTimestamp(grupo);
                process.waitFor(25, TimeUnit.SECONDS);
                MainApp.updateProgressTimestamp(grupo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            return true;
            
        } catch (Exception e) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, grupo, LocaleUtil.getMessage("Error en sincronización PricePoint via archivo") + " COPY: " + e.getMessage());
            return false;
        } finally {
            try {
                if (channel != null) channel.disconnect();
                if (session != null) session.disconnect();
                if (cu != null) cu.close();
            } catch (Exception e) {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, grupo, LocaleUtil.getMessage("Error cerrando conexiones PricePoint") + e.getMessage());
            }
        }
    }

    public boolean syncNutInfoViaFile2(String host, int attempt, int maxAttempts, List<String> idDeptosASincronizar) {
        Connection conOriginal = null;
        Session session = null;

        try {
            // Connection original
            conOriginal = getCon("127.0.0.1", host);
            Statement st = conOriginal.createStatement();
            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Iniciando exportación de tabla nutricional a CSV"));
            String archivo;
            if (MainApp.isWindows()) {
                archivo = "C:" + File.separator + "FENMERIA" + File.separator + "Importador" + File.separator + "archivo.csv";

            } else {
                archivo = File.separator + "tmp" + File.separator + "archivo.csv";
                Process chmod = Runtime.getRuntime().exec("chmod 777 " + archivo);
                chmod.waitFor();

            }

            // Exportar solo registros relacionados a los productos de los departamentos a sincronizar
            String exportQuery;
            if (idDeptosASincronizar != null && !idDeptosASincronizar.isEmpty()) {
                // Exportar solo nutrición de productos de los departamentos seleccionados
                exportQuery = "COPY (SELECT ni.* "
                        + "FROM public.nut_info_el_instance ni "
                        + "JOIN product p ON p.product_id = ni.product_id "
                        + "WHERE p.department_id IN (" + String.join(",", idDeptosASincronizar) + ")) "
                        + "TO '" + archivo + "' WITH (FORMAT CSV, HEADER, DELIMITER ',')";
            } else {
                // Exportar toda la tabla (modo completo) - si idDeptosASincronizar es null o vacía
                exportQuery = "COPY (SELECT * FROM public.nut_info_el_instance) "
                        + "TO '" + archivo + "' WITH (FORMAT CSV, HEADER, DELIMITER ',')";
            }

            MainApp.updateProgressTimestamp(host);
            st.execute(exportQuery);
            MainApp.updateProgressTimestamp(host);

            // Abrir sesión SSH para enviar el archivo por sftp
            JSch jsch = new JSch();
            session = jsch.getSession("root", host, 22);
            session.setPassword(MainApp.pwd);

            Properties config = new Properties();
            config.put("StrictHostKeyChecking", "no");
            session.setConfig(config);
            jsch.setKnownHosts("/dev/null");  // Evita archivos known_hosts

            session.connect();
            MainApp.updateProgressTimestamp(host);

            ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
            sftp.connect();
            sftp.put(archivo, "/tmp/archivo.csv");
            MainApp.updateProgressTimestamp(host);

            ChannelExec channel = (ChannelExec) session.openChannel("exec");
            channel.setCommand("chmod 777 /tmp/archivo.csv && chown postgres:postgres /tmp/archivo.csv");
            channel.connect();
            MainApp.updateProgressTimestamp(host);

            channel.getInputStream();
            while (!channel.isClosed()) {
                Thread.sleep(100);
            }

            int exitCode = channel.getExitStatus();
            if (exitCode == 0) {
                CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Permisos cambiados exitosamente"));
                session.disconnect();
            } else {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Error cambiando permisos. Exit code") + exitCode);
                MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Error cambiando permisos. Exit code")).append(exitCode).append(host).append("\n");
                session.disconnect();
                return false;
            }
            // Ahora con los permisos otorgados, procedemos a realizar el copy
            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Importando datos en balanza"));
            //Borrando todos los datos en la tabla
            try {
                String pgPath = "psql";

                if (MainApp.isWindows()) {
                    pgPath = ConfigProperties.ConfigFile.getPsqlPath();
                    // Truncar tabla
                    ProcessBuilder truncateBuilder = new ProcessBuilder(
                            pgPath, "-U", "postgres", "-c",
                            "\"TRUNCATE TABLE nut_info_el_instance\""
                    );
                    truncateBuilder.environment().put("PGPASSWORD", MainApp.pwd);
                    truncateBuilder.environment().put("PGDATABASE", "cuora");
                    truncateBuilder.environment().put("PGHOST", host);
                    truncateBuilder.environment().put("PGPORT", "5432");
                    truncateBuilder.environment().put("PGUSER", "postgres");
                    truncateBuilder.redirectErrorStream(true);

                    MainApp.updateProgressTimestamp(host);
                    Process truncateProcess = truncateBuilder.start();
                    MainApp.updateProgressTimestamp(host);

                    // Esperar con timeout
                    truncateProcess.waitFor(5, TimeUnit.SECONDS);
                    MainApp.updateProgressTimestamp(host);

                } else {
                    ProcessBuilder truncateBuilder = new ProcessBuilder(
                            pgPath, "-U", "postgres", "-c",
                            "TRUNCATE TABLE nut_info_el_instance"
                    );
                    truncateBuilder.environment().put("PGPASSWORD", MainApp.pwd);
                    truncateBuilder.environment().put("PGDATABASE", "cuora");
                    truncateBuilder.environment().put("PGHOST", host);
                    truncateBuilder.environment().put("PGPORT", "5432");
                    truncateBuilder.environment().put("PGUSER", "postgres");
                    truncateBuilder.redirectErrorStream(true);

                    MainApp.updateProgressTimestamp(host);
                    Process truncateProcess = truncateBuilder.start();
                    MainApp.updateProgressTimestamp(host);

                    // Esperar con timeout
                    truncateProcess.waitFor(5, TimeUnit.SECONDS);
                    MainApp.updateProgressTimestamp(host);

                }

            } catch (Exception truncateEx) {
                truncateEx.printStackTrace();
            }
            MainApp.updateProgressTimestamp(host);
            Connection localCon = getCon(host, host);

            // Comienza el proceso del copy
            // Para COPY con CSV
            PGConnection pgConn = localCon.unwrap(PGConnection.class);
            CopyManager copyManager = new CopyManager((BaseConnection) pgConn);
            MainApp.updateProgressTimestamp(host);

            // Leer el archivo y ejecutar COPY
            try (FileInputStream fis = new FileInputStream(archivo); InputStreamReader isr = new InputStreamReader(fis, StandardCharsets.UTF_8); BufferedReader br = new BufferedReader(isr)) {

                // Importante: Configurar COPY para CSV con HEADER
                long rowsImported = copyManager.copyIn(
                        "COPY nut_info_el_instance FROM STDIN WITH (FORMAT CSV, HEADER, DELIMITER ',', NULL '')",
                        br
                );

                CustomLogger.getInstance().writeLog(MainApp.INFO, host, "Filas importadas: " + rowsImported);
            }

            MainApp.updateProgressTimestamp(host);

            return true;

        } catch (Exception e) {
            if (session != null) {
                session.disconnect();
            }
            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Error en sincronización via archivo") + " COPY: " + e.getMessage());
            MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Error en sincronización via archivo")).append(" COPY: ").append(e.getMessage()).append(host).append("\n");
            return false;
        }
    }

    // Método auxiliar para cerrar recursos de forma segura
    private static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // Loggear pero no fallar
                Logger.getLogger(FileLoader.class.getName()).log(Level.WARNING, LocaleUtil.getMessage("Error cerrando recurso") + e.getMessage());
            }
        }
    }

    private Set<Long> loadProductIds(Connection conDestino) {
        Set<Long> productIds = new HashSet<>();
        String query = "SELECT product_id FROM product";

        try (PreparedStatement ps = conDestino.prepareStatement(query); ResultSet rs = ps.executeQuery()) {

            while (rs.next()) {
                productIds.add(rs.getLong("product_id"));
            }

        } catch (SQLException e) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, "database", "Error obteniendo productos de base de datos: " + e.getMessage());
        }

        return productIds;
    }

    private void deleteProducts(Connection conDestino, Set<Long> productIds, String ip) {
        String deleteQuery = "SELECT delete_plu(?)";
        int deleted = 0;
        int errors = 0;

        try {
            // Desactivar autocommit para confirmar cada eliminación manualmente
            conDestino.setAutoCommit(false);

            try (PreparedStatement deletePs = conDestino.prepareStatement(deleteQuery)) {

                for (Long productId : productIds) {
                    try {

                        deletePs.setLong(1, productId);
                        deletePs.executeQuery();

                        deleted++;

                        // Mostrar progreso cada 100 eliminaciones
                        if (deleted % 100 == 0) {
                            CustomLogger.getInstance().writeLog(MainApp.INFO, ip, String.format("Eliminados %d de %d productos", deleted, productIds.size()));
                        }

                    } catch (SQLException e) {
                        errors++;

                        // Manejar específicamente el error "close sales"
                        if (e.getMessage().contains("close sales")) {
                            CustomLogger.getInstance().writeLog(MainApp.WARNING, ip, String.format("No se puede eliminar producto %d - tiene ventas asociadas", productId));
                        } else {
                            CustomLogger.getInstance().writeLog(MainApp.WARNING, ip, String.format("Error eliminando producto %d: %s", productId, e.getMessage()));
                        }

                    }
                    conDestino.commit();
                }

            }

            CustomLogger.getInstance().writeLog(MainApp.INFO, ip,
                    String.format("Proceso completado - Eliminados: %d, Errores: %d de %d productos totales",
                            deleted, errors, productIds.size()));

        } catch (SQLException e) {
            // Rollback en caso de error grave
            try {
                conDestino.rollback();
            } catch (SQLException rollbackEx) {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, ip, "Error en rollback: " + rollbackEx.getMessage());
            }
            CustomLogger.getInstance().writeLog(MainApp.ERROR, ip, "Error en transacción de eliminación: " + e.getMessage());
            throw new RuntimeException(e);

        }
    }

    /**
     * Carga los departamentos desde el archivo de novedades y desde la base de datos.
     *
     * @return Lista de departamentos encontrados (por archivo y consulta a BD).
     */
    public static List<FenmeriaDBConnector.FenmeriaDepto> loadDeptosFromFileAndDB() {
        List<FenmeriaDBConnector.FenmeriaDepto> deptos = new ArrayList<>();
        Set<String> depIds = new TreeSet<>();

        // Lista para almacenar los archivos encontrados
        List<String> dptFiles = new ArrayList<>();

        File file;

        // Verifica si el archivo configurado existe
        if (!ConfigProperties.ConfigFile.getFilePathNovedades().trim().isEmpty()) {
            file = new File(ConfigProperties.ConfigFile.getFilePathNovedades());
            if (file.exists()) {
                dptFiles.add(ConfigProperties.ConfigFile.getFilePathNovedades());
            }
        }

        // Leer los archivos encontrados
        for (String filePath : dptFiles) {
            try {
                String detectedCharset = CharsetDetector.detectCharset(filePath);
                if (detectedCharset == null) {
                    detectedCharset = "ISO_8859_1";
                }

                try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), Charset.forName(detectedCharset)))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        if (!line.trim().isEmpty()) {
                            String departmentIdStr = line.substring(0, Math.min(2, line.length())).trim();
                            if (departmentIdStr.matches("\\d+")) {
                                depIds.add(departmentIdStr);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.WARNING, "Error procesando archivo " + filePath, e);
            }
        }

        // Consulta a la base de datos local
        Map<Long, String> nombresDepartamentos = new HashMap<>();
        Connection conDestino = getCon("127.0.0.1", "127.0.0.1");
        if (conDestino != null) {
            try {
                PreparedStatement ps = conDestino.prepareStatement("SELECT department_id, name FROM department ORDER BY department_id");
                ResultSet rs = ps.executeQuery();

                while (rs.next()) {

                    nombresDepartamentos.put(rs.getLong("department_id"), rs.getString("name"));
                }
                rs.close();
                ps.close();

            } catch (Exception e) {

                Logger.getLogger(ChooseDevices.class
                        .getName()).log(Level.SEVERE, null, e);
                e.printStackTrace();
            } finally {
                try {
                    conDestino.close();
                } catch (SQLException ex) {
                    Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        for (String id : depIds) {
            try {
                long longId = Long.parseLong(id);
                String name = nombresDepartamentos.containsKey(longId)
                        ? nombresDepartamentos.get(longId)
                        : "Seccion " + longId;
                deptos.add(new FenmeriaDBConnector.FenmeriaDepto(Math.toIntExact(longId), name));
            } catch (NumberFormatException | ArithmeticException e) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.WARNING, "Error al procesar ID de departamento: " + id, e);
            }
        }

        // Ordenar por ID
        deptos.sort(Comparator.comparing(FenmeriaDBConnector.FenmeriaDepto::getId));
        return deptos;
    }


    /**
     * Imports a '¬'-separated ISO-8859-1 file into the target database through the merge_*
     * functions, optionally mirroring each product to Qendra. progressBar and timeLabel are used
     * without null checks. Returns false on any error inside the loop.
     */
    public boolean loadCSVIntellibuild(String fileName, String entryName, boolean inComment, String opcion, boolean existProduct) {
        boolean resultado = true;
        String[] nextLine;
        CSVReader csvReader = null;

        // A missing connection is only logged and flagged in the exit code; execution continues.
        if (connection == null) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));
            ExitCodes.exitCode = ExitCodes.invalidConnection;
        }
        try {
            CustomLogger.getInstance().writeLog(MainApp.INFO, opcion, LocaleUtil.getMessage("Inicio importando el archivo:") + fileName);
            // Fields are separated by the '¬' character
            csvReader = new CSVReader(new InputStreamReader(new FileInputStream(fileName), "ISO-8859-1"), (char) 172, '\'', 0);

        } catch (Exception e) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, "Importando el archivo: " + fileName + ": " + e.toString());
            ExitCodes.exitCode = ExitCodes.fileError;
        }
        Connection pgconn = this.connection;
        QendraHandler qh2= new QendraHandler();
        // Qendra is opened from the configured path, or the default install path if configured so.
        // A missing driver is only logged.
        if(ConfigProperties.ConfigFile.useQendra()){
            if(!ConfigProperties.ConfigFile.useQendraDefPath()){
                try {
                qh2.connectDB(ConfigProperties.ConfigFile.getQendraPath());
                } catch (ClassNotFoundException ex) {
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, " se encuentra el archivo: " + ConfigProperties.ConfigFile.getQendraPath() + "\n Con error: " + ex.toString());
                }
            }else{
                try {
                qh2.connectDB("C:\\Program Files\\Qendra\\qendra.fdb");
                } catch (ClassNotFoundException ex) { 
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, "No se encuentra el archivo: C:\\Program Files\\Qendra\\qendra.fdb\n Con error: " + ex.toString());
                }
            }
        }
        PreparedStatement depInsert = null,
            
                prodInsert = null,
                prodCheck = null,
                pricInsert = null,
                lat_infInsert = null;
        int lineNo = 0;

        CsvProductRow prodRow = new CsvProductRow();
        try {
            pgconn.setAutoCommit(false);
            String sql = "select merge_department(${values})";
            // The number of placeholders must match the parameters set by the row's insert
            // methods: 2 for department, 13 for product, 4 for price and 6 for nutrition.
            depInsert = pgconn.prepareStatement(sql.replaceFirst("\\$\\{values\\}", "?,?"));

            sql = "select merge_product(${values})";
            String sql2 = "select 1 from product where product_id = ${values}";
            prodInsert = pgconn.prepareStatement(sql.replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?,?,?,?,?,?,?"));

            prodCheck = pgconn.prepareStatement(sql2.replaceFirst("\\$\\{values\\}", "?"));

            sql = "select merge_product_price(${values})";
            pricInsert = pgconn.prepareStatement(sql.replaceFirst("\\$\\{values\\}", "?,?,?,?"));

            sql = "select merge_nut_info(${values})";
            lat_infInsert = pgconn.prepareStatement(sql.replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?"));

            // The file is read a second time only to count lines. A 101-line file gives a maximum
            // of 100.
            progressBar.setMaximum((int) (Files.lines(Paths.get(fileName), StandardCharsets.ISO_8859_1).count()-1));
            DateTime hora = new DateTime();
            while ((nextLine = csvReader.readNext()) != null) {
                Duration dura= new Duration(hora, DateTime.now());
                String linea ="";
                // Fields are joined back into one string with no separator, so parseLine sees the
                // record as a single line; for example, fields "12" and "AB" become "12AB".
                for(String t:nextLine){
                    linea+=t;
                }
                lineNo++;
                progressBar.setValue(lineNo);
                // Seconds are taken modulo 60 next to whole minutes; 125 seconds shows as 2 min
                // and 5 seg.
                timeLabel.setText(LocaleUtil.getMessage("Tiempo:")+ dura.getStandardMinutes() + LocaleUtil.getMessage("min")+ dura.getStandardSeconds()%60 + LocaleUtil.getMessage("seg"));
                // Lines that parseLine rejects are skipped but still advance lineNo and the
                // progress bar.
                if (prodRow.parseLine(linea)) {
                    boolean insert = false;
                    
                    // With existProduct set, a product already in the table gets only its price
                    // merged. Department, product and nutrition rows are merged only for new
                    // products.
                    if (existProduct) {

                        prodCheck.setLong(1, prodRow.productId);

                        ResultSet rs_check = prodCheck.executeQuery();
                        if (rs_check.next()) {

                            prodRow.insertPriceRow(pricInsert);

                        } else {
                            insert = true;
                        }
                    } else {
                        insert = true;
                    }

                    if (insert) {
                        prodRow.insertDepartmentRow(depInsert);
                        prodRow.insertProductRow(prodInsert);
                        prodRow.insertPriceRow(pricInsert);
                        prodRow.insertNutritionRow(lat_infInsert);
                    }
                    // Each parsed line is committed on its own. A later failure rolls back only
                    // the current line, and earlier lines stay in the database.
                    pgconn.commit();
                    if(ConfigProperties.ConfigFile.useQendra()){
                        // The Qendra copy is written after the commit, so a Qendra failure cannot
                        // undo the row already committed to the main database.
                        qh2.InsertProduct(prodRow, prodRow.productId);
                    }
                    // The same row object is reused for every line, so it is reset to keep values
                    // from one line out of the next.
                    prodRow.reset();
                }
            }
        } catch (SQLException e) {
            // SQL errors and other errors set different exit codes; only the second kind reports
            // the line number.
            resultado = false;
            try {
                pgconn.rollback();
            } catch (SQLException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
            CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, "En la importación: " + e.toString());
            ExitCodes.exitCode = ExitCodes.sqlError;

        } catch (Exception e) {
            resultado = false;
            try {
                pgconn.rollback();
            } catch (SQLException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
            CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, "Al leer la línea: " + lineNo
                + " Mensaje: " + e.toString());
            ExitCodes.exitCode = ExitCodes.lineError;
        } finally {
            try {

                if (depInsert != null) {
                    depInsert.close();
                }

                if (prodCheck != null) {
                    prodCheck.close();
                }
                if (prodInsert != null) {
                    prodInsert.close();
                }
                if (pricInsert != null) {
                    pricInsert.close();
                }
                if (lat_infInsert != null) {
                    lat_infInsert.close();
                }
                if (pgconn != null) {
                    pgconn.close();
                }
                if (connection != null) {
                    connection.close();
                }
                csvReader.close();
                // The connection is dropped after every run, so each call needs a new connection
                // set beforehand.
                this.connection = null;
            } catch (Exception ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return (resultado);

    }

    /**
     * Despite the name, this reads products from an external database chosen by configuration, not
     * from a file. For Firebird, fileName is the database path.
     */
    public boolean loadCSVPVMex(String fileName, 
        String entryName, 
        boolean inComment, 
        String opcion,
        boolean existProduct) {

        boolean resultado = true;
        Connection importConn;
        if (connection == null) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));
        }

        try {
            CustomLogger.getInstance().writeLog(MainApp.INFO,opcion, LocaleUtil.getMessage("Inicio importando el archivo:") + fileName);
            
            String connectionUrl = "";
            if (ConfigProperties.ConfigFile.getImportDBType().equals(ConfigProperties.ConfigFile.DBType.FIREBIRD)) {
                connectionUrl = "jdbc:firebirdsql://" + ConfigProperties.ConfigFile.getImportDBIP() + ":" + ConfigProperties.ConfigFile.getImportDBPort() + "/" + fileName;
                Class.forName("org.firebirdsql.jdbc.FBDriver");
            } else if (ConfigProperties.ConfigFile.getImportDBType().equals(ConfigProperties.ConfigFile.DBType.POSTGRESQL)) {
                connectionUrl = "jdbc:postgresql://" + ConfigProperties.ConfigFile.getImportDBIP() + ":" + ConfigProperties.ConfigFile.getImportDBPort() + "/" + ConfigProperties.ConfigFile.getImportDBName();
                Class.forName("org.postgresql.Driver");
            } else if (ConfigProperties.ConfigFile.getImportDBType().equals(ConfigProperties.ConfigFile.DBType.SQLSERVER)) {
                connectionUrl = "jdbc:sqlserver://" + ConfigProperties.ConfigFile.getImportDBIP() + ":" + ConfigProperties.ConfigFile.getImportDBPort() + ";";
                Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
            } else if (ConfigProperties.ConfigFile.getImportDBType().equals(ConfigProperties.ConfigFile.DBType.MySQL)) {
                connectionUrl = "jdbc:mysql://" + ConfigProperties.ConfigFile.getImportDBIP() + ":" + ConfigProperties.ConfigFile.getImportDBPort() + "/" + ConfigProperties.ConfigFile.getImportDBName();
                Class.forName("com.mysql.jdbc.Driver");
            } else if (ConfigProperties.ConfigFile.getImportDBType().equals(ConfigProperties.ConfigFile.DBType.SQLITE)) {
                connectionUrl = "jdbc:firebirdsql://" + fileName;
                Class.forName("org.sqlite.jdbc");
            }

            // If no branch matched, the URL stays empty, no driver accepts it, and the method logs
            // and returns false.
            Driver driver = DriverManager.getDriver(connectionUrl);
            Properties props = new Properties();
            props.put("user", ConfigProperties.ConfigFile.getImportDBUser());
            props.put("password", ConfigProperties.ConfigFile.getImportDBPass());

            importConn = driver.connect(connectionUrl, props);
            
            System.out.println("Connection established.");
        } catch (Exception e) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, "Importando desde la DB, IP: " + ConfigProperties.ConfigFile.getImportDBIP()
                + ", Port: " + ConfigProperties.ConfigFile.getImportDBPort()
                + ", DB: " + ConfigProperties.ConfigFile.getImportDBName()
                + ", User: " + ConfigProperties.ConfigFile.getImportDBUser()
                + "....\r\n Con error: " + e.toString());
            return false;
        }
        int lineNo = 0;

        ProductRecord prodRow = new ProductRecord();

        PreparedStatement depInsert = null;
        PreparedStatement prodInsert = null;
        PreparedStatement prodCheck = null;
        PreparedStatement pricInsert = null;
        PreparedStatement lat_infInsert = null;
        PreparedStatement remove_lat_infInd = null;
        ResultSet rs = null;
        Statement statement = null;

        Connection conn = this.connection;
        try {
            conn.setAutoCommit(false);
            String sql = "select merge_department(${values})";
            depInsert = conn.prepareStatement(sql.replaceFirst("\\$\\{values\\}", "?,?"));

            sql = "select merge_product(${values})";
            String sql2 = "select 1 from product where product_id = ${values}";
            prodInsert = conn.prepareStatement(sql.replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"));

            prodCheck = conn.prepareStatement(sql2.replaceFirst("\\$\\{values\\}", "?"));

            sql = "select merge_product_price(${values})";
            pricInsert = conn.prepareStatement(sql.replaceFirst("\\$\\{values\\}", "?,?,?,?"));

            sql = "select merge_nut_info(${values})";
            lat_infInsert = conn.prepareStatement(sql.replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?"));

            remove_lat_infInd = conn.prepareStatement("UPDATE product SET nut_info_set_id=null WHERE product_id=?");

            // Returning here still runs finally, which closes the target connection.
            if (importConn == null) {
                return false;
            }

            // A scrollable result set is needed so that last() and beforeFirst() can count the
            // rows before the loop walks them.
            statement = importConn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            rs = statement.executeQuery(ConfigProperties.ConfigFile.getImportDBQuery());

            // An empty result is treated as a failure: the method logs and returns false, and
            // finally still closes the target connection.
            if (!rs.last()) {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, "No se pudo obtener la cantidad productos a importar");
                return false;
            }
            progressBar.setMaximum(rs.getRow());
            rs.beforeFirst();
            DateTime hora = new DateTime();
            while (rs.next()) {
                
                Duration dura= new Duration(hora, DateTime.now());
                lineNo++;
                progressBar.setValue(lineNo);
                timeLabel.setText(LocaleUtil.getMessage("Tiempo:")+ dura.getStandardMinutes() + LocaleUtil.getMessage("min")+ dura.getStandardSeconds()%60 + LocaleUtil.getMessage("seg"));
                
                // Codes are trimmed and parsed as long. A non-numeric code throws and rolls back
                // the whole run, because nothing is committed inside the loop.
                prodRow.code = Long.parseLong(rs.getString("codigo").trim());
                prodRow.description = rs.getString("descripcion").trim();
                // Column 6 is read by position. "N" maps to 'P' and any other value maps to 'U'.
                prodRow.saleType = ("N".equals(rs.getString(6).trim())) ? 'P' : 'U';
                // Prices arrive in hundredths; "1250" becomes 12.5.
                prodRow.price = Double.parseDouble(rs.getString("pventa").trim()) / 100;
                
                boolean insert = false;
                if (existProduct) {

                    prodCheck.setLong(1, prodRow.code);

                    ResultSet rs_check = prodCheck.executeQuery();
                    if (rs_check.next()) {

                        prodRow.insertPriceRows(pricInsert);

                    } else {
                        insert = true;
                    }
                } else {
                    insert = true;
                }
                if (insert) {
                    prodRow.insertSectionRow(depInsert);
                    prodRow.insertMainRow(prodInsert, opcion);
                    prodRow.insertPriceRows(pricInsert);
                    prodRow.insertNutritionRows(lat_infInsert);
                }
                // A nutrition level of 0 clears the product's nutrition link on both the insert
                // path and the price-only path.
                if (prodRow.nutritionLevel == 0) {
                    remove_lat_infInd.setLong(1, prodRow.code);
                    remove_lat_infInd.execute();
                }

                prodRow.reset();
            }

            // Products, then prices, then nutrition are flushed and committed one after another. A
            // failure in a later flush rolls back only what came after the last commit.
            prodInsert.executeLargeBatch(); // insert remaining records
            conn.commit();
            pricInsert.executeLargeBatch(); // insert remaining records
            conn.commit();
            lat_infInsert.executeLargeBatch(); // insert remaining records
            conn.commit();

        } catch (SQLException e) {
            resultado = false;
            try {
                conn.rollback();
            } catch (SQLException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
            CustomLogger.getInstance().writeLog(MainApp.ERROR, opcion, "En la importación: " + e.toString());

        } catch (Exception e) {
            resultado = false;
            try {
                conn.rollback();
            } catch (SQLException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
            CustomLogger.getInstance().writeLog(MainApp.ERROR,opcion, "Al leer la línea: " + lineNo
                + " Mensaje: " + e.toString());

        } finally {
            try {
                if (conn != null) {
                    // conn and connection are the same object; the field is nulled so the next
                    // call needs a new connection.
                    conn.close();
                    connection.close();
                    connection = null;
                }
            } catch (SQLException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return resultado;
    }

    public static HashMap<String, String> getMap_label_format() {
        return map_label_format;
    }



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
      throw rethrowUnchecked(ex);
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
      // merge_department and merge_group share this placeholder list. COTO, DIGI, SDR, BIZERBA, MT8450 and ANONIMA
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
          values = "?,?";
          break;
        case SICAR:
          values = "?";
          break;
        case DIBAL:
          values = "?";
          break;
        case MT8450:
          values = "?,?";
          break;
        case ANONIMA:
          values = "?,?";
          break;
      }

      // Both statements get the same arity, so insertSectionRow and insertGroupRow must bind the same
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

      // merge_product arity per file type: ANONIMA and FENMERIA 17, COTO 14, MT8450 15, SYSTELRDC429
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
        values = "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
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
            lineOK = productRecord.parseDelimitedLine(line);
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
            lineOK = productRecord.parsePipeLine(line);
            break;
          case DIGI: {
            // Parsing errors here (too few fields, a non-numeric id or price) are thrown out of
            // the loop into the outer catch. That catch rolls back the current line and ends the
            // whole import with false, instead of logging the line as malformed. Price is in
            // cents, so "1250" becomes 12.50. Unit code "4" maps to 'P' and anything else to 'U'.
            // An empty or non-positive shelf-life column leaves enabled false.
            String[] fields = line.split("\\|");
            productRecord.code = Long.parseLong(fields[0]);
            productRecord.description = fields[2].trim();
            productRecord.saleType = "4".equals(fields[3].trim()) ? 'P' : 'U';
            productRecord.price = Double.parseDouble(fields[4].trim()) / 100.0;
            productRecord.enabled = !fields[5].trim().isEmpty();
            if (productRecord.enabled) {
              productRecord.units = Integer.parseInt(fields[5].trim());
              productRecord.enabled = productRecord.units > 0;
            }
            productRecord.sectionCode = Integer.parseInt(fields[7].trim());
            productRecord.altCode = fields[6].trim();
            productRecord.hasLabel = "Y";
            productRecord.productLines = fields[8].trim() + " " + fields[9].trim() + " " + fields[10].trim() + " "
                + fields[11].trim() + " " + fields[12].trim() + " " + fields[13].trim() + " "
                + fields[14].trim();
            productRecord.productLines = productRecord.productLines.replace("      ", "") + " ";
            productRecord.category = fields[15].trim().replace("      ", "") + " ";
            // A line with exactly 16 fields has no nutrition data. split drops trailing empty
            // strings, so empty nutrition columns at the end of a line count as absent.
            if (fields.length <= 16) {
              productRecord.nutritionLevel = 0;
              lineOK = true;
            } else {
              productRecord.nutritionLevel = 1;
              productRecord.portionType = "3";  //Es una sola porcion
              // These fields are appended to their current value. The reset() after each merged
              // line is what keeps one product's values from carrying into the next.
              productRecord.portionText = productRecord.portionText + fields[16].trim();
              // Valor y porcentaje de cada nutriente, en pares de columnas; la línea es válida si trae los ocho pares
              if (fields.length > 17) {
                productRecord.energyText = productRecord.energyText + fields[17].trim();
                productRecord.energyPctText = productRecord.energyPctText + fields[18].trim() + "%";
              }
              if (fields.length > 19) {
                productRecord.carbsText = productRecord.carbsText + fields[19].trim();
                productRecord.carbsPctText = productRecord.carbsPctText + fields[20].trim() + "%";
              }
              if (fields.length > 21) {
                productRecord.proteinText = productRecord.proteinText + fields[21].trim();
                productRecord.proteinPctText = productRecord.proteinPctText + fields[22].trim() + "%";
              }
              if (fields.length > 23) {
                productRecord.fatText = productRecord.fatText + fields[23].trim();
                productRecord.fatPctText = productRecord.fatPctText + fields[24].trim() + "%";
              }
              if (fields.length > 25) {
                productRecord.saturatedFatText = productRecord.saturatedFatText + fields[25].trim();
                productRecord.saturatedFatPctText = productRecord.saturatedFatPctText + fields[26].trim() + "%";
              }
              if (fields.length > 27) {
                productRecord.transFatText = productRecord.transFatText + fields[27].trim();
                productRecord.transFatPctText = productRecord.transFatPctText + fields[28].trim() + "%";
              }
              if (fields.length > 29) {
                productRecord.fiberText = productRecord.fiberText + fields[29].trim();
                productRecord.fiberPctText = productRecord.fiberPctText + fields[30].trim() + "%";
              }
              if (fields.length > 31) {
                productRecord.sodiumText = productRecord.sodiumText + fields[31].trim();
                productRecord.sodiumPctText = productRecord.sodiumPctText + fields[32].trim() + "%";
                lineOK = true;
              }
            }
            break;
          }
          case SDR:
            lineOK = productRecord.parsePipeLineV2(line);
            break;
          case SYSTELRDC429:
            lineOK = csvProductRow.parse(line);
            break;
          case BIZERBA:
            // Registro de ancho fijo de 70 caracteres
            if (line.length() == 70) {
              productRecord.code = Long.parseLong(line.substring(0, 3));
              productRecord.altCode = line.substring(0, 3);
              productRecord.description = line.substring(3, 53);
              productRecord.saleType = "1".equals(line.substring(53, 54)) ? 'U' : 'P';
              productRecord.price = Float.parseFloat(line.substring(54, 58) + '.' + line.substring(58, 60));
              productRecord.visible = "0".equals(line.substring(60, 61)) ? 'Y' : 'N';
              productRecord.hasLabel = "Y";
              productRecord.labelText = line.substring(61, 69);
              productRecord.sectionCode = Integer.parseInt(line.substring(69, 70));
              lineOK = true;
            }
            break;
          case SICAR: {
            // Single quotes are stripped before splitting on ';'. Columns 8 to 13 give three
            // price-range pairs, and the name is capped at 56 characters. The unit is 'P' (weighed) when
            // column 20 starts with 'S', otherwise 'U'. An empty column 20 or a non-numeric price
            // throws and aborts the import.
            String[] fields = line.replace("'", "").split("\\;");
            if (fields.length >= 22 && Utils.isNumeric(fields[0])) {
              productRecord.code = Long.parseLong(fields[0]);
              productRecord.description = fields[2].trim();
              if (productRecord.description.length() > 56) {
                productRecord.description = productRecord.description.substring(0, 56);
              }
              productRecord.sectionName = fields[17];
              productRecord.price = Double.parseDouble(fields[7]);
              productRecord.priceRanges.add(new Pair(Double.parseDouble(fields[8]), Double.parseDouble(fields[9])));
              productRecord.priceRanges.add(new Pair(Double.parseDouble(fields[10]), Double.parseDouble(fields[11])));
              productRecord.priceRanges.add(new Pair(Double.parseDouble(fields[12]), Double.parseDouble(fields[13])));
              productRecord.sectionName = fields[17];
              productRecord.saleType = fields[20].toCharArray()[0] == 'S' ? 'P' : 'U';
              lineOK = true;
            }
            break;
          }
          case MT8450:
            lineOK = productRecord.parseFixedWidthLine(line);
            break;
          case ANONIMA:
            lineOK = productRecord.parseCompactLine(line);
            break;
        }

        //Procesar
        if (lineOK) {
          // In price-only mode an existing product gets just its price merged. A product not yet
          // in the table goes through the full department, group, product, price and nutrition
          // merge.
          if (actualizarPrecio) {
            pEmP.setLong(1, productRecord.code);
            result = pEmP.executeQuery();
            if (!result.next()) {   //El producto No existe.
              productRecord.insertSectionRow(mDPmD);
              switch (fileType) {
                case FENMERIA:
                  // For FENMERIA the department id is looked up by upper-cased, trimmed name after
                  // the merge. If no row matches, the parsed id is kept, whereas a missing group
                  // sets group_id to 0. sectionName and groupName must be non-null here.
                  mDsmD.setString(1, productRecord.sectionName.toUpperCase().trim());
                  result = mDsmD.executeQuery();
                  if (result.next()) {
                    productRecord.sectionCode = result.getInt("department_id");
                  }
                  break;
              }
              productRecord.insertGroupRow(mGPmG);
              switch (fileType) {
                case FENMERIA:
                  mGSmG.setString(1, productRecord.groupName.toUpperCase().trim());
                  result = mGSmG.executeQuery();
                  if (result.next()) {
                    productRecord.groupCode = result.getInt("group_id");
                  } else {
                    productRecord.groupCode = 0;
                  }
                  break;
              }
              productRecord.insertMainRow(mPmP, supermercadoNombre);
              productRecord.insertPriceRows(mIPmI);
              productRecord.insertNutritionRows(mNImNI);
            } else {
              productRecord.insertPriceRows(mIPmI);
            }

          } else { //SI NO ACTUALIZA SOLO EL PRECIO Y ES UNA IMPORTACIÓN COMPLETA
            switch (fileType) {
              // COTO runs the nut_info_set_id updates immediately, while the default branch queues
              // them as batches.
              case COTO:
                //Merge el departemento
                productRecord.insertSectionRow(mDPmD);
                //Grabar el producto (sin grupos).
                productRecord.insertMainRow(mPmP, supermercadoNombre);
                mPmP.executeLargeBatch();
                //Merge precio
                productRecord.insertPriceRows(mIPmI);
                //Clear and merge NUT_INFO
                productRecord.insertNutritionRowsFull(mNImNI);
                if (productRecord.nutritionLevel == 0) {   //Sin información nutricional.
                  cNINSII.setLong(1, productRecord.code);
                  cNINSII.execute();
                } else {
                  sNINSII.setString(1, productRecord.portionType);
                  sNINSII.setLong(2, productRecord.code);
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
                productRecord.insertSectionRow(mDPmD);
                switch (fileType) {
                  case FENMERIA:
                    mDsmD.setString(1, productRecord.sectionName.toUpperCase().trim());
                    result = mDsmD.executeQuery();
                    if (result.next()) {
                      productRecord.sectionCode = result.getInt("department_id");
                    }
                    break;
                }
                // Merge el grupo
                productRecord.insertGroupRow(mGPmG);
                switch (fileType) {
                  case FENMERIA:
                    mGSmG.setString(1, productRecord.groupName.toUpperCase().trim());
                    result = mGSmG.executeQuery();
                    if (result.next()) {
                      productRecord.groupCode = result.getInt("group_id");
                    } else {
                      productRecord.groupCode = 0;
                    }
                    break;
                }
                //Grabar el producto.
                productRecord.insertMainRow(mPmP, supermercadoNombre);
                //Merge precio
                productRecord.insertPriceRows(mIPmI);

                if (productRecord.nutritionLevel == 0) {   //Sin información nutricional.
                  cNINSII.setLong(1, productRecord.code);
                  cNINSII.addBatch();
                } else {

                  sNINSII.setString(1, productRecord.portionType);
                  sNINSII.setLong(2, productRecord.code);
                  sNINSII.addBatch();

                  // Set id "3" merges the full nutrition data and "1" the basic data. Any other id
                  // only sets the reference. portionType must be non-null whenever nutritionLevel is
                  // not 0.
                  if (productRecord.portionType.equalsIgnoreCase("3")) productRecord.insertNutritionRowsFull(mNImNI);
                  else if (productRecord.portionType.equalsIgnoreCase("1")) productRecord.insertNutritionRows(mNImNI);

                }

                productRecord.insertPriceTiers(mDImD);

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
          sNINSII.executeLargeBatch();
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
              productRecord.reset();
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
          productRecord.reset();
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
                lineOK = productRecord.parsePairLine(line);
                break;
            }


            if (lineOK) {
              productRecord.insertPriceTiers(mDImD);
              mDImD.executeLargeBatch();
              bdc.commit();
              productRecord.reset();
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


    // Returns true when the import finishes or is skipped because nothing changed. Returns false
    // when no local connection is available, when too many consecutive lines are unreadable, or
    // when an exception reaches the outer catch. Every return still passes through the finally
    // block, which closes resources and stops the timer.
    @SuppressWarnings("ResultOfObjectAllocationIgnored")
    public boolean loadCSVFenmeria(String strCSVFilePath, String fileNamePLU, boolean bImportFull, String strIP,boolean skipWriting, ConfigProperties.ConfigFile.FileType fType) {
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
        statusMessage = "";
        
        // Validación de conexión
        if (null == connection) {
            // A null connection field is only recorded in the log, the error buffer and the exit
            // code. Execution then continues.
            CustomLogger.getInstance().writeLog(MainApp.ERROR, strIP, ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));
            MainApp.logBuffererror.append("[ERROR] ").append(ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION.")).append("\n");
            ExitCodes.exitCode = ExitCodes.connectionError;
        }

        // Iniciar el temporizador y configurar la etiqueta de tiempo
        startMillis = System.currentTimeMillis();
        timeLabel.setText("Tiempo: 00:00:00");

        // Usar un Timer para actualizar el tiempo cada 20 ms
        progressTimer = new Timer(20, new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent e) {
                // This reads the startMillis field, not the DateTime local startTime declared later.
                long elapsedMillis = System.currentTimeMillis() - startMillis; // Tiempo en milisegundos
                String timeFormatted = formatDuration(elapsedMillis);
                SwingUtilities.invokeLater(() -> {
                    timeLabel.setText(LocaleUtil.getMessage("Tiempo:")+ timeFormatted + " - " + statusMessage);
                });
            }

        });

        // Iniciar el Timer cuando comience la carga
        if (progressTimer != null) {
            progressTimer.start(); // Comienza el Timer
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
                        statusMessage = LocaleUtil.getMessage("Archivos de Importación de rangos identicos");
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
                statusMessage = LocaleUtil.getMessage("Archivos de Importación identicos");
                CustomLogger.getInstance().writeLog(MainApp.INFO, strIP, LocaleUtil.getMessage("Todos los archivos son idénticos a la versión anterior. Saltando importación"));
                
                try{
                    
                    // The short pause gives the timer a chance to show the final status text
                    // before it stops.
                    Thread.sleep(100);
                } catch (Exception ex) {
                    
                }
                
                if (progressTimer != null) {
                    progressTimer.stop();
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
            statusMessage = LocaleUtil.getMessage("Inicio importando el archivo:") + strFileNamePLU;
            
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
                timeLabel.setText(LocaleUtil.getMessage("Tiempo:")+ elapsed.getStandardMinutes()+LocaleUtil.getMessage("min")+ elapsed.getStandardSeconds() % 60+LocaleUtil.getMessage("seg"));

                // Procesar la línea solo si tiene el formato esperado
                if (record.parseDelimitedLine(strLinePLU)) {
                    // Resetear el contador de errores consecutivos
                    errorCount = 0;

                    // When skipWriting is true, nothing is written for the line. Only the
                    // counters and the progress bar advance.
                    if (!skipWriting) {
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
                        timeLabel.setText(LocaleUtil.getMessage("Tiempo:")+elapsed.getStandardMinutes()+LocaleUtil.getMessage("min")+ elapsed.getStandardSeconds() % 60+LocaleUtil.getMessage("seg"));   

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

            statusMessage = LocaleUtil.getMessage("Proceso completado");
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
            statusMessage = LocaleUtil.getMessage("Proceso completado");

            // Esperar un poco antes de detener el temporizador para permitir la actualización de la UI.
            try {
                // The pause lets the timer show "Proceso completado" once before it stops.
                Thread.sleep(100); // Dormir por 100 ms
            } catch (InterruptedException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }

            // Detener el temporizador (Timer).
            if (progressTimer != null) {
                progressTimer.stop();
            } 
        }
    }

    /**
     * Copies new and changed rows from the local database to the scale database behind connection,
     * one stage at a time: departments, groups, images, products, prices, nutrition (left out in
     * price-only mode) and price ranges. Each stage selects the differing local rows through
     * dblink, replays them through a merge function on the scale and commits. Returns false only
     * when connection is null. Every other path returns true after closing both connections and
     * stopping the timer, including cancellation and failures.
     */
    public boolean loadFenmeria(boolean priceOnly, String ipLocal, boolean macTaskEnabled) {
        // Verificar si la conexión es nula
        if (connection == null) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal,
                    "Not a valid connection.");
            MainApp.logBuffererror.append("[ERROR] Not a valid connection.").append(ipLocal).append("\n");
            ExitCodes.exitCode = ExitCodes.CONNECTION_ERROR;
            return false;
        }

        boolean allOk = false;
        String status = "";

        Connection localConn = null;
        Connection scaleConn = null;

        PreparedStatement pSDept = null;
        PreparedStatement pSProd = null;
        PreparedStatement pSPrice = null;
        PreparedStatement pSNut = null;

        ResultSet rsDept = null;
        ResultSet rsProd = null;
        ResultSet rsPrice = null;
        ResultSet rsNut = null;

        statusMessage = "";

        try {
            // Leaving this statement (watchdog cancellation) skips the remaining steps and goes to cleanup
            syncSteps:
            try {
                // Price-only mode is decided here. On the command line, macTaskEnabled decides.
                // Otherwise any config value other than "0" selects price-only, unless
                // MainApp.bImportFull forces a full import.
                priceOnly = false;
                if (MainApp.bRunByCommandLine) {
                    priceOnly = macTaskEnabled;
                } else {
                    String importOnlyPrice = ConfigProperties.ConfigFile.getImportOnlyPrice();
                    if (importOnlyPrice.equals("0") || MainApp.bImportFull) {
                        priceOnly = false;
                    } else {
                        priceOnly = true;
                    }
                }

                // Each stage's share of the 0..100 bar, in run order: departments, groups, images,
                // products, prices, nutrition, price ranges. The shares add up to 100
                // (5+5+5+30+25+25+5). pasosProgress holds the sum for the finished stages, and
                // each loop adds its partial share on top of it.
                double[] pasosPercentage = {5.0d, 5.0d, 5.0d, 30.0d, 25.0d, 25d, 5.0d};

                progressBar.setMinimum(0);
                progressBar.setMaximum(100);
                progressBar.setValue(0);

                // Inicializar conexiones
                localConn = getCon("127.0.0.1", ipLocal);
                // scaleConn is the same object as the connection field. setAutoCommit on both
                // lines below therefore acts on one connection, and the update made through
                // connection at the end is committed by scaleConn.commit(). closeAll also closes
                // the field's connection after every run.
                scaleConn = connection;
                startMillis = System.currentTimeMillis();
                timeLabel.setText("Tiempo: 00:00:00");

                // Timer para actualizar el tiempo transcurrido
                progressTimer = new Timer(20, new ActionListener() {
                    @Override
                    public final void actionPerformed(ActionEvent event) {
                        // javax.swing.Timer fires on the event dispatch thread every 20 ms. The
                        // label combines elapsed time with statusMessage, which the stages below
                        // keep rewriting. Both cleanup paths stop the timer.
                        long now = System.currentTimeMillis();
                        String elapsed = formatDuration(now - startMillis);
                        SwingUtilities.invokeLater(() -> {
                            timeLabel.setText(LocaleUtil.getMessage("Tiempo:") + elapsed + " - " + statusMessage);
                        });
                    }
                });

                if (progressTimer != null) {
                    progressTimer.start();
                }

                // With autocommit off, a stage's merges become visible only at that stage's
                // commit(). A SQLException rolls back only the stage in progress; stages committed
                // before it stay on the scale.
                connection.setAutoCommit(false);
                scaleConn.setAutoCommit(false);

                if (localConn != null) {
                    // Create extensions
                    Statement scaleStmt2 = scaleConn.createStatement();
                    // dblink is created on both databases. IF NOT EXISTS lets repeated runs pass.
                    scaleStmt2.execute("CREATE EXTENSION IF NOT EXISTS dblink");
                    Statement localStmt = localConn.createStatement();
                    localStmt.execute("CREATE EXTENSION IF NOT EXISTS dblink");

                    // Get total records
                    MainApp.updateProgressTimestamp(ipLocal);
                    // The local product count is the denominator for product progress; the scale
                    // count is only logged.
                    ResultSet rsLocalCount = localStmt.executeQuery("SELECT COUNT(*) as total FROM product");
                    rsLocalCount.next();

                    MainApp.updateProgressTimestamp(ipLocal);
                    int localTotal = rsLocalCount.getInt("total");
                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            LocaleUtil.getMessage("Total productos en base LOCAL") + localTotal);

                    Statement scaleStmt = connection.createStatement();
                    MainApp.updateProgressTimestamp(ipLocal);
                    ResultSet rsScaleCount = scaleStmt.executeQuery("SELECT COUNT(*) as total FROM product");
                    rsScaleCount.next();
                    MainApp.updateProgressTimestamp(ipLocal);
                    int scaleTotal = rsScaleCount.getInt("total");
                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            LocaleUtil.getMessage("Total productos en BALANZA") + scaleTotal);

                    // This branch only logs a banner. Price-only mode takes effect where the
                    // nutrition stage is skipped below.
                    if (priceOnly == true && MainApp.bImportFull == false) {
                        statusMessage = LocaleUtil.getMessage("Importar solo precios");

                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                "/////////////////////////////////////////////////");
                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                "/////////////////////////////////////////////////");
                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                LocaleUtil.getMessage("Importar solo precios"));
                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                "/////////////////////////////////////////////////");
                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                "/////////////////////////////////////////////////");

                    }

                    // -------------------------------------------------------- DEPARTMENT ---------------------------------------------------

                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            "Comparando departamentos...");

                    // Comparación de departamentos
                    String qryDept = new StringBuilder()
                            .append("WITH local_dept AS (")
                            .append("SELECT department_id, name FROM department), ")
                            .append("remote_dept AS (")
                            .append("SELECT * FROM dblink(")
                            .append("?::text")
                            .append(", 'SELECT department_id, name FROM department')")
                            .append(" AS d (department_id bigint, name character varying)")
                            .append(") ")
                            .append("SELECT l.* FROM local_dept l ")
                            .append("WHERE NOT EXISTS (")
                            .append("SELECT 1 FROM remote_dept r ")
                            .append("WHERE r.department_id = l.department_id AND r.name = l.name")
                            .append(")")
                            .toString();

                    // The query returns local departments with no scale row of the same id and
                    // name, that is, new or renamed ones. A NULL name never compares equal, so
                    // such a row is sent on every run. Departments that exist only on the scale
                    // are not removed.
                    MainApp.updateProgressTimestamp(ipLocal);
                    // The loop calls isLast(), which JDBC guarantees only on scrollable result
                    // sets; the same holds for every stage query below.
                    PreparedStatement localDeptStmt = localConn.prepareStatement(qryDept,
                            ResultSet.TYPE_SCROLL_INSENSITIVE,
                            ResultSet.CONCUR_READ_ONLY);
                    // The dblink connection string is bound as a parameter and cast to text, so
                    // the host value reaches dblink as data, not as SQL text. The query runs on
                    // the local server and reads the scale's table through dblink.
                    localDeptStmt.setString(1, dblinkConnInfo(ipLocal));
                    rsDept = localDeptStmt.executeQuery();
                    MainApp.updateProgressTimestamp(ipLocal);
                    int recordsProcessed;
                    // Stages run in this order and commit one by one. Departments, groups and
                    // images are therefore already committed on the scale when the products
                    // carrying department_id, group_id and icon_id are merged.
                    pSDept = scaleConn.prepareStatement("SELECT merge_department(?, ?)");
                    recordsProcessed = 0;
                    // Checked once per row. break syncSteps skips the rest of this loop, this
                    // stage's executeLargeBatch and commit, and every later stage. Rows already
                    // queued in the current batch are never sent, while stages committed earlier
                    // stay on the scale. The method still returns true afterwards. Every stage
                    // loop below repeats the same check and jump.
                    while (rsDept.next()) {
                        // Verificar si el watchdog ha interrumpido el proceso
                        if (Thread.currentThread().isInterrupted()) {
                            logger.writeLog(MainApp.ERROR, ipLocal,
                                    "Proceso cancelado por watchdog. A");
                            MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog")).append(ipLocal).append("\n");
                            break syncSteps;
                        }

                        pSDept.setLong(1, rsDept.getLong("department_id"));
                        pSDept.setString(2, rsDept.getString("name"));
                        pSDept.addBatch();
                        recordsProcessed++;

                        if (rsDept.isLast() || recordsProcessed % 10 == 0) {
                            double fractionOfCurrentStep = Math.min(100, recordsProcessed * 100.0 / Math.max(1, recordsProcessed + 1));
                            int pasosDep = (int) (pasosPercentage[0] * fractionOfCurrentStep / 100.0);
                            progressBar.setValue(0 + pasosDep);
                        }
                        MainApp.updateProgressTimestamp(ipLocal);
                        statusMessage = LocaleUtil.getMessage("Procesando departamentos");

                    }

                    // Actualizar progreso final de departamentos
                    int pasosProgress = (int) (0 + pasosPercentage[0]);
                    progressBar.setValue(pasosProgress);

                    MainApp.updateProgressTimestamp(ipLocal);
                    // Sends every queued department merge in one batch, then commits the stage.
                    pSDept.executeLargeBatch();
                    scaleConn.commit();
                    MainApp.updateProgressTimestamp(ipLocal);

                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            String.format(LocaleUtil.getMessage("Sincronización de departamentos completada. Total departamentos actualizados") + " %d", recordsProcessed));

                    // -------------------------------------------------------- FIN DEPARTMENT ---------------------------------------------------
                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            LocaleUtil.getMessage("Comparando grupos"));
//--------------------------------------------  Count registros de grupos -------------------------------------------------
                    MainApp.updateProgressTimestamp(ipLocal);
                    // Running localStmt again closes the earlier count result set; only its int
                    // value was kept.
                    ResultSet rsLocalCount2 = localStmt.executeQuery("SELECT COUNT(*) as total FROM main_group");
                    MainApp.updateProgressTimestamp(ipLocal);
                    rsLocalCount2.next();
                    MainApp.updateProgressTimestamp(ipLocal);
                    int localTotal2 = rsLocalCount2.getInt("total");
//------------------------------------------------ comparacion registros de grupos ------------------------------------------------------      
                    String qryGroup = new StringBuilder()
                            .append("WITH local_group AS (")
                            .append("SELECT group_id, name FROM main_group), ")
                            .append("remote_group AS (")
                            .append("SELECT * FROM dblink(")
                            .append("?::text")
                            .append(", 'SELECT group_id, name FROM main_group')")
                            .append(" AS d (group_id int, name character varying)")
                            .append(") ")
                            .append("SELECT l.* FROM local_group l ")
                            .append("WHERE NOT EXISTS (")
                            .append("SELECT 1 FROM remote_group r ")
                            .append("WHERE r.group_id = l.group_id AND r.name = l.name")
                            .append(")")
                            .toString();
                    MainApp.updateProgressTimestamp(ipLocal);
                    PreparedStatement localGroupStmt = localConn.prepareStatement(qryGroup,
                            ResultSet.TYPE_SCROLL_INSENSITIVE,
                            ResultSet.CONCUR_READ_ONLY);
                    localGroupStmt.setString(1, dblinkConnInfo(ipLocal));
                    ResultSet rsGroup = localGroupStmt.executeQuery();
                    MainApp.updateProgressTimestamp(ipLocal);
                    PreparedStatement pSGroup = scaleConn.prepareStatement(
                            "SELECT merge_group(?, ?)");
                    recordsProcessed = 0;

                    while (rsGroup.next()) {
                        // Verificar si el watchdog ha interrumpido el proceso
                        if (Thread.currentThread().isInterrupted()) {
                            logger.writeLog(MainApp.ERROR, ipLocal,
                                    "Proceso cancelado por watchdog. A");
                            MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog")).append(ipLocal).append("\n");
                            break syncSteps;
                        }

                        pSGroup.setInt(1, rsGroup.getInt("group_id"));
                        pSGroup.setString(2, rsGroup.getString("name"));
                        pSGroup.addBatch();
                        recordsProcessed++;

                        if (rsGroup.isLast() || recordsProcessed % 10 == 0) {
                            // Math.max(1, ...) keeps an empty table from dividing by zero.
                            // Math.min caps the share at 100 if more rows come back than were
                            // counted. Example: 200 groups counted with 50 processed gives 25%,
                            // (int)(5 * 25 / 100.0) = 1, so the bar shows 5 + 1 = 6.
                            double fractionOfCurrentStep = Math.min(100, recordsProcessed * 100.0 / Math.max(1, localTotal2));
                            int pasosDep = (int) (pasosPercentage[1] * fractionOfCurrentStep / 100.0);
                            progressBar.setValue(pasosProgress + pasosDep);
                        }
                        MainApp.updateProgressTimestamp(ipLocal);
                        statusMessage = LocaleUtil.getMessage("Procesando grupos...");
                    }
                    // Actualizar progreso final de grupos
                    pasosProgress = (int) (pasosProgress + pasosPercentage[1]);
                    progressBar.setValue(pasosProgress);

                    MainApp.updateProgressTimestamp(ipLocal);
                    pSGroup.executeLargeBatch();
                    scaleConn.commit();
                    MainApp.updateProgressTimestamp(ipLocal);

                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            String.format(LocaleUtil.getMessage("Sincronización de grupos completada. Total grupos actualizados") + " %d", recordsProcessed));

                    /*
                    
                     IMAGE
                    
                     */
                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            LocaleUtil.getMessage("Comparando imagenes"));

                    // -----------------------------------------------Count para imagenes-------------------------------------------------------------------
                    MainApp.updateProgressTimestamp(ipLocal);
                    ResultSet rsLocalCount3 = localStmt.executeQuery("SELECT COUNT(*) as total FROM image");
                    MainApp.updateProgressTimestamp(ipLocal);
                    rsLocalCount3.next();
                    MainApp.updateProgressTimestamp(ipLocal);
                    int localTotal3 = rsLocalCount3.getInt("total");

                    //----------------------------------------------QUERY PARA IMAGENES -------------------------------------------------------------------------------------
                    String qryImage = new StringBuilder()
                            .append("WITH local_image AS (")
                            .append("SELECT image_id, isactive, name, binarydata FROM image WHERE createdby = 'importacion'), ")
                            .append("remote_image AS (")
                            .append("SELECT * FROM dblink(")
                            .append("?::text")
                            .append(", 'SELECT image_id, isactive, name, binarydata FROM image')")
                            .append(" AS d (image_id varchar, isactive varchar, name varchar, binarydata bytea)")
                            .append(") ")
                            .append("SELECT l.* FROM local_image l ")
                            .append("WHERE NOT EXISTS (")
                            .append("SELECT 1 FROM remote_image r ")
                            .append("WHERE r.image_id = l.image_id AND r.binarydata = l.binarydata AND r.name = l.name")
                            .append(")")
                            .toString();
                    // Only local images with createdby = 'importacion' are compared, on id, name
                    // and binarydata. A change in isactive alone does not resend an image. The
                    // scale's whole binarydata column is pulled through dblink for this
                    // comparison.
                    MainApp.updateProgressTimestamp(ipLocal);
                    PreparedStatement localImageStmt = localConn.prepareStatement(qryImage,
                            ResultSet.TYPE_SCROLL_INSENSITIVE,
                            ResultSet.CONCUR_READ_ONLY);
                    localImageStmt.setString(1, dblinkConnInfo(ipLocal));
                    ResultSet rsImage = localImageStmt.executeQuery();
                    MainApp.updateProgressTimestamp(ipLocal);
                    PreparedStatement pSImage = scaleConn.prepareStatement(
                            "SELECT merge_images(?,?,?,?)");
                    recordsProcessed = 0;

                    while (rsImage.next()) {
                        // Verificar si el watchdog ha interrumpido el proceso
                        if (Thread.currentThread().isInterrupted()) {
                            logger.writeLog(MainApp.ERROR, ipLocal,
                                    "Proceso cancelado por watchdog. A");
                            MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog")).append(ipLocal).append("\n");
                            break syncSteps;
                        }

                        pSImage.setString(1, rsImage.getString("image_id"));
                        pSImage.setString(2, rsImage.getString("isactive"));
                        pSImage.setString(3, rsImage.getString("name"));
                        // Each image's bytes stay in the batch until executeLargeBatch, so memory
                        // grows with the number and size of changed images.
                        pSImage.setBytes(4, rsImage.getBytes("binarydata"));
                        pSImage.addBatch();
                        recordsProcessed++;

                        if (rsImage.isLast() || recordsProcessed % 10 == 0) {
                            double fractionOfCurrentStep = Math.min(100, recordsProcessed * 100.0 / Math.max(1, localTotal3));
                            int pasosDep = (int) (pasosPercentage[2] * fractionOfCurrentStep / 100.0);
                            progressBar.setValue(pasosProgress + pasosDep);
                        }
                        MainApp.updateProgressTimestamp(ipLocal);
                        statusMessage = LocaleUtil.getMessage("Procesando imagenes...");
                    }

                    statusMessage = LocaleUtil.getMessage("Procesando imagenes...");
                    // Actualizar progreso final de imagenes
                    pasosProgress = (int) (pasosProgress + pasosPercentage[2]);
                    progressBar.setValue(pasosProgress);

                    MainApp.updateProgressTimestamp(ipLocal);
                    pSImage.executeLargeBatch();
                    scaleConn.commit();
                    MainApp.updateProgressTimestamp(ipLocal);

                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            String.format(LocaleUtil.getMessage("Sincronización de imagenes completada. Total imagenes actualizados") + " %d", recordsProcessed));

                    //---------------------------------------- PARTE DE PRODUCTOS -------------------------------------------------------------------------------------------------
                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            LocaleUtil.getMessage("Comparando productos"));

                    // Comparación de productos
                    String qryProduct = new StringBuilder()
                            .append("WITH local_prod AS (")
                            .append("SELECT * FROM product), ")
                            .append("remote_prod AS (")
                            .append("SELECT * FROM dblink(")
                            .append("?::text")
                            .append(", 'SELECT product_id,erp_code,name,attribute,department_id,description,print_used_by_date,used_by_date,uom_id,tare,extra_field1,extra_field2,print_primary_barcode,primary_barcode_flag_data,ingredients,preservation_info,isactive,group_id,icon_id, nut_info_set_id,ir_id FROM product')")
                            .append(" AS p (product_id bigint,erp_code varchar,name varchar,attribute int,department_id bigint,description varchar,print_used_by_date char,")
                            .append("used_by_date numeric,uom_id varchar,tare numeric,extra_field1 varchar,extra_field2 varchar,print_primary_barcode varchar, ")
                            .append("primary_barcode_flag_data varchar,ingredients varchar,preservation_info varchar,isactive char,group_id bigint,icon_id varchar, nut_info_set_id varchar,ir_id varchar)")

                            .append(") ")
                            .append("SELECT l.* FROM local_prod l ")
                            .append("INNER JOIN remote_prod r ON l.product_id = r.product_id ")
                            .append("WHERE (")
                            .append("l.erp_code IS DISTINCT FROM r.erp_code OR ")
                            .append("l.name IS DISTINCT FROM r.name OR ")
                            .append("l.attribute IS DISTINCT FROM r.attribute OR ")
                            .append("l.department_id IS DISTINCT FROM r.department_id OR ")
                            .append("l.description IS DISTINCT FROM r.description OR ")
                            .append("l.print_used_by_date IS DISTINCT FROM r.print_used_by_date OR ")
                            .append("l.used_by_date IS DISTINCT FROM r.used_by_date OR ")
                            .append("l.uom_id IS DISTINCT FROM r.uom_id OR ")
                            .append("l.tare IS DISTINCT FROM r.tare OR ")
                            .append("l.extra_field1 IS DISTINCT FROM r.extra_field1 OR ")
                            .append("l.extra_field2 IS DISTINCT FROM r.extra_field2 OR ")
                            .append("l.print_primary_barcode IS DISTINCT FROM r.print_primary_barcode OR ")
                            .append("l.primary_barcode_flag_data IS DISTINCT FROM r.primary_barcode_flag_data OR ")
                            .append("l.ingredients IS DISTINCT FROM r.ingredients OR ")
                            .append("l.preservation_info IS DISTINCT FROM r.preservation_info OR ")
                            .append("l.isactive IS DISTINCT FROM r.isactive OR ")
                            .append("l.group_id IS DISTINCT FROM r.group_id OR ")
                            .append("l.icon_id IS DISTINCT FROM r.icon_id OR ")
                            .append("l.nut_info_set_id IS DISTINCT FROM r.nut_info_set_id OR ")
                            .append("l.ir_id IS DISTINCT FROM r.ir_id")

                            .append(")")
                            .append("UNION ALL ")
                            .append("SELECT l.* FROM local_prod l ")
                            .append("WHERE NOT EXISTS (")
                            .append("SELECT 1 FROM remote_prod  ")
                            .append("WHERE remote_prod.product_id = l.product_id ")
                            .append(")")
                            .toString();

                    // The product query returns two disjoint sets. The first holds products
                    // present on both sides where at least one listed column differs. The second
                    // holds products absent on the scale. IS DISTINCT FROM treats two NULLs as
                    // equal, so NULL columns alone do not cause a resend. Columns left out of the
                    // list are not compared, and products that exist only on the scale are left in
                    // place.
                    MainApp.updateProgressTimestamp(ipLocal);
                    PreparedStatement localProdStmt = localConn.prepareStatement(qryProduct,
                            ResultSet.TYPE_SCROLL_INSENSITIVE,
                            ResultSet.CONCUR_READ_ONLY);
                    localProdStmt.setString(1, dblinkConnInfo(ipLocal));
                    rsProd = localProdStmt.executeQuery();
                    MainApp.updateProgressTimestamp(ipLocal);

                    // Ejecutar merge de productos
                    pSProd = scaleConn.prepareStatement("SELECT merge_product(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                    recordsProcessed = 0;

                    while (rsProd.next()) {
                        // Verificar si el watchdog ha interrumpido el proceso
                        if (Thread.currentThread().isInterrupted()) {
                            logger.writeLog(MainApp.ERROR, ipLocal,
                                    "Proceso cancelado por watchdog. B");
                            MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog")).append(ipLocal).append("\n");
                            break syncSteps;
                        }

                        // A row whose values cannot be read or bound is logged and skipped without
                        // being counted, and the loop carries on with the next row. addBatch runs
                        // only after all 21 parameters are set, so a half-bound row is never
                        // queued.
                        try {
                            pSProd.setLong(1, rsProd.getLong("product_id"));
                            pSProd.setString(2, rsProd.getString("erp_code"));
                            pSProd.setString(3, rsProd.getString("name"));
                            // getInt and getLong return 0 for SQL NULL, so a NULL attribute,
                            // department_id or group_id reaches merge_product as 0.
                            pSProd.setInt(4, rsProd.getInt("attribute"));
                            pSProd.setLong(5, rsProd.getLong("department_id"));
                            pSProd.setString(6, rsProd.getString("description"));
                            pSProd.setString(7, rsProd.getString("print_used_by_date"));
                            pSProd.setBigDecimal(8, rsProd.getBigDecimal("used_by_date"));
                            pSProd.setString(9, rsProd.getString("uom_id"));
                            // tare arrives as text and goes through Double.valueOf. A NULL or
                            // non-numeric tare throws here, and the catch below skips the product.
                            pSProd.setDouble(10, Double.valueOf(rsProd.getString("tare")));
                            pSProd.setString(11, rsProd.getString("extra_field1"));
                            pSProd.setString(12, rsProd.getString("extra_field2"));
                            pSProd.setString(13, rsProd.getString("print_primary_barcode"));
                            pSProd.setString(14, rsProd.getString("primary_barcode_flag_data"));
                            pSProd.setString(15, rsProd.getString("ingredients"));
                            pSProd.setString(16, rsProd.getString("preservation_info"));
                            pSProd.setString(17, rsProd.getString("isactive"));
                            pSProd.setLong(18, rsProd.getLong("group_id"));
                            pSProd.setString(19, rsProd.getString("icon_id"));
                            pSProd.setString(20, rsProd.getString("nut_info_set_id"));
                            pSProd.setString(21, rsProd.getString("ir_id"));
                            pSProd.addBatch();
                            recordsProcessed++;
                        } catch (Exception e) {
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal,
                                    ("Error in synchronization: " + e.getMessage()));
                        }

                        // Actualizar progreso
                        if (rsProd.isLast() || recordsProcessed % 5 == 0) {
                            // Runs every 5 rows and on the last one. Example: localTotal 1000 with
                            // 400 products processed gives 40%, (int)(30 * 40 / 100.0) = 12, so
                            // the bar shows 15 + 12 = 27.
                            double fractionOfCurrentStep = Math.min(100, recordsProcessed * 100.0 / Math.max(1, localTotal));
                            int pasosDep = (int) (pasosPercentage[3] * fractionOfCurrentStep / 100.0);
                            progressBar.setValue(pasosProgress + pasosDep);

                        }
                        MainApp.updateProgressTimestamp(ipLocal);
                        statusMessage = LocaleUtil.getMessage("Procesando productos") + ": "
                                + recordsProcessed + "/" + localTotal;
                    }
                    statusMessage = LocaleUtil.getMessage("Procesando productos") + ": "
                            + recordsProcessed + "/" + localTotal;
                    pasosProgress = (int) (pasosProgress + pasosPercentage[3]);
                    progressBar.setValue(pasosProgress);

                    MainApp.updateProgressTimestamp(ipLocal);
                    pSProd.executeLargeBatch();
                    scaleConn.commit();
                    MainApp.updateProgressTimestamp(ipLocal);

                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            String.format(LocaleUtil.getMessage("Sincronización de productos completada. Total productos actualizados") + " %d", recordsProcessed));

                    //---------------------------------------- PARTE DE PRECIO -------------------------------------------------------------------------------------------------
                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            LocaleUtil.getMessage("Comparando precios"));

                    // -----------------------------------------------Count para precios-------------------------------------------------------------------
                    MainApp.updateProgressTimestamp(ipLocal);
                    ResultSet rsLocalCount4 = localStmt.executeQuery("SELECT COUNT(*) as total FROM productprice");
                    MainApp.updateProgressTimestamp(ipLocal);
                    rsLocalCount4.next();
                    MainApp.updateProgressTimestamp(ipLocal);
                    int localTotal4 = rsLocalCount4.getInt("total");

                    // Comparación de precios
                    String qryPrice = new StringBuilder()
                            .append("WITH local_price AS (")
                            .append("SELECT * FROM productprice), ")
                            .append("remote_price AS (")
                            .append("SELECT * FROM dblink(")
                            .append("?::text")
                            .append(", 'SELECT pricelist_version_id,product_id,pricelist FROM productprice')")
                            .append(" AS pp (pricelist_version_id varchar,product_id bigint,pricelist numeric)")
                            .append(") ")
                            .append("SELECT l.* FROM local_price l ")
                            .append("WHERE NOT EXISTS (")
                            .append("SELECT 1 FROM remote_price r ")
                            .append("WHERE r.product_id = l.product_id ")
                            .append("AND r.pricelist_version_id = l.pricelist_version_id ")
                            .append("AND r.pricelist = l.pricelist")
                            .append(")")
                            .toString();

                    // The price query returns local prices with no scale row of the same product,
                    // price list version and pricelist value. The values are compared as numeric,
                    // so 1.5 and 1.50 are equal. A NULL in any of the three never matches, so that
                    // row is sent on every run.
                    MainApp.updateProgressTimestamp(ipLocal);
                    PreparedStatement localPriceStmt = localConn.prepareStatement(qryPrice,
                            ResultSet.TYPE_SCROLL_INSENSITIVE,
                            ResultSet.CONCUR_READ_ONLY);
                    localPriceStmt.setString(1, dblinkConnInfo(ipLocal));
                    rsPrice = localPriceStmt.executeQuery();
                    MainApp.updateProgressTimestamp(ipLocal);
                    // Merge de precios
                    pSPrice = scaleConn.prepareStatement("SELECT merge_product_price(?,?,?)");

                    int recordPrices = 0;

                    while (rsPrice.next()) {
                        // Verificar si el watchdog ha interrumpido el proceso
                        if (Thread.currentThread().isInterrupted()) {
                            logger.writeLog(MainApp.ERROR, ipLocal,
                                    "Proceso cancelado por watchdog. C");
                            MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog")).append(ipLocal).append("\n");
                            break syncSteps;
                        }

                        try {
                            pSPrice.setString(1, rsPrice.getString("pricelist_version_id"));
                            pSPrice.setLong(2, rsPrice.getLong("product_id"));
                            // getDouble returns 0 for a NULL pricelist, and the value is passed on
                            // as a double.
                            pSPrice.setDouble(3, rsPrice.getDouble("pricelist"));
                            pSPrice.addBatch();
                        } catch (Exception e) {
                            scaleConn.commit();
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal,
                                    ("Error in synchronization: " + e.getMessage()));
                        }
                        // Counts every row read, including rows whose binding failed, so the total
                        // logged below can exceed the rows actually merged.
                        recordPrices++;

                        // Actualizar progreso
                        if (rsPrice.isLast() || recordPrices % 10 == 0) {
                            double currentProgress = Math.min(100, recordPrices * 100.0 / Math.max(1, localTotal4));
                            int additionalProgress = (int) (pasosPercentage[4] * currentProgress / 100.0);
                            progressBar.setValue(pasosProgress + additionalProgress);
                        }
                        MainApp.updateProgressTimestamp(ipLocal);
                        // Actualizar mensaje de tiempo
                        statusMessage = LocaleUtil.getMessage("Procesando precios") + ": "
                                + recordPrices + "/" + localTotal4;
                        timeLabel.setText("Procesando precios...");
                    }
                    statusMessage = LocaleUtil.getMessage("Procesando precios") + ": "
                            + recordPrices + "/" + localTotal4;

                    pasosProgress = (int) (pasosProgress + pasosPercentage[4]);
                    progressBar.setValue(pasosProgress);

                    MainApp.updateProgressTimestamp(ipLocal);
                    pSPrice.executeLargeBatch();
                    scaleConn.commit();
                    MainApp.updateProgressTimestamp(ipLocal);

                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            String.format(LocaleUtil.getMessage("Sincronización de precios completada. Total precios actualizados") + " %d", recordPrices));

                    //------------------------------------------- PARTE TERMINA LO DE PRECIOS  -----------------------------------------------------------------------
                    if (priceOnly == true && MainApp.bImportFull == false) {
                        // In price-only mode nutrition is skipped but its 25 points are still
                        // added, so the price-range stage starts from 95 in both modes. Every
                        // stage before this one runs in full either way.
                        pasosProgress = (int) (pasosProgress + pasosPercentage[5]);
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                LocaleUtil.getMessage("Iniciando proceso de información nutricional"));

                        Statement localNutStmt = localConn.createStatement();
                        MainApp.updateProgressTimestamp(ipLocal);
                        ResultSet rsLocalCount5 = localNutStmt.executeQuery("SELECT COUNT(*) as total FROM nut_info_el_instance");
                        MainApp.updateProgressTimestamp(ipLocal);
                        rsLocalCount5.next();
                        MainApp.updateProgressTimestamp(ipLocal);
                        int localTotal5 = rsLocalCount5.getInt("total");

                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                LocaleUtil.getMessage("Registros en base local") + ": " + localTotal5);

                        Statement scaleNutStmt = scaleConn.createStatement();
                        MainApp.updateProgressTimestamp(ipLocal);
                        ResultSet rsScaleCount5 = scaleNutStmt.executeQuery("SELECT COUNT(*) as total FROM nut_info_el_instance");
                        MainApp.updateProgressTimestamp(ipLocal);
                        rsScaleCount5.next();
                        MainApp.updateProgressTimestamp(ipLocal);
                        int scaleTotal5 = rsScaleCount5.getInt("total");

                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                LocaleUtil.getMessage("Registros en balanza") + ": " + scaleTotal5);

                        String currentStatus = "Procesando nutrición: " + scaleTotal5 + "/" + localTotal5;
                        statusMessage = currentStatus;

                        // Large differences are synchronized via file instead of dblink
                        if (Math.abs(localTotal5 - scaleTotal5) > 5000) {
                            // Math.abs sends this path whether the scale has too few or too many
                            // rows. Example: 12000 local rows and 3000 on the scale differ by 9000
                            // and go through the file. A difference of exactly 5000 still uses
                            // dblink.
                            CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                    (LocaleUtil.getMessage("Diferencia de registros detectada, iniciando sincronización via archivo")));

                            statusMessage = LocaleUtil.getMessage("Procesando nutrición")
                                    + ": " + scaleTotal5 + "/" + localTotal5 + " " + LocaleUtil.getMessage("Diferencia de registros detectada, iniciando sincronización via archivo");

                            int pasosDep = (int) (pasosPercentage[5]);
                            pasosProgress = pasosProgress + pasosDep;
                            progressBar.setValue(pasosProgress);

                            currentStatus = "Procesando nutrición: "
                                    + (localTotal5 / 2) + "/" + localTotal5;
                            statusMessage = currentStatus;

                            MainApp.updateProgressTimestamp(ipLocal);

                            // Only a true result logs completion here. On false the method goes on
                            // to the final count without further messages.
                            boolean syncSuccess = syncNutInfoViaFile(ipLocal, localTotal5, scaleTotal5, null);
                            if (syncSuccess) {
                                statusMessage = LocaleUtil.getMessage("Procesando nutrición")
                                        + ": " + scaleTotal5 + "/" + localTotal5 + " " + LocaleUtil.getMessage("Sincronización por copy terminada");
                                CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                        LocaleUtil.getMessage("Sincronización por copy terminada"));
                                MainApp.updateProgressTimestamp(ipLocal);
                                CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                        String.format(LocaleUtil.getMessage("Sincronización completada. Total registros procesados") + ": %d", localTotal5));

                            }
                        } else {
                            // Rows match only on product_id and value. A change limited to the
                            // position, alignment, joined-column or nut_info_set_id values does
                            // not resend the row. The other columns read in the loop come from the
                            // local table through l.*.
                            String qryNutInfo = new StringBuilder()
                                    .append("WITH local_nut AS (")
                                    .append("SELECT * FROM nut_info_el_instance), ")
                                    .append("remote_nut AS (")
                                    .append("SELECT * FROM dblink(")
                                    .append("?::text")
                                    .append(", 'SELECT product_id,nut_info_set_id,value FROM nut_info_el_instance')")
                                    .append(" AS n (product_id bigint,nut_info_set_id varchar,value varchar)")
                                    .append(") ")
                                    .append("SELECT l.* FROM local_nut l ")
                                    .append("WHERE NOT EXISTS (")
                                    .append("SELECT 1 FROM remote_nut r ")
                                    .append("WHERE r.product_id = l.product_id and r.value = l.value")
                                    .append(")")
                                    .toString();

                            MainApp.updateProgressTimestamp(ipLocal);
                            PreparedStatement localRemoteNut = localConn.prepareStatement(qryNutInfo,
                                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                                    ResultSet.CONCUR_READ_ONLY);
                            localRemoteNut.setString(1, dblinkConnInfo(ipLocal));
                            rsNut = localRemoteNut.executeQuery();
                            MainApp.updateProgressTimestamp(ipLocal);
                            // Ejecutar merge de información nutricional
                            String mergeNut = "SELECT mgv_merge_nut_info(?,?,?,?,?,?,?,?,?)";
                            pSNut = scaleConn.prepareStatement(mergeNut);

                            int recordNut = 0;

                            // Reaching the last row also resets the bar to the stage's exact share
                            // of localTotal5, every 50 rows otherwise.
                            while (rsNut.next()) {
                                // Verificar si el watchdog ha interrumpido el proceso
                                if (Thread.currentThread().isInterrupted()) {
                                    logger.writeLog(MainApp.ERROR, ipLocal,
                                            "Proceso cancelado por watchdog. D");
                                    MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog")).append(ipLocal).append("\n");
                                    break syncSteps;
                                }

                                try {
                                    pSNut.setLong(1, rsNut.getLong("product_id"));
                                    pSNut.setString(2, rsNut.getString("value"));
                                    pSNut.setBigDecimal(3, rsNut.getBigDecimal("pos_column"));
                                    pSNut.setString(4, rsNut.getString("nut_info_set_id"));
                                    pSNut.setBigDecimal(5, rsNut.getBigDecimal("alignment"));
                                    pSNut.setBigDecimal(6, rsNut.getBigDecimal("pos_row"));
                                    pSNut.setBigDecimal(7, rsNut.getBigDecimal("pos_rowto"));
                                    pSNut.setString(8, rsNut.getString("hasjoinedcolumns"));
                                    pSNut.setBigDecimal(9, rsNut.getBigDecimal("pos_columnto"));
                                    pSNut.addBatch();
                                    recordNut++;
                                } catch (Exception e) {
                                    CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal,
                                            ("Error in synchronization: " + e.getMessage()));
                                }

                                // Actualizar progreso
                                if (rsNut.isLast() || recordNut % 50 == 0) {
                                    double currentProgress = Math.min(100, recordNut * 100.0 / Math.max(1, localTotal5));
                                    int additionalProgress = (int) (pasosPercentage[5] * currentProgress / 100.0);
                                    progressBar.setValue(pasosProgress + additionalProgress);
                                }
                                MainApp.updateProgressTimestamp(ipLocal);
                                statusMessage = LocaleUtil.getMessage("Procesando nutrición")
                                        + ": " + recordNut + "/" + localTotal5;
                            }
                            statusMessage = LocaleUtil.getMessage("Procesando nutrición")
                                    + ": " + recordNut + "/" + localTotal5;
                            // Ejecutar el último batch de información nutricional
                            MainApp.updateProgressTimestamp(ipLocal);
                            pSNut.executeLargeBatch();
                            scaleConn.commit();
                            MainApp.updateProgressTimestamp(ipLocal);

                            CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                    String.format(LocaleUtil.getMessage("Sincronización completada. Total registros procesados") + ": %d", recordNut));

                        }
                        MainApp.updateProgressTimestamp(ipLocal);
                        // Actualizar progreso final
                        pasosProgress = (int) (pasosProgress + pasosPercentage[5]);
                        progressBar.setValue(pasosProgress);
                        MainApp.updateProgressTimestamp(ipLocal);
                        // Verificar cantidad final
                        ResultSet rsFinalCount = scaleConn.createStatement().executeQuery("SELECT COUNT(*) as total FROM nut_info_el_instance");
                        MainApp.updateProgressTimestamp(ipLocal);
                        rsFinalCount.next();
                        MainApp.updateProgressTimestamp(ipLocal);
                        // Counted again after the merge, so the log and label show the scale's
                        // actual total rather than the number of rows sent.
                        int finalCount = rsFinalCount.getInt("total");
                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                LocaleUtil.getMessage("Registros finales en balanza") + finalCount);

                        statusMessage = String.format(LocaleUtil.getMessage("Sincronización completada. Total registros procesados") + ": %d", finalCount);

                    }

                    //-----------------------------------------------------    DISCOUNT_SCHEMA PARTE de precios por volumen    -----------------------------------------------------
                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            LocaleUtil.getMessage("Comparando rangos de precios"));

                    // With price ranges enabled in the config, the scale's discount data is
                    // emptied and nothing is copied from local. The lastupdate row is not written
                    // in this branch. Each statement clears rows that point at the ones deleted
                    // next: product links first, then schema lines, then schemas.
                    if ("1".equals(ConfigProperties.ConfigFile.isPriceRange())) {
                        try {

                            // Instrucciones SQL para borrar datos existentes
                            String clearProductsSql = "UPDATE product SET discount_schema_id = NULL WHERE discount_schema_id IS NOT NULL";
                            String clearDiscountLineSql = "DELETE FROM discount_schema_line";
                            String clearDiscountSchemaSql = "DELETE FROM discount_schema";

                            // Ejecutar limpieza
                            scaleStmt.executeUpdate(clearProductsSql);
                            scaleStmt.executeUpdate(clearDiscountLineSql);
                            scaleStmt.executeUpdate(clearDiscountSchemaSql);
                            scaleConn.commit();

                        } catch (SQLException e) {
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal, "Error limpiando datos de descuento en base remota: " + e.getMessage());
                            // Undoes only what the three statements above left uncommitted;
                            // earlier stages stay committed.
                            scaleConn.rollback();
                        }
                    } else {

                        MainApp.updateProgressTimestamp(ipLocal);
                        ResultSet rsLocalCount6 = localStmt.executeQuery("SELECT COUNT(*) as total FROM discount_schema");
                        MainApp.updateProgressTimestamp(ipLocal);
                        rsLocalCount6.next();
                        MainApp.updateProgressTimestamp(ipLocal);
                        int localTotal6 = rsLocalCount6.getInt("total");

                        // Local schema and line pairs are compared with the scale's by product_id
                        // (the discount_id cast to bigint), limit_fixed and rate. The result holds
                        // changed pairs plus pairs missing on the scale. DISTINCT applies only to
                        // the first part, and the final ORDER BY sorts the whole UNION ALL by
                        // product_id.
                        String qryDiscount = new StringBuilder()
                                .append("WITH local_discount AS (")
                                .append("    SELECT ds.discount_id::bigint as product_id, dsl.limit_fixed, dsl.rate ")
                                .append("    FROM discount_schema ds ")
                                .append("    JOIN discount_schema_line dsl ON ds.discount_id = dsl.discount_schema_id ")
                                .append("), remote_discount AS (")
                                .append("    SELECT * FROM dblink(")
                                .append("?::text")
                                .append(", 'SELECT ds.discount_id::bigint as product_id, dsl.limit_fixed, dsl.rate ")
                                .append("   FROM discount_schema ds ")
                                .append("   JOIN discount_schema_line dsl ON ds.discount_id = dsl.discount_schema_id')")
                                .append("     AS d (product_id bigint, limit_fixed double precision, rate double precision)")
                                .append(") ")
                                .append("SELECT DISTINCT l.* FROM local_discount l ")
                                .append("INNER JOIN remote_discount r ON l.product_id = r.product_id ")
                                .append("WHERE (")
                                .append("l.limit_fixed IS DISTINCT FROM r.limit_fixed OR")
                                .append("        l.rate IS DISTINCT FROM r.rate")
                                .append(") ")
                                .append("UNION ALL ")
                                .append("SELECT l.* FROM local_discount l ")
                                .append("WHERE NOT EXISTS (")
                                .append("SELECT 1 FROM remote_discount r ")
                                .append("WHERE r.product_id = l.product_id)")
                                .append(" ORDER BY product_id")
                                .toString();
                        MainApp.updateProgressTimestamp(ipLocal);

                        PreparedStatement localDiscountStmt = localConn.prepareStatement(qryDiscount, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                        localDiscountStmt.setString(1, dblinkConnInfo(ipLocal));
                        ResultSet rsDiscount = localDiscountStmt.executeQuery();
                        MainApp.updateProgressTimestamp(ipLocal);

                        // Borramos antes
                        String delDiscountStr = "select delete_discount()";
                        // delete_discount runs and is committed on its own, before any merge. The
                        // difference above was already computed from the scale's earlier state.
                        PreparedStatement pSDeleteDiscount = scaleConn.prepareStatement(delDiscountStr);

                        pSDeleteDiscount.execute();
                        scaleConn.commit();

                        String mergeStr = "SELECT merge_discount(?,?,?)";
                        PreparedStatement pSMerge = scaleConn.prepareStatement(mergeStr);
                        recordsProcessed = 0;

                        while (rsDiscount.next()) {
                            // Verificar si el watchdog ha interrumpido el proceso
                            if (Thread.currentThread().isInterrupted()) {
                                logger.writeLog(MainApp.ERROR, ipLocal,
                                        "Proceso cancelado por watchdog. E");
                                MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Proceso cancelado por watchdog")).append(ipLocal).append("\n");
                                break syncSteps;
                            }

                            try {
                                pSMerge.setLong(1, rsDiscount.getLong("product_id"));
                                pSMerge.setDouble(2, rsDiscount.getDouble("limit_fixed"));
                                pSMerge.setDouble(3, rsDiscount.getDouble("rate"));
                                // Executed at once rather than batched, one round trip per row. A
                                // failing row is logged and still counted.
                                pSMerge.execute();
                            } catch (Exception e) {
                                CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal,
                                        ("Error in synchronization of price ranges: " + e.getMessage()));
                            }
                            recordsProcessed++;

                            if (rsDiscount.isLast() || recordsProcessed % 10 == 0) {
                                double fractionOfCurrentStep = Math.min(100, recordsProcessed * 100.0
                                        / Math.max(1, localTotal6));
                                int pasosDep = (int) (pasosPercentage[6] * fractionOfCurrentStep / 100.0);
                                progressBar.setValue(pasosProgress + pasosDep);
                            }
                            MainApp.updateProgressTimestamp(ipLocal);
                            statusMessage = LocaleUtil.getMessage("Procesando rangos de precios...");
                        }
                        statusMessage = LocaleUtil.getMessage("Procesando rangos de precios...") + ": "
                                + recordsProcessed + "/" + localTotal6;
                        MainApp.updateProgressTimestamp(ipLocal);
                        pSMerge.executeLargeBatch();
                        scaleConn.commit();

                        try {
                            // Stored as "IMPORTADOR - " followed by yyyy-MM-dd HH:mm:ss in the
                            // JVM's default time zone. A failure in this block is only logged and
                            // does not change the outcome of the run.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String fechaHora = sdf.format(new Date());
                            String valor = "IMPORTADOR - " + fechaHora;

                            // Actualizar timestamp en la base remota
                            PreparedStatement updateSetupStmt = connection.prepareStatement("UPDATE setup SET value_string = ? WHERE id='lastupdate'");
                            updateSetupStmt.setString(1, valor);
                            updateSetupStmt.execute();
                            updateSetupStmt.close();
                            // connection is scaleConn, so this commit covers the update above.
                            scaleConn.commit();

                            logger.writeLog(MainApp.INFO, ipLocal, "Timestamp de última actualización actualizado correctamente");
                        } catch (Exception e) {
                            logger.writeLog(MainApp.ERROR, ipLocal, "Error al actualizar timestamp de última actualización: " + e.getMessage());
                        }
                        MainApp.updateProgressTimestamp(ipLocal);
                        CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                                String.format(LocaleUtil.getMessage("Sincronización de  rangos de precios completada. Total precios actualizados") + " %d", recordsProcessed));
                    }
                    //-----------------------------------------------------FIN DISCOUNT_SCHEMA-----------------------------------------------------
                    progressBar.setValue(100);
                    MainApp.updateProgressTimestamp(ipLocal);
                    statusMessage = LocaleUtil.getMessage("Proceso completado");

                    CustomLogger.getInstance().writeLog(MainApp.INFO, ipLocal,
                            LocaleUtil.getMessage("Sincronización completada exitosamente"));

                } else {
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal,
                            "Could not connect to local database");
                    MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("No se pudo conectar a la base local")).append(ipLocal).append("\n");
                }
            } catch (SQLException e) {
                // Rolls back only the stage that was open; earlier stages remain committed on the
                // scale. Besides the missing connection, this is the only failure that changes
                // ExitCodes.exitCode.
                try {
                    if (scaleConn != null) {
                        scaleConn.rollback();
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(FileLoader.class.getName()).log(
                            Level.SEVERE, null, ex);
                }
                CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal,
                        ("Error en la sincronización" + e.getMessage()));
                status = LocaleUtil.getMessage("Error en la sincronización");
                statusMessage = status;
                MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("Error en la sincronización")).append(e.getMessage()).append(ipLocal).append("\n");
                ExitCodes.exitCode = ExitCodes.SQL_ERROR;
            }
            // Reached after normal completion, after a watchdog break out of syncSteps and after a
            // caught SQLException. In all three cases the label ends on the completion text and
            // allOk becomes true.
            statusMessage = LocaleUtil.getMessage("Proceso completado");
            allOk = true;
            try {
                // A failure to remove the entry is logged and does not affect the result.
                MainApp.removeFutureForIp(ipLocal);
            } catch (Exception ex) {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal,
                        "Error sacando el ip del futureMap" + ex.getMessage());
            }
            try {
                // 100 ms covers about five ticks of the 20 ms timer, which is still running. After
                // a watchdog break the interrupt flag is still set, so sleep throws at once and
                // clears the flag, and the exception is logged at SEVERE.
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(
                        Level.SEVERE, null, ex);
            }

            // Cerrar todos los recursos
            closeAll(localConn, scaleConn, pSDept, pSProd, pSPrice, pSNut, rsDept, rsProd, rsPrice, rsNut);

            if (progressTimer != null) {
                progressTimer.stop();
            }
            return allOk;

        } catch (Throwable e) {
            // Any other exception or error from the steps above ends here with the same cleanup
            // and a true result. No rollback is issued, and ExitCodes.exitCode is left unchanged.
            statusMessage = LocaleUtil.getMessage("Proceso completado");
            allOk = true;

            try {
                MainApp.removeFutureForIp(ipLocal);
            } catch (Exception ex) {
                CustomLogger.getInstance().writeLog(MainApp.ERROR, ipLocal,
                        "Error sacando el ip del futureMap" + ex.getMessage());
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(
                        Level.SEVERE, null, ex);
            }

            // Cerrar todos los recursos
            closeAll(localConn, scaleConn, pSDept, pSProd, pSPrice, pSNut, rsDept, rsProd, rsPrice, rsNut);

            if (progressTimer != null) {
                progressTimer.stop();
            }
            return allOk;
        }
    }

    /**
     * Builds the dblink connection string for the given host, quoting the host value.
     */
    private static String dblinkConnInfo(String ipLocal) {
        // libpq's hostaddr accepts only numeric addresses, so "localhost" and "LOCALHOST" become
        // 127.0.0.1. Other spellings such as "Localhost" pass through unchanged.
        String host = ipLocal.replace("localhost", "127.0.0.1").replace("LOCALHOST", "127.0.0.1");
        // Backslashes are doubled before quotes are escaped, so the backslash added before a quote
        // is not doubled again. Example: a'b becomes a\'b inside the single-quoted value.
        String quotedHost = host.replace("\\", "\\\\").replace("'", "\\'");
        // Only the host varies between calls; the other keywords are fixed.
        return String.format("hostaddr='%s' port=5432 dbname=cuora user=fenmeria password=DB_PASSWORD", quotedHost);
    }

    /**
     * Helper method to close all resources safely
     */
    private static void closeAll(AutoCloseable... resources) {
        // Each close has its own try, so a failing close is logged and the rest still run. Null
        // entries are skipped.
        for (AutoCloseable resource : resources) {
            try {
                if (resource != null) {
                    resource.close();
                }
            } catch (Exception e) {
                Logger.getLogger(FileLoader.class.getName()).log(
                        Level.SEVERE, null, e);
            }
        }
    }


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
                                recipeStmt.setString(1, product.recipeText);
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


    /*
     * Compares the configured import files with their backups and imports the
     * changes into the local database.
     */
    public boolean loadCSVSDRDepto(String filePathMod, String filePathArt, boolean displayProgressDialog1,
            String host, boolean runByCommandLine) {
        // Returns false when a configured file is missing, when a secondary comparison fails, or
        // when the main file has too many consecutive bad lines. Also returns false when a read or
        // database step fails. Returns true when nothing changed and no full import is pending. As
        // side effects it may set the static MainApp.bImportFull, ExitCodes.exitCode and
        // MainApp.logBuffererror, and it always leaves this.connection null on the import path.
        try {
            Iterator mgv = null;
            Iterator nut = null;
            Iterator receip = null;
            Iterator tara = null;
            Iterator preservation = null;
            Iterator itensMGVExtra2 = null;
            Iterator itensMGVIngredients = null;
            Iterator itensMGVIngredients2 = null;
            Iterator itensMGVPricePoint = null;
            statusMessage = "";

            boolean displayProgressDialog = false;

            // From the command line the flag comes from the runByCommandLine argument. Otherwise
            // it is true only when price-only import is not "0" and no full import is requested.
            // The flag is read only when deciding to force a full import on a change.
            if (MainApp.bRunByCommandLine) {
                displayProgressDialog = runByCommandLine;
            } else if (ConfigProperties.ConfigFile.getImportOnlyPrice().equals("0")) {
                displayProgressDialog = false;
            } else if (MainApp.bImportFull == true) {
                displayProgressDialog = false;
            } else if (!ConfigProperties.ConfigFile.getImportOnlyPrice().equals("0")) {
                displayProgressDialog = true;
            }

            boolean success = true;

            try {
                progressBar.setString("LOCALHOST");

                // A missing connection is only logged and flagged in the exit code. Execution does
                // not stop here.
                if (this.connection == null) {
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, host, ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));

                    MainApp.logBuffererror.append("[ERROR] ").append(ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION.")).append("\n");
                    ExitCodes.exitCode = ExitCodes.invalidConnection;
                }

                startMillis = System.currentTimeMillis();
                timeLabel.setText("Tiempo: 00:00:00");

                // Timer para actualizar el tiempo transcurrido
                progressTimer = new Timer(20, new ActionListener() {
                    @Override
                    public final void actionPerformed(ActionEvent e) {
                        long elapsed = System.currentTimeMillis() - startMillis;
                        String time = formatDuration(elapsed);
                        SwingUtilities.invokeLater(() -> {
                            timeLabel.setText(LocaleUtil.getMessage("Tiempo:") + time + " - " + statusMessage);
                        });
                    }
                });
                if (progressTimer != null) {
                    progressTimer.start();
                }

                boolean bImport;

                FileManager manager;

                manager = new FileManager();

                // The flag value as it stood on entry is kept here, before the delete-missing
                // setting can force a full import below.
                bImport = MainApp.bImportFull;

                // With the delete-missing setting at "1" and the ITENS_MGV_DEPTO file type, a full
                // import is forced. MainApp.bImportFull is static, so it stays true after this
                // call returns.
                String horaProgramada = ConfigProperties.ConfigFile.getDeleteMissingProducts();
                if (horaProgramada.equals("1")) {
                    if (ConfigProperties.ConfigFile.getFiletype() == ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO) {
                        MainApp.bImportFull = true;
                        CustomLogger.getInstance().writeLog(MainApp.INFO, host,
                                LocaleUtil.getMessage("Forzando importaci\u00f3n FULL para eliminaci\u00f3n de productos faltantes"));

                    }
                }

                CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Iniciando comparaci\u00f3n de archivos"));

                boolean allFilesUnchanged = true;

                boolean filenotExist = false;

                Path pathToCopy = null;

                List<String> filesToManage = new ArrayList<>();

                if (!ConfigProperties.ConfigFile.getFilePathNovedades().isEmpty()) {
                    pathToCopy = Paths.get(filePathMod).getParent();

                    if (Files.exists(Paths.get(filePathMod))) {
                        try {
                            // compareFiles writes the .diff, then the copy overwrites it with the
                            // whole current main file. The main file itself is read in full from
                            // filePathMod further down, whatever the comparison found. Comparison
                            // errors here are only printed, and the file is still managed.
                            FileComparator.compareFiles(filePathMod, filePathMod + ".prev", filePathMod + ".diff");
                            Files.copy(Paths.get(filePathMod), Paths.get(filePathMod + ".diff"), StandardCopyOption.REPLACE_EXISTING);
                        } catch (IOException e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());
                        } catch (Exception e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());
                        }

                        filesToManage.add(filePathMod);
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                LocaleUtil.getMessage(
                                        "Archivo no existente: ")
                                + filePathMod);
                        MainApp.logBuffererror.append("[ERROR] ")
                                .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                                .append(filePathMod).append(host).append("\n");
                        filenotExist = true;
                    }
                }

                if (!ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath().isEmpty()) {
                    String filePath = ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath();

                    if (Files.exists(Paths.get(filePath))) {
                        try {
                            // For secondary files, a comparison failure ends the whole call with
                            // false. A missing file only sets filenotExist, and the check
                            // continues with the remaining files.
                            FileComparator.compareFiles(filePath, filePath + ".prev", filePath + ".diff");
                            filesToManage.add(filePath);
                        } catch (IOException e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());
                            return false;
                        }
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                LocaleUtil.getMessage(
                                        "Archivo no existente: ")
                                + filePath);
                        MainApp.logBuffererror.append("[ERROR] ")
                                .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                                .append(filePath).append(host).append("\n");
                        filenotExist = true;
                    }
                }
                if (!ConfigProperties.ConfigFile.getItensMGVReceingFilePath().isEmpty()) {
                    String filePath = ConfigProperties.ConfigFile.getItensMGVReceingFilePath();

                    if (Files.exists(Paths.get(filePath))) {
                        try {
                            FileComparator.compareFiles(filePath, filePath + ".prev", filePath + ".diff");
                            filesToManage.add(filePath);

                        } catch (IOException e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());
                            return false;
                        }
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                LocaleUtil.getMessage(
                                        "Archivo no existente: ")
                                + filePath);
                        MainApp.logBuffererror.append("[ERROR] ")
                                .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                                .append(filePath).append(host).append("\n");
                        filenotExist = true;
                    }
                }

                if (!ConfigProperties.ConfigFile.getItensMGVTaraFilePath().isEmpty()) {
                    String filePath = ConfigProperties.ConfigFile.getItensMGVTaraFilePath();
                    if (Files.exists(Paths.get(filePath))) {

                        try {
                            FileComparator.compareFiles(filePath, filePath + ".prev", filePath + ".diff");
                            filesToManage.add(filePath);
                        } catch (IOException e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());
                            return false;
                        }
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                LocaleUtil.getMessage(
                                        "Archivo no existente: ")
                                + filePath);
                        MainApp.logBuffererror.append("[ERROR] ")
                                .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                                .append(filePath).append(host).append("\n");
                        filenotExist = true;
                    }
                }

                if (!ConfigProperties.ConfigFile.getItensMGVConservacionFilePath().isEmpty()) {
                    String filePath = ConfigProperties.ConfigFile.getItensMGVConservacionFilePath();

                    if (Files.exists(Paths.get(filePath))) {
                        try {
                            FileComparator.compareFiles(filePath, filePath + ".prev", filePath + ".diff");
                            filesToManage.add(filePath);
                        } catch (IOException e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());
                            return false;
                        }
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                LocaleUtil.getMessage(
                                        "Archivo no existente: ")
                                + filePath);
                        MainApp.logBuffererror.append("[ERROR] ")
                                .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                                .append(filePath).append(host).append("\n");
                        filenotExist = true;
                    }
                }
                if (!ConfigProperties.ConfigFile.getItensMGVExtra2FilePath().isEmpty()) {
                    String filePath = ConfigProperties.ConfigFile.getItensMGVExtra2FilePath();

                    if (Files.exists(Paths.get(filePath))) {
                        try {
                            FileComparator.compareFiles(filePath, filePath + ".prev", filePath + ".diff");
                            filesToManage.add(filePath);
                        } catch (IOException e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());
                            return false;
                        }
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                LocaleUtil.getMessage(
                                        "Archivo no existente: ")
                                + filePath);
                        MainApp.logBuffererror.append("[ERROR] ")
                                .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                                .append(filePath).append(host).append("\n");
                        filenotExist = true;
                    }
                }

                if (!ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath().isEmpty()) {
                    String filePath = ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath();

                    if (Files.exists(Paths.get(filePath))) {
                        try {
                            FileComparator.compareFiles(filePath, filePath + ".prev", filePath + ".diff");

                            filesToManage.add(filePath);
                        } catch (IOException e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());

                            return false;
                        }
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                LocaleUtil.getMessage(
                                        "Archivo no existente: ")
                                + filePath);
                        MainApp.logBuffererror.append("[ERROR] ")
                                .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                                .append(filePath).append(host).append("\n");
                        filenotExist = true;
                    }
                }
                if (!ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2().isEmpty()) {
                    String filePath = ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2();

                    if (Files.exists(Paths.get(filePath))) {
                        try {
                            FileComparator.compareFiles(filePath, filePath + ".prev", filePath + ".diff");

                            filesToManage.add(filePath);
                        } catch (IOException e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());

                            return false;
                        }
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                LocaleUtil.getMessage(
                                        "Archivo no existente: ")
                                + filePath);
                        MainApp.logBuffererror.append("[ERROR] ")
                                .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                                .append(filePath).append(host).append("\n");
                        filenotExist = true;
                    }
                }
                // Unlike the other secondary files, a comparison failure here is only printed and
                // does not abort the call. The file is then not managed.
                if (!ConfigProperties.ConfigFile.getItensMGVPricePointFilePath().isEmpty()) {
                    String filePath = ConfigProperties.ConfigFile.getItensMGVPricePointFilePath();

                    if (Files.exists(Paths.get(filePath))) {
                        try {
                            FileComparator.compareFiles(filePath, filePath + ".prev", filePath + ".diff");

                            filesToManage.add(filePath);
                        } catch (IOException e) {
                            System.err.println("Error al comparar archivos: " + e.getMessage());
                        }
                    } else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                LocaleUtil.getMessage(
                                        "Archivo no existente: ")
                                + filePath);
                        MainApp.logBuffererror.append("[ERROR] ")
                                .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                                .append(filePath).append(host).append("\n");
                        filenotExist = true;
                    }
                }

                // Any missing configured file aborts the whole import. Every *.diff in the main
                // file's directory is deleted, not only the ones written by this call. The cleanup
                // is skipped when no main file path is configured, because pathToCopy then stays
                // null.
                if (filenotExist) {
                    if (pathToCopy != null) {
                        try (DirectoryStream<Path> stream = Files.newDirectoryStream(pathToCopy, "*.diff")) {
                            for (Path file : stream) {
                                try {
                                    if (Files.deleteIfExists(file)) {
                                        System.out.println("Eliminado: " + file.getFileName());
                                    }
                                } catch (IOException e) {
                                    // Manejo de errores para archivos individuales
                                    System.err.println(
                                            "No se pudo eliminar " + file.getFileName() + ": " + e.getMessage());
                                }
                            }
                        } catch (IOException e) {
                            System.err.println("Error al limpiar archivos .diff: " + e.getMessage());
                        }
                    }

                    MainApp.logBuffererror.append("[ERROR] ")
                            .append(LocaleUtil.getMessage("Al intentar importar archivos al localhost"))
                            .append(host).append("\n");
                    return false;
                }

                // The scan stops at the first file that differs from its backup. One change
                // anywhere is enough to import and to refresh every backup.
                for (String filePath : filesToManage) {
                    // Check if file matches its backup
                    boolean fileUnchanged = manager.compareWithPrevious(filePath);
                    if (!fileUnchanged) {
                        // This file has changes or doesn't exist in backup
                        allFilesUnchanged = false;

                        if (filePath.contentEquals(filePathMod + ".diff")) {
                            if (!displayProgressDialog) {
                                MainApp.bImportFull = true;
                                CustomLogger.getInstance().writeLog(MainApp.INFO, host,
                                        "/////////////////////////////////////////////////");

                                CustomLogger.getInstance().writeLog(MainApp.INFO, host,
                                        "/////////////////////////////////////////////////");
                                CustomLogger.getInstance().writeLog(MainApp.INFO, host,
                                        LocaleUtil.getMessage(
                                                "Forzando Impo Full"));
                                CustomLogger.getInstance().writeLog(MainApp.INFO, host,
                                        "/////////////////////////////////////////////////");
                                CustomLogger.getInstance().writeLog(MainApp.INFO, host,
                                        "/////////////////////////////////////////////////");

                            }
                        }
                        // No need to check other files once we find one change
                        break;
                    }
                }

                // Backups are refreshed for every managed file before any row is imported. If the
                // import later fails, the .prev files already match the current input. The SQL
                // failure path and the bad-line abort both call deleteDiffAndPrevFiles afterwards.
                if (allFilesUnchanged == false) {
                    // Files have changed - update all the backup files
                    CustomLogger.getInstance().writeLog(MainApp.INFO, host,
                            LocaleUtil.getMessage("Se detectaron cambios. Actualizando archivos de respaldo"));
                    for (String filePath : filesToManage) {
                        try {
                            manager.updatePreviousFile(filePath);
                        } catch (IOException e) {
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                    LocaleUtil.getMessage("Error al actualizar archivo de respaldo")
                                    + " " + filePath + ": " + e.toString());
                        }
                    }
                } else {

                    // All files unchanged and no full import: nothing to import
                    if (!MainApp.bImportFull) {
                        progressBar.setMaximum(100);
                        progressBar.setValue(100);
                        statusMessage = LocaleUtil.getMessage("Archivos de Importaci\u00f3n identicos");
                        CustomLogger.getInstance().writeLog(MainApp.INFO, host,
                                LocaleUtil.getMessage(
                                        "Todos los archivos son id\u00e9nticos a la versi\u00f3n anterior. Saltando importaci\u00f3n"));

                        try {
                            // The 100 ms pause spans several 20 ms timer ticks, so the label can
                            // show the final status before the timer stops.
                            Thread.sleep(100L);
                        } catch (Exception e) {
                        }

                        if (progressTimer != null) {
                            progressTimer.stop();
                        }

                        return true;
                    }
                }

                // These wipes run before setAutoCommit(false) below, outside the import
                // transaction. Whether the rollback in the catch blocks can undo them depends on
                // the connection's auto-commit state on entry.
                if (MainApp.bImportFull) {

                    if (host.equalsIgnoreCase("localhost") || host.equalsIgnoreCase("127.0.0.1")) {
                        try {
                            Statement sTrunc = this.connection.createStatement();

                            if (!ConfigProperties.ConfigFile.getFilePathNovedades().isEmpty()) {
                                String msDieMGV = "select delete_all_PLU();";

                                sTrunc.executeQuery(msDieMGV);

                            }

                            if (!ConfigProperties.ConfigFile.getItensMGVPricePointFilePath().isEmpty()) {
                                sTrunc.executeQuery("TRUNCATE TABLE price_point_product");
                            }

                        } catch (SQLException ex) {
                            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                }
                Path diffMGV = null;
                Path diffNutInfo = null;
                Path diffRecing = null;
                Path diffTara = null;
                Path diffConservacion = null;
                Path diffExtra2 = null;
                Path diffIngredients = null;
                Path diffIngredients2 = null;

                Path diffPricePoint = null;

                try {
                    CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Inicio importando el archivo:")+filePathMod);

                    statusMessage = LocaleUtil.getMessage("Inicio importando el archivo:") + filePathMod;

                    if (!ConfigProperties.ConfigFile.getFilePathNovedades().isEmpty()) {
                        diffMGV = Paths.get(filePathMod + ".diff");
                        try {
                           mgv = Files.readAllLines(Paths.get(filePathMod), StandardCharsets.ISO_8859_1).iterator();
                        } catch (Exception e) {
                            // A read failure marks the run failed but does not stop it. The
                            // iterator stays null, so that file's section below is skipped.
                            success = false;
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+filePathMod + ".diff: " + e.toString());
                            ExitCodes.exitCode = ExitCodes.fileReadError;
                        }
                    }

                    if (!ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath().isEmpty()) {
                        // Secondary files are read whole on a full import and from their .diff
                        // otherwise. Every file is decoded as ISO-8859-1.
                        diffNutInfo = MainApp.bImportFull ? Paths.get(ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath()) : Paths.get(ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath() + ".diff");

                        try {
                            nut = Files.readAllLines(diffNutInfo, StandardCharsets.ISO_8859_1).iterator();
                        } catch (Exception e) {
                            success = false;
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath() + ": " + e.toString());
                            ExitCodes.exitCode = ExitCodes.fileReadError;
                        }

                    }

                    if (!ConfigProperties.ConfigFile.getItensMGVReceingFilePath().isEmpty()) {

                        diffRecing = MainApp.bImportFull ? Paths.get(ConfigProperties.ConfigFile.getItensMGVReceingFilePath()) : Paths.get(ConfigProperties.ConfigFile.getItensMGVReceingFilePath() + ".diff");

                        try {
                            receip = Files.readAllLines(diffRecing, StandardCharsets.ISO_8859_1).iterator();
                        } catch (Exception e) {
                            success = false;
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+ConfigProperties.ConfigFile.getItensMGVReceingFilePath() + ": " + e.toString());
                            ExitCodes.exitCode = ExitCodes.fileReadError;
                        }

                    }

                    if (!ConfigProperties.ConfigFile.getItensMGVTaraFilePath().isEmpty()) {

                        diffTara = MainApp.bImportFull ? Paths.get(ConfigProperties.ConfigFile.getItensMGVTaraFilePath()) : Paths.get(ConfigProperties.ConfigFile.getItensMGVTaraFilePath() + ".diff");

                        try {
                            tara = Files.readAllLines(diffTara, StandardCharsets.ISO_8859_1).iterator();
                        } catch (Exception e) {
                            success = false;
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+ConfigProperties.ConfigFile.getItensMGVTaraFilePath() + ": " + e.toString());
                            ExitCodes.exitCode = ExitCodes.fileReadError;
                        }

                    }

                    if (!ConfigProperties.ConfigFile.getItensMGVConservacionFilePath().isEmpty()) {

                        diffConservacion = MainApp.bImportFull ? Paths.get(ConfigProperties.ConfigFile.getItensMGVConservacionFilePath()) : Paths.get(ConfigProperties.ConfigFile.getItensMGVConservacionFilePath() + ".diff");

                        try {
                            preservation = Files.readAllLines(diffConservacion, StandardCharsets.ISO_8859_1).iterator();
                        } catch (Exception e) {
                            success = false;
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+ConfigProperties.ConfigFile.getItensMGVConservacionFilePath() + ": " + e.toString());
                            ExitCodes.exitCode = ExitCodes.fileReadError;
                        }

                    }

                    if (!ConfigProperties.ConfigFile.getItensMGVExtra2FilePath().isEmpty()) {

                        diffExtra2 = MainApp.bImportFull ? Paths.get(ConfigProperties.ConfigFile.getItensMGVExtra2FilePath()) : Paths.get(ConfigProperties.ConfigFile.getItensMGVExtra2FilePath() + ".diff");

                        try {
                            itensMGVExtra2 = Files.readAllLines(diffExtra2, StandardCharsets.ISO_8859_1).iterator();
                        } catch (Exception e) {
                            success = false;
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+ConfigProperties.ConfigFile.getItensMGVExtra2FilePath() + ": " + e.toString());
                            ExitCodes.exitCode = ExitCodes.fileReadError;
                        }

                    }

                    if (!ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath().isEmpty()) {

                        diffIngredients = MainApp.bImportFull ? Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath()) : Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath() + ".diff");

                        try {
                            itensMGVIngredients = Files.readAllLines(diffIngredients, StandardCharsets.ISO_8859_1).iterator();
                        } catch (Exception e) {
                            success = false;
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath() + ": " + e.toString());
                            ExitCodes.exitCode = ExitCodes.fileReadError;
                        }

                    }
                    if (!ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2().isEmpty()) {

                        diffIngredients2 = MainApp.bImportFull ? Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2()) : Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2() + ".diff");

                        try {
                            itensMGVIngredients2 = Files.readAllLines(diffIngredients2, StandardCharsets.ISO_8859_1).iterator();
                        } catch (Exception e) {
                            success = false;
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2() + ": " + e.toString());
                            ExitCodes.exitCode = ExitCodes.fileReadError;
                        }

                    }
                    if (!ConfigProperties.ConfigFile.getItensMGVPricePointFilePath().isEmpty()) {

                        diffPricePoint = MainApp.bImportFull ? Paths.get(ConfigProperties.ConfigFile.getItensMGVPricePointFilePath()) : Paths.get(ConfigProperties.ConfigFile.getItensMGVPricePointFilePath() + ".diff");

                        try {
                            itensMGVPricePoint = Files.readAllLines(diffPricePoint, StandardCharsets.ISO_8859_1).iterator();

                        } catch (Exception e) {
                            success = false;
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+ConfigProperties.ConfigFile.getItensMGVPricePointFilePath() + ": " + e.toString());
                            ExitCodes.exitCode = ExitCodes.fileReadError;
                        }

                    }

                } catch (Exception e) {
                    success = false;
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Importando el archivo:")+filePathMod + ".diff: " + e.toString());
                    ExitCodes.exitCode = ExitCodes.fileReadError;
                }

                String str = null;

                PreparedStatement insertDepartment = null;
                PreparedStatement insertProduct = null;
                PreparedStatement updatesPricelist = null;
                PreparedStatement updatesNutInfo = null;
                PreparedStatement updatesItensMGVExtraField2 = null;
                PreparedStatement updatesItensMGVIngredients = null;

                int processedRows = 0;

                PreparedStatement updatesPricePoint = null;

                CsvProductRow product = new CsvProductRow();

                Connection connection = this.connection;

                try {
                    try {
                        connection.setAutoCommit(false);

                        // The number of ? placeholders must match each database function's
                        // argument count. That is 2 for merge_department, 10 for merge_product and
                        // 4 for merge_product_price.
                        insertDepartment = connection.prepareStatement("select merge_department(${values})".
                                replaceFirst("\\$\\{values\\}", "?,?"));

                        insertProduct = connection.prepareStatement("select merge_product(${values})"
                                .replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?,?,?,?"));

                        updatesPricelist = connection.prepareStatement("select merge_product_price(${values})"
                                .replaceFirst("\\$\\{values\\}", "?,?,?,?"));

                        // The progress maximum is the sum of line counts of the files that were
                        // read. The main file is counted from the .diff beside the configured
                        // novedades path, so the bar total matches the rows read only when that
                        // .diff has the same content as filePathMod.
                        int totalrow = 0;
                        if (mgv != null) {
                            totalrow += countLines(Paths.get(ConfigProperties.ConfigFile.getFilePathNovedades() + ".diff"));
                        }
                        if (nut != null) {
                            totalrow += MainApp.bImportFull ? countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath())) : countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath() + ".diff"));
                        }
                        if (receip != null) {

                            totalrow += MainApp.bImportFull ? countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVReceingFilePath())) : countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVReceingFilePath() + ".diff"));
                        }
                        if (tara != null) {

                            totalrow += MainApp.bImportFull ? countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVTaraFilePath())) : countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVTaraFilePath() + ".diff"));
                        }
                        if (preservation != null) {

                            totalrow += MainApp.bImportFull ? countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVConservacionFilePath())) : countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVConservacionFilePath() + ".diff"));
                        }
                        if (itensMGVExtra2 != null) {

                            totalrow += MainApp.bImportFull ? countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVExtra2FilePath())) : countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVExtra2FilePath() + ".diff"));
                        }
                        if (itensMGVIngredients != null) {

                            totalrow += MainApp.bImportFull ? countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath())) : countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath() + ".diff"));
                        }
                        if (itensMGVIngredients2 != null) {

                            totalrow += MainApp.bImportFull ? countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2())) : countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2() + ".diff"));
                        }
                        if (itensMGVPricePoint != null) {

                            totalrow += MainApp.bImportFull ? countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVPricePointFilePath())) : countLines(Paths.get(ConfigProperties.ConfigFile.getItensMGVPricePointFilePath() + ".diff"));
                        }
                        progressBar.setMaximum(totalrow);

                        // These maps go from a code to a List<Long> of product ids. Only
                        // parseMgvLine fills them, while reading the main file. The secondary
                        // files are matched through them, so they update nothing when the main
                        // file was not read.
                        HashMap MGVMap = new HashMap<>();
                        HashMap recipMap = new HashMap<>();
                        HashMap tareMap = new HashMap<>();
                        HashMap conservacionMap = new HashMap<>();
                        HashMap extra2Map = new HashMap<>();
                        HashMap ingredientsMap = new HashMap<>();
                        HashMap ingredients2Map = new HashMap<>();

                        HashMap pricePointMap = new HashMap<>();

                        int maxBadLineCount = 0;

                        Map<Long, String> localhostDepartments = getDepartmentsFromLocalhost();

                        if (mgv != null) {
                            while (true) {

                                // Batches run only once the main file is exhausted. Products
                                // execute and commit before their prices, so the price rows see
                                // the products already written. Until this point nothing from the
                                // main file has been executed through these two batches.
                                if (!mgv.hasNext()) {
                                    insertProduct.executeLargeBatch();
                                    connection.commit();

                                    updatesPricelist.executeLargeBatch();

                                    connection.commit();

                                    PreparedStatement updateNutInfoSet = connection.prepareStatement("UPDATE product SET nut_info_set_id = ? WHERE product_id=?");
                                    for (Long prod : (Set<Long>) MGVMap.keySet()) {
                                        updateNutInfoSet.setString(1, "2");
                                        updateNutInfoSet.setLong(2, prod);
                                        updateNutInfoSet.addBatch();
                                    }
                                    updateNutInfoSet.executeLargeBatch();
                                    connection.commit();

                                    break;
                                }


                                statusMessage = "Inicio importando el archivo MGV:";
                                try {
                                    str = (String) mgv.next();
                                    processedRows++;
                                    progressBar.setValue(processedRows);

                                    // For file types other than INTELLIBUILD, ITENS_MGV and
                                    // ITENS_MGV_DEPTO, nLines stays false. Every line then counts
                                    // as bad, and the tenth line aborts the import.
                                    boolean nLines = false;

                                    if (ConfigProperties.ConfigFile.getFiletype().toString()
                                            .equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.INTELLIBUILD.toString())) {

                                        nLines = product.parseIntellibuildLine(str);

                                    } else if (ConfigProperties.ConfigFile.getFiletype().toString()
                                            .equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV.toString())
                                            || ConfigProperties.ConfigFile.getFiletype().toString()
                                                    .equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO.toString())) {

                                        nLines = product.parseMgvLine(str, MGVMap, recipMap, conservacionMap, extra2Map,
                                                ingredientsMap, tareMap, ingredients2Map);
                                    }

                                    if (nLines) {
                                        maxBadLineCount = 0;
                                    } else {
                                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("En la importaci\u00f3n: formato de l\u00ednea inesperado: ") + processedRows + "\n" + str);

                                        MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("En la importaci\u00f3n: formato de l\u00ednea inesperado: ") + str).append("\n");

                                        //incorrect line format
                                        if (++maxBadLineCount <= 9) {
                                            continue;
                                        }
                                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host, LocaleUtil.getMessage("Error cr\u00edtico: Mas de 10 l\u00edneas consecutivas con datos insuficientes. Deteniendo el proceso en la l\u00ednea ") + processedRows);

                                        deleteDiffAndPrevFiles();

                                        MainApp.logBuffererror.append("[ERROR] ").append(LocaleUtil.getMessage("En la importaci\u00f3n: Mas de 10 l\u00edneas consecutivas con datos insuficientes")).append("\n");

                                        return false;
                                    }

                                    if (ConfigProperties.ConfigFile.getFiletype().toString()
                                            .equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO.toString())) {

                                        String department;

                                        long department_id=0;

                                        // The loop exits with department_id equal to
                                        // product.departmentId whenever such a key exists. That is
                                        // exactly the case in which the lookup below returns a
                                        // name, so the named write receives the matching id.
                                        Iterator<Map.Entry<Long, String>> iterator = localhostDepartments.entrySet()
                                                .iterator();

                                        while (iterator.hasNext()) {
                                            Map.Entry<Long, String> pair = iterator.next();

                                            department_id = pair.getKey().longValue();

                                            if (department_id == product.departmentId) {
                                                pair.getValue();
                                                break;

                                            }

                                        }

                                        if ((department = localhostDepartments
                                                .get((long) product.departmentId)) != null) {
                                            CsvProductRow.writeNamedDepartment(insertDepartment, department_id, department);

                                        } else {
                                            CsvProductRow.writeDepartmentId(insertDepartment, product.departmentId);
                                        }

                                    } else {
                                        product.writeDepartment(insertDepartment);
                                    }
                                    product.writeProduct(insertProduct);

                                    product.writeProductPrice(updatesPricelist);
                                    // The same CsvProductRow is reused for every line of every
                                    // file. reset clears it so values do not carry over to the
                                    // next line.
                                    product.reset();

                                } catch (Exception e) {
                                    System.err.println("");
                                }
                            }

                        }
                        if (nut != null) {

                            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Inicio importando el archivo nutricional:")
                                    + ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath() + ".diff");
                            System.out
                                    .println(host + "  " + LocaleUtil.getMessage("Inicio importando el archivo nutricional:")
                                            + ConfigProperties.ConfigFile.getItensMGVNutInfoFilePath() + ".diff");

                            statusMessage = LocaleUtil.getMessage("Inicio importando el archivo nutricional:");

                            updatesNutInfo = connection.prepareStatement("select merge_nut_info(${values})"
                                    .replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?"));

                            PreparedStatement updateNutInfoSet = connection
                                    .prepareStatement("UPDATE product SET nut_info_set_id = ? WHERE product_id=?");

                            while (nut.hasNext()) {

                                str = (String) nut.next();
                                processedRows++;
                                progressBar.setValue(processedRows);

                                boolean nLines = false;

                                if (ConfigProperties.ConfigFile.getFiletype().toString()
                                        .equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV.toString())
                                        || ConfigProperties.ConfigFile.getFiletype().toString()
                                                .equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO.toString())) {

                                    nLines = product.parseNutInfoLine(str);

                                } else {
                                    System.err.println("");
                                }

                                if (nLines) {

                                    if (MGVMap.containsKey(product.nutInfoCode)) {

                                        for (Iterator<Long> iterator = ((List<Long>) MGVMap.get(product.nutInfoCode)).iterator(); iterator.hasNext();) {

                                            long productId = iterator.next().longValue();
                                            product.productId = productId;

                                            // A nutInfoSetId of "2" selects the set-2 write.
                                            // Either way the product's nut_info_set_id is updated
                                            // to the parsed value through the batch.
                                            if (product.nutInfoSetId.equals("2")) {
                                                product.writeNutInfoForSet2(updatesNutInfo);

                                            } else {
                                                product.writeNutInfo(updatesNutInfo);
                                            }

                                            updateNutInfoSet.setString(1, product.nutInfoSetId);
                                            updateNutInfoSet.setLong(2, productId);
                                            updateNutInfoSet.addBatch();

                                        }

                                    }
                                }
                                product.reset();
                            }

                            updateNutInfoSet.executeLargeBatch();

                            connection.commit();

                        }

                        if (receip != null) {
                            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Inicio importando el archivo de recetas:") + ConfigProperties.ConfigFile.getItensMGVReceingFilePath() + ".diff");
                            System.out.println(host + "  " + LocaleUtil.getMessage("Inicio importando el archivo de recetas:") + ConfigProperties.ConfigFile.getItensMGVReceingFilePath() + ".diff");

                            statusMessage = LocaleUtil.getMessage("Inicio importando el archivo de recetas:");

                            PreparedStatement updateRecipe = connection
                                    .prepareStatement("UPDATE product SET extra_field1 = ? WHERE product_id = ?");

                            // If next() throws, the error is printed and str keeps the previous
                            // line's text.
                            while (receip.hasNext()) {
                                try {
                                    str = (String) receip.next();
                                } catch (Exception e) {
                                    System.err.println("");
                                }
                                processedRows++;
                                progressBar.setValue(processedRows);

                                if (product.parseRecipeLine(str)) {

                                    if (recipMap.containsKey(product.recipeCode)) {

                                        for (Iterator<Long> iterator = ((List<Long>) recipMap.get(product.recipeCode)).iterator(); iterator.hasNext();) {

                                            long productId = iterator.next().longValue();

                                            updateRecipe.setString(1, product.recipeText);
                                            updateRecipe.setLong(2, productId);
                                            updateRecipe.addBatch();
                                        }
                                    }
                                }
                                product.reset();
                            }
                            updateRecipe.executeLargeBatch();
                            connection.commit();

                        }

                        if (tara != null) {
                            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Inicio importando el archivo de taras:") + ConfigProperties.ConfigFile.getItensMGVTaraFilePath() + ".diff");
                            System.out.println(host + "  " + LocaleUtil.getMessage("Inicio importando el archivo de taras:") + ConfigProperties.ConfigFile.getItensMGVTaraFilePath() + ".diff");

                            statusMessage = LocaleUtil.getMessage("Inicio importando el archivo de taras:");

                            PreparedStatement updateTare = connection.prepareStatement("UPDATE product SET tare = ? WHERE product_id = ?");

                            while (tara.hasNext()) {
                                str = (String) tara.next();

                                processedRows++;
                                progressBar.setValue(processedRows);

                                if (product.parseTareLine(str)) {

                                    if (tareMap.containsKey(product.tareCode)) {
                                        for (Iterator<Long> iterator = ((List<Long>) tareMap.get(product.tareCode)).iterator(); iterator.hasNext();) {

                                            long productId = iterator.next().longValue();
                                            // A tare value that Float.parseFloat cannot read
                                            // throws NumberFormatException. The general catch
                                            // handles it, rolling back the tare section.
                                            updateTare.setFloat(1, Float.parseFloat(product.tareValue));
                                            updateTare.setLong(2, productId);
                                            updateTare.addBatch();

                                        }
                                    }
                                }
                                product.reset();
                            }

                            updateTare.executeLargeBatch();
                            connection.commit();

                        }

                        if (preservation != null) {
                            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Inicio importando el archivo de conservaci\u00f3n:") + ConfigProperties.ConfigFile.getItensMGVConservacionFilePath()
                                    + ".diff");
                            System.out.println(host + "  " + LocaleUtil.getMessage("Inicio importando el archivo de conservaci\u00f3n:") + ConfigProperties.ConfigFile.getItensMGVConservacionFilePath() + ".diff");

                            statusMessage = LocaleUtil.getMessage("Inicio importando el archivo de conservaci\u00f3n:");

                            PreparedStatement updatePreservation = connection
                                    .prepareStatement("UPDATE product SET preservation_info = ? WHERE product_id = ?");

                            while (preservation.hasNext()) {
                                str = (String) preservation.next();

                                processedRows++;
                                progressBar.setValue(processedRows);

                                if (product.parsePreservationLine(str)) {

                                    if (conservacionMap.containsKey(product.preservationCode)) {
                                        for (Iterator<Long> iterator = ((List<Long>) conservacionMap.get(product.preservationCode)).iterator(); iterator.hasNext();) {

                                            long productId = iterator.next().longValue();

                                            updatePreservation.setString(1, product.preservationInfo);
                                            updatePreservation.setLong(2, productId);
                                            updatePreservation.execute();

                                            updatePreservation.addBatch();
                                        }
                                    }
                                }
                                product.reset();
                            }

                            updatePreservation.executeLargeBatch();
                            connection.commit();

                        }

                        if (itensMGVExtra2 != null) {
                            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Inicio importando el archivo de campo extra 2:")
                                    + ConfigProperties.ConfigFile.getItensMGVExtra2FilePath() + ".diff");
                            System.out.println(host + "  " + LocaleUtil.getMessage("Inicio importando el archivo de campo extra 2:")
                                    + ConfigProperties.ConfigFile.getItensMGVExtra2FilePath() + ".diff");

                            statusMessage = LocaleUtil.getMessage("Inicio importando el archivo de campo extra 2:");

                            updatesItensMGVExtraField2 = connection.prepareStatement("UPDATE product SET extra_field2 = ? WHERE product_id = ?");

                            while (itensMGVExtra2.hasNext()) {
                                str = (String) itensMGVExtra2.next();

                                processedRows++;
                                progressBar.setValue(processedRows);

                                if (product.parseExtra2Line(str)) {

                                    if (extra2Map.containsKey(product.extra2Code)) {

                                        for (Iterator<Long> iterator = ((List<Long>) extra2Map.get(product.extra2Code)).iterator(); iterator.hasNext();) {

                                            long productId = iterator.next().longValue();

                                            updatesItensMGVExtraField2.setString(1, product.extra2Text);
                                            updatesItensMGVExtraField2.setLong(2, productId);

                                            updatesItensMGVExtraField2.addBatch();

                                        }
                                    }
                                }
                                product.reset();
                            }

                            updatesItensMGVExtraField2.executeLargeBatch();
                            connection.commit();

                        }

                        if (itensMGVIngredients != null) {
                            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Inicio importando el archivo de ingredientes:")
                                    + ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath() + ".diff");
                            System.out.println(host + "  " + LocaleUtil.getMessage("Inicio importando el archivo de ingredientes:")
                                    + ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath() + ".diff");

                            statusMessage = LocaleUtil.getMessage("Inicio importando el archivo de ingredientes:");

                            updatesItensMGVIngredients = connection
                                    .prepareStatement("UPDATE product SET ingredients = ? WHERE product_id = ?");

                            while (itensMGVIngredients.hasNext()) {
                                str = (String) itensMGVIngredients.next();

                                processedRows++;
                                progressBar.setValue(processedRows);

                                if (product.parseIngredientsLine(str)) {

                                    if (ingredientsMap.containsKey(product.ingredientsCode)) {

                                        for (Iterator<Long> iterator = ((List<Long>) ingredientsMap.get(product.ingredientsCode)).iterator(); iterator.hasNext();) {

                                            long productId = iterator.next().longValue();

                                            updatesItensMGVIngredients.setString(1, product.ingredientsText);
                                            updatesItensMGVIngredients.setLong(2, productId);

                                            updatesItensMGVIngredients.addBatch();

                                        }
                                    }
                                }
                                product.reset();
                            }

                            updatesItensMGVIngredients.executeLargeBatch();
                            connection.commit();

                        }
                        if (itensMGVIngredients2 != null) {
                            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Inicio importando el archivo de ingredientes:")
                                    + ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2() + ".diff");
                            System.out.println(host + "  " + LocaleUtil.getMessage("Inicio importando el archivo de ingredientes:")
                                    + ConfigProperties.ConfigFile.getItensMGVIngredientsFilePath2() + ".diff");

                            statusMessage = LocaleUtil.getMessage("Inicio importando el archivo de ingredientes:");

                            // When the first ingredients file was also loaded, this file appends
                            // to the stored text instead of replacing it. No separator is added:
                            // stored "flour" plus "salt" gives "floursalt". A NULL column counts
                            // as "".
                            String sql = (itensMGVIngredients == null)
                                    ? "UPDATE product SET ingredients = ? WHERE product_id = ?"
                                    : "UPDATE product SET ingredients = COALESCE(ingredients, '') || ? WHERE product_id = ?";

                            updatesItensMGVIngredients = connection.prepareStatement(sql);

                            while (itensMGVIngredients2.hasNext()) {
                                str = (String) itensMGVIngredients2.next();

                                processedRows++;
                                progressBar.setValue(processedRows);

                                if (product.parseIngredientsLine(str)) {

                                    if (ingredients2Map.containsKey(product.ingredientsCode)) {

                                        for (Iterator<Long> iterator = ((List<Long>) ingredients2Map.get(product.ingredientsCode)).iterator(); iterator.hasNext();) {

                                            long productId = iterator.next().longValue();

                                            updatesItensMGVIngredients.setString(1, product.ingredientsText);
                                            updatesItensMGVIngredients.setLong(2, productId);

                                            updatesItensMGVIngredients.addBatch();

                                        }
                                    }
                                }
                                product.reset();
                            }

                            updatesItensMGVIngredients.executeLargeBatch();
                            connection.commit();

                        }

                        if (itensMGVPricePoint != null) {
                            CustomLogger.getInstance().writeLog(MainApp.INFO, host, LocaleUtil.getMessage("Inicio importando el archivo de PricePoint:")
                                    + ConfigProperties.ConfigFile.getItensMGVPricePointFilePath() + ".diff");
                            System.out.println(host + "  " + LocaleUtil.getMessage("Inicio importando el archivo de PricePoint:")
                                    + ConfigProperties.ConfigFile.getItensMGVPricePointFilePath() + ".diff");

                            statusMessage = LocaleUtil.getMessage("Inicio importando el archivo de PricePoint:");

                            updatesPricePoint = connection.prepareStatement("select merge_price_point_product (${values})"
                                    .replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?"));

                            while (itensMGVPricePoint.hasNext()) {
                                str = (String) itensMGVPricePoint.next();

                                processedRows++;
                                progressBar.setValue(processedRows);

                                // The price point parser receives the map and may fill it. A row
                                // is written only when its code is present in the map after
                                // parsing.
                                if (product.parsePricePointLine(str, pricePointMap)) {

                                    if (pricePointMap.containsKey(product.pricePointCode)) {

                                        product.writePricePoint(updatesPricePoint);

                                    }
                                }
                                product.reset();
                            }

                            updatesPricePoint.executeLargeBatch();
                            connection.commit();

                        }
                        // Every product is synced, not only the imported ones. The LEFT JOINs with
                        // this WHERE keep products priced in a default price list version and
                        // products with no price at all, which get 0. Products priced only in
                        // non-default versions are left out. A failure here is only printed and
                        // does not change the returned success.
                        try {
                            // Sync every product with its default price into price_point_product
                            String selectSql = "SELECT " +
                                "   p.product_id, " +
                                "  p.name, " +
                                "  COALESCE(pp.pricelist, 0) as pricelist, " +
                                "  p.primary_barcode_flag_data, " +
                                "  p.description, " +
                                "   p.attribute " +
                                    " FROM product p " +
                                    "LEFT JOIN productprice pp ON p.product_id = pp.product_id " +
                                    "LEFT JOIN pricelist_version pv ON pp.pricelist_version_id = pv.pricelist_version_id " +
                                    "WHERE pv.isdefault = 'Y' " +
                                    "  OR pp.product_id IS NULL " +
                                    "ORDER BY p.product_id";

                            PreparedStatement selectStatement = connection.prepareStatement(selectSql);
                            ResultSet resultSet = selectStatement.executeQuery();

                            PreparedStatement updatePricePointStmt = connection.prepareStatement("select merge_price_point_product (${values})"
                                    .replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?"));

                            int count = 0;

                            while (resultSet.next()) {
                                long product_id = resultSet.getLong("product_id");
                                String name = resultSet.getString("name");
                                Double pricelist = resultSet.getDouble("pricelist");
                                String primary_barcode = resultSet.getString("primary_barcode_flag_data");
                                String description = resultSet.getString("description");
                                int attribute = resultSet.getInt("attribute");
                                String h_n = "";

                                // Limit name to a maximum of 56 characters
                                if (name != null && name.length() > 56) {
                                    name = name.substring(0, 56);
                                }

                                updatePricePointStmt.setLong(1, product_id);
                                updatePricePointStmt.setInt(2, attribute);
                                updatePricePointStmt.setString(3, name);
                                updatePricePointStmt.setString(4,description);
                                updatePricePointStmt.setString(5, primary_barcode);
                                updatePricePointStmt.setDouble(6, pricelist != null ? pricelist : 0.0);
                                updatePricePointStmt.setString(7, h_n);
                                updatePricePointStmt.addBatch();

                                count++;
                            }

                            updatePricePointStmt.executeLargeBatch();
                            connection.commit();

                            resultSet.close();
                            selectStatement.close();
                            updatePricePointStmt.close();

                            System.out.println("Sincronizados " + count + " productos hacia price_point_product");

                        } catch (SQLException e) {
                            System.err.println("Error en sincronizaci\u00f3n de price_point_product: " + e.getMessage());
                            e.printStackTrace();
                        }

                        // The saved check time is the novedades file's modification time in the
                        // system zone, not the time of this run. Failures here are ignored so they
                        // cannot fail the import.
                        try {
                            // Obtener la fecha de modificación del archivo novedades
                            Path novedadesFile = Paths.get(ConfigProperties.ConfigFile.getFilePathNovedades());
                            BasicFileAttributes attrs = Files.readAttributes(novedadesFile, BasicFileAttributes.class);
                            LocalDateTime fileModificationTime = LocalDateTime.ofInstant(
                                    attrs.lastModifiedTime().toInstant(),
                                    ZoneId.systemDefault());

                            MainApp.getLastCheckedDateTime();

                            // Siempre actualizar el timestamp con la fecha del archivo procesado
                            MainApp.saveLastCheckedDateTime(fileModificationTime);

                        } catch (Exception timestampEx) {

                            // No fallar el proceso principal
                        }

                        statusMessage = LocaleUtil.getMessage("Proceso completado");

                    } catch (SQLException e) {
                        success = false;
                        try {
                            connection.rollback();
                        } catch (SQLException ex) {
                            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host, "En la importaci\u00f3n: " + e.toString());

                        MainApp.logBuffererror.append("[ERROR] En la importaci\u00f3n: ").append(e.toString()).append("\n");

                        System.out.println(host + "En la importaci\u00f3n: " + e.toString());

                        deleteDiffAndPrevFiles();

                        ExitCodes.exitCode = ExitCodes.databaseError;

                    } catch (Exception e) {
                        success = false;

                        try {
                            connection.rollback();
                        } catch (SQLException ex) {
                            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, host,
                                "Al leer la l\u00ednea: " + processedRows + " Mensaje: " + e.toString());

                        System.out.println(host + "Al leer la l\u00ednea: " + processedRows + " Mensaje: " + e.toString());
                        ExitCodes.exitCode = ExitCodes.lineReadError;
                    }

                } finally {

                    // This cleanup runs on every exit from the import block, including the early
                    // return after too many bad lines. It stops the timer, closes the statements
                    // held in fields and closes the connection. On both the normal and the
                    // exception path it ends with this.connection set to null, so a new connection
                    // must be assigned before the next call.
                    try {
                        Thread.sleep(100L);
                        if (progressTimer != null) {
                            progressTimer.stop();
                        }
                        if (insertDepartment != null) {
                            insertDepartment.close();
                        }
                        if (insertProduct != null) {
                            insertProduct.close();
                        }
                        if (updatesPricelist != null) {
                            updatesPricelist.close();
                        }
                        if (updatesNutInfo != null) {
                            updatesNutInfo.close();
                        }
                        if (updatesItensMGVExtraField2 != null) {
                            updatesItensMGVExtraField2.close();
                        }

                        if (updatesItensMGVIngredients != null) {
                            updatesItensMGVIngredients.close();
                        }

                        // The local connection and this.connection refer to the same object, so
                        // the later closes act on an already closed connection.
                        if (connection != null) {
                            connection.close();
                        }

                        if (this.connection != null) {
                            this.connection.close();
                        }

                        connection.close();

                        this.connection.close();
                        this.connection = null;

                        // Nulling references and forcing GC
                        System.gc();

                    } catch (Exception e) {
                        this.connection = null;

                        Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, e);
                        ExitCodes.exitCode = ExitCodes.databaseError;
                    }

                }

            } // end of 'LOCAL HOST'

            catch (IOException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchAlgorithmException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }

            // This point is reached after the finally block, so the timer has already been stopped
            // there. This last stop covers the paths that did not reach it.
            statusMessage = LocaleUtil.getMessage("Proceso completado");

            try {
                Thread.sleep(100L);

            } catch (InterruptedException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }

            if (progressTimer != null) {
                progressTimer.stop();
            }

            return success;

        } catch (Throwable t) {
            throw Lombok.sneakyThrow(t);
        }

    }


/**
 * Returns department id to name from the local database. Duplicate ids keep the last name read. On
 * an SQLException the rows read so far are returned, which may be an empty map.
 */
public Map<Long, String> getDepartmentsFromLocalhost() {
    final Map<Long, String> departments = new HashMap<Long, String>();
    final String sql = "SELECT department_id, name FROM department";
    try (final Connection con = getCon("127.0.0.1", "127.0.0.1");
        final PreparedStatement statement = con.prepareStatement(sql);
        final ResultSet set = statement.executeQuery();) {
        while (set.next()) {
            departments.put(set.getLong("department_id"), set.getString("name"));
        }
    }
    catch (SQLException sqlEx) {
        sqlEx.printStackTrace();
    }
    return departments;
}

/**
 * Deletes the .diff and .prev files in the folder that holds the configured file. The novedades
 * path is used for ITENS_MGV_DEPTO and the main file path for FENMERIA_DB.
 */
private static void deleteDiffAndPrevFiles() {
    String path = "";
    if (ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.ITENS_MGV_DEPTO.toString())) {
        path = ConfigProperties.ConfigFile.getFilePathNovedades().trim();
    }
    else if (ConfigProperties.ConfigFile.getFiletype().toString().equalsIgnoreCase(ConfigProperties.ConfigFile.FileType.FENMERIA_DB.toString())) {
        path = ConfigProperties.ConfigFile.getFilePath().trim();
    }
    final File file = new File(path);
    final File dir = file.getParentFile();
    if (dir.exists() && dir.isDirectory()) {
        // The suffix match is case-sensitive, so a name ending in ".DIFF" is kept.
        final FilenameFilter textFilter = (directory, name) -> {
            if (!name.endsWith(".diff")) {
                if (!name.endsWith(".prev")) {
                    return false;
                }
            }
            return true;
        };
        // listFiles returns null if the directory cannot be read, which is why null is checked
        // next.
        final File[] files = dir.listFiles(textFilter);
        if (files != null && files.length != 0) {
            int counter = 0;
            File[] array;
            for (int length = (array = files).length, i = 0; i < length; ++i) {
                final File archivo = array[i];
                // A failed delete is reported and the loop continues; counter counts only files
                // that were actually deleted.
                if (archivo.delete()) {
                    System.out.println("Archivo eliminado: " + archivo.getName());
                    ++counter;
                }
                else {
                    System.out.println("No se pudo eliminar: " + archivo.getName());
                }
            }
            System.out.println("Total de archivos eliminados: " + counter);
            return;
        }
        System.out.println("No se encontraron archivos .diff o .prev en el directorio.");
        return;
    }
    System.out.println("El directorio no existe o no es v\u00e1lido.");
}

/**
 * Reads the source rows, then writes each product through three database merge functions and
 * commits once per product. Returns false, and sets ExitCodes.exitCode, when reading the source or
 * writing fails. The finally block closes the stored connection and sets the field to null, so a
 * new connection has to be set before each load.
 */
public boolean loadEleventas(final String dbUrl, final String dbUser, final String dbPassword, final String tableName, final String dbType, final String dbname, final String dbSchema, final boolean intervention, final String log_Table) {
    final String log_table = log_Table;
    boolean result = true;
    if (this.connection == null) {
        CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));
        ExitCodes.exitCode = ExitCodes.INVALID_CONNECTION;
    }
    new EleventasFirebirdDBConnector();
    List<EleventasFirebirdDBConnector.EleventasProducto> plus = null;
    try {
        plus = EleventasFirebirdDBConnector.getPLUs(dbUrl, dbUser, dbPassword, tableName, dbType, dbname, dbSchema);
        CustomLogger.getInstance().writeLog(MainApp.INFO, log_table, String.valueOf(LocaleUtil.getMessage("Inicio importando el archivo:")) + dbUser);
        if (plus == null) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "No se obtuvieron registros de: " + dbUser);
            ExitCodes.exitCode = ExitCodes.SOURCE_ERROR;
            return false;
        }
    }
    catch (Exception ex) {
        result = false;
        CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "Importando el archivo: " + dbUser + ": " + ex.toString());
        ExitCodes.exitCode = ExitCodes.SOURCE_ERROR;
    }
    PreparedStatement preparedStatementSection = null;
    PreparedStatement preparedStatementSimple = null;
    PreparedStatement preparedStatementPrice = null;
    int row = 0;
    final ProductRecord p = new ProductRecord();
    final Connection conn = this.connection;
    try {
        try {
            // With autocommit off, the section, product and price merges of one product are
            // committed together. Because the commit happens once per product, a rollback only
            // undoes the product in progress; products committed earlier stay in the database.
            conn.setAutoCommit(false);
            // The placeholder counts must match the database functions: merge_department takes 2,
            // merge_product takes 15 and merge_product_price takes 4. For example, the first
            // statement becomes "select merge_department(?,?)".
            preparedStatementSection = conn.prepareStatement(new StringBuilder("select merge_department(${values})").toString().replaceFirst("\\$\\{values\\}", "?,?"));
            preparedStatementSimple = conn.prepareStatement(new StringBuilder("select merge_product(${values})").toString().replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"));
            preparedStatementPrice = conn.prepareStatement(new StringBuilder("select merge_product_price(${values})").toString().replaceFirst("\\$\\{values\\}", "?,?,?,?"));
            this.progressBar.setMaximum(plus.size() - 1);
            DateTime start = new DateTime();
            for (final EleventasFirebirdDBConnector.EleventasProducto prod : plus) {
                // Elapsed time since the loop started. For example, 125 seconds shows as 2 min and
                // 5 seg (125 / 60 = 2, 125 % 60 = 5).
                final Duration dur = new Duration(start, DateTime.now());
                ++row;
                this.progressBar.setValue(row);
                this.timeLabel.setText(String.valueOf(LocaleUtil.getMessage("Tiempo:")) + dur.getStandardMinutes() + LocaleUtil.getMessage("min") + (dur.getStandardSeconds() % 60L) + LocaleUtil.getMessage("seg"));
                CustomLogger.getInstance().writeLog(MainApp.INFO, log_table, "ROW:" + row + " - " + prod.toString());
                // A product that fails to load is logged and skipped. It does not set result to
                // false, so the load can still return true.
                if (p.loadFromFields(prod.getId(), prod.getCodigo(), prod.getDescripcion(), prod.getPrecio(), prod.getDepto(), prod.getDeptoNombre(), prod.getTipo())) {
                    p.insertSectionRow(preparedStatementSection);
                    p.insertSimpleRow(preparedStatementSimple);
                    // price row: price list, product, price and the importer tag (at most 31 characters)
                    preparedStatementPrice.setString(1, "lst1");
                    preparedStatementPrice.setLong(2, p.code);
                    String importer = "Impo-" + MainApp.VersioneIP;
                    // Only the end is cut, so the "Impo-" prefix is always kept.
                    if (importer.length() > 31) {
                        importer = importer.substring(0, 31);
                    }
                    preparedStatementPrice.setDouble(3, p.price);
                    preparedStatementPrice.setString(4, importer);
                    preparedStatementPrice.execute();
                    conn.commit();
                }
                else {
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "El producto: " + prod.getCodigo() + "  no pudo ser importador por un error en su estructura");
                }
                // Runs for loaded and skipped products alike, so values from one row never carry
                // into the next.
                p.reset();
            }
        }
        catch (SQLException ex2) {
            // The first SQL error ends the whole loop; later products are not attempted.
            result = false;
            try {
                conn.rollback();
            }
            catch (SQLException ex3) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex3);
            }
            CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "En la importaci\u00f3n: " + ex2.toString());
            ExitCodes.exitCode = ExitCodes.DATABASE_ERROR;
        }
        catch (Exception ex5) {
            result = false;
            try {
                conn.rollback();
            }
            catch (SQLException ex6) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex6);
            }
            // row is the 1-based number of the product being processed when the error occurred.
            CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "Al leer la l\u00ednea: " + row + " Mensaje: " + ex5.toString());
            ExitCodes.exitCode = ExitCodes.ROW_ERROR;
        }
    }
    finally {
        try {
            if (preparedStatementSection != null) {
                preparedStatementSection.close();
            }
            if (preparedStatementSimple != null) {
                preparedStatementSimple.close();
            }
            if (preparedStatementPrice != null) {
                preparedStatementPrice.close();
            }
            if (conn != null) {
                conn.close();
            }
            if (this.connection != null) {
                this.connection.close();
            }
            conn.close();
            this.connection.close();
            this.connection = null;
        }
        catch (Exception ex7) {
            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex7);
            ExitCodes.exitCode = ExitCodes.DATABASE_ERROR;
        }
    }
    return result;
}

/**
 * Same flow as loadEleventas, with three differences: rows whose id is "SYS" are skipped, a second
 * price and a barcode are passed to the record, and the record writes its own price rows.
 */
public boolean loadMyBusinessPos(final String dbUrl, final String dbUser, final String dbPassword, final String tableName, final String dbType, final String dbname, final String dbSchema, final boolean intervention, final String log_Table) {
    final String log_table = log_Table;
    boolean result = true;
    if (this.connection == null) {
        CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));
        ExitCodes.exitCode = ExitCodes.INVALID_CONNECTION;
    }
    new MyBusinessPosSQLServerConnector();
    List<MyBusinessPosSQLServerConnector.MyBusinessPosProducto> plusFinal = null;
    try {
        plusFinal = MyBusinessPosSQLServerConnector.getPLUs(dbUrl, dbUser, dbPassword, tableName, dbType, dbname, dbSchema);
        CustomLogger.getInstance().writeLog(MainApp.INFO, log_table, String.valueOf(LocaleUtil.getMessage("Inicio importando el archivo:")) + dbUser);
        if (plusFinal == null) {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "No se obtuvieron registros de: " + dbUser);
            ExitCodes.exitCode = ExitCodes.SOURCE_ERROR;
            return false;
        }
    }
    catch (Exception ex) {
        result = false;
        CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "Importando el archivo: " + dbUser + ": " + ex.toString());
        ExitCodes.exitCode = ExitCodes.SOURCE_ERROR;
    }
    PreparedStatement preparedStatementSection = null;
    PreparedStatement preparedStatementSimple = null;
    PreparedStatement preparedStatementPrice = null;
    int row = 0;
    final ProductRecord p = new ProductRecord();
    final Connection conn = this.connection;
    try {
        try {
            conn.setAutoCommit(false);
            preparedStatementSection = conn.prepareStatement(new StringBuilder("select merge_department(${values})").toString().replaceFirst("\\$\\{values\\}", "?,?"));
            preparedStatementSimple = conn.prepareStatement(new StringBuilder("select merge_product(${values})").toString().replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"));
            preparedStatementPrice = conn.prepareStatement(new StringBuilder("select merge_product_price(${values})").toString().replaceFirst("\\$\\{values\\}", "?,?,?,?"));
            this.progressBar.setMaximum(plusFinal.size() - 1);
            DateTime start = new DateTime();
            for (final MyBusinessPosSQLServerConnector.MyBusinessPosProducto prod : plusFinal) {
                // getId() must not return null here, because equalsIgnoreCase is called on it. The
                // match ignores case, and skipped rows do not advance row or the progress bar.
                if (!prod.getId().equalsIgnoreCase("SYS")) {
                    final Duration dur = new Duration(start, DateTime.now());
                    ++row;
                    this.progressBar.setValue(row);
                    this.timeLabel.setText(String.valueOf(LocaleUtil.getMessage("Tiempo:")) + dur.getStandardMinutes() + LocaleUtil.getMessage("min") + (dur.getStandardSeconds() % 60L) + LocaleUtil.getMessage("seg"));
                    CustomLogger.getInstance().writeLog(MainApp.INFO, log_table, "ROW:" + row + " - " + prod.toString());
                    if (p.loadFromStrings(prod.getId(), prod.getCodigo(), prod.getDescripcion(), prod.getPrecio(), prod.getPrecio2(), prod.getDepto(), prod.getDeptoNombre(), prod.getTipo(), prod.getCodebar())) {
                        p.insertSectionRow(preparedStatementSection);
                        p.insertSimpleRow(preparedStatementSimple);
                        p.insertPriceRows(preparedStatementPrice);
                        preparedStatementPrice.executeBatch();
                        conn.commit();
                    }
                    else {
                        CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "El producto: " + prod.getCodigo() + "  no pudo ser importador por un error en su estructura");
                    }
                }
                // Also runs for skipped "SYS" rows.
                p.reset();
            }
        }
        catch (SQLException ex2) {
            result = false;
            try {
                conn.rollback();
            }
            catch (SQLException ex3) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex3);
            }
            CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "En la importaci\u00f3n: " + ex2.toString());
            ExitCodes.exitCode = ExitCodes.DATABASE_ERROR;
        }
        catch (Exception ex5) {
            result = false;
            try {
                conn.rollback();
            }
            catch (SQLException ex6) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex6);
            }
            // row counts only rows that are not "SYS", so it can be lower than the position in
            // plusFinal.
            CustomLogger.getInstance().writeLog(MainApp.ERROR, log_table, "Al leer la l\u00ednea: " + row + " Mensaje: " + ex5.toString());
            ExitCodes.exitCode = ExitCodes.ROW_ERROR;
        }
    }
    finally {
        try {
            if (preparedStatementSection != null) {
                preparedStatementSection.close();
            }
            if (preparedStatementSimple != null) {
                preparedStatementSimple.close();
            }
            if (preparedStatementPrice != null) {
                preparedStatementPrice.close();
            }
            if (conn != null) {
                conn.close();
            }
            if (this.connection != null) {
                this.connection.close();
            }
            conn.close();
            this.connection.close();
            this.connection = null;
        }
        catch (Exception ex7) {
            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex7);
            ExitCodes.exitCode = ExitCodes.DATABASE_ERROR;
        }
    }
    return result;
}

/**
* Loads the products of a Hanbai data source into the database.
*
* @param server passed on to the Hanbai connector.
* @param dbName passed on to the Hanbai connector and used in the log messages.
* @param initCode passed on to the Hanbai connector.
* @param endCode passed on to the Hanbai connector.
* @param date passed on to the Hanbai connector.
* @param dateEnd passed on to the Hanbai connector.
* @param branch passed on to the Hanbai connector.
* @param useDepartment not used.
* @param logSource The log source to use for logging.
* @return Whether the data was successfully loaded.
*/
public boolean loadHanbai(String server, String dbName, String initCode, String endCode, String date, String dateEnd, String branch, boolean useDepartment, String logSource) {

boolean ret = true;
	if(connection==null){
		CustomLogger.getInstance().writeLog(MainApp.ERROR,logSource, ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));
		ExitCodes.exitCode=ExitCodes.NO_CONNECTION;
	}
	
	// create an object instance of our connector class
	HanbaiMariadbConnector connect = new HanbaiMariadbConnector();
	
	// initialize our artArrayList as null
	List<HanbaiMariadbConnector.HanbaiProducto> artArrayList = null;
	QendraHandlerHanbai qendraHanbai = new QendraHandlerHanbai();
	//checks if claiming qendra use
	if (ConfigProperties.ConfigFile.useQendra()){
		// If the Qendra database cannot be reached, the error is only logged and the load
		// continues.
		if (!ConfigProperties.ConfigFile.useQendraDefPath()){
			try {
				qendraHanbai.connectDB(ConfigProperties.ConfigFile.getQendraPath());
			} catch (ClassNotFoundException ex) {
				CustomLogger.getInstance().writeLog(MainApp.ERROR,logSource, "No se encuentra el archivo: "+ConfigProperties.ConfigFile.getQendraPath()+"\n Con error: "+ex.toString());
			}
		}
		else{
			try {
				qendraHanbai.connectDB("C:\\Program Files\\Qendra\\qendra.fdb");
			
			} catch (ClassNotFoundException ex) {
				CustomLogger.getInstance().writeLog(MainApp.ERROR,logSource, "No se encuentra el archivo: C:\\Program Files\\Qendra\\qendra.fdb"+"\n Con error: "+ex.toString());
			}
		}	
	}

		/**
         * Load Hanbai PLUs from source.
         */
		try {
			// gain access to the list of products by using the getPLUs method in the HanbaiMariadbConnector class
			artArrayList = connect.getPLUs(server, dbName, initCode, endCode, date,dateEnd,branch);
			CustomLogger.getInstance().writeLog(MainApp.INFO,logSource, LocaleUtil.getMessage("Inicio importando el archivo:")+dbName);
			// if our list is null, let the user know
			if (artArrayList == null) {
				CustomLogger.getInstance().writeLog(MainApp.ERROR,logSource, "No se obtuvieron registros de: "+dbName);
				ExitCodes.exitCode = ExitCodes.FILE_ERROR;
				return false;
				}
			
		} catch (Exception ex) {
			ret = false;
			CustomLogger.getInstance().writeLog(MainApp.ERROR,logSource, "Importando el archivo: "+dbName +": "+ ex.toString());
			ExitCodes.exitCode = ExitCodes.FILE_ERROR;
		}
		
		PreparedStatement psDept = null;
		PreparedStatement psProd = null;
		PreparedStatement psPrice = null;
		int rowNumber = 0;
		ProductRecord productRecord = new ProductRecord();
		
		// now that we have our list of products, let's load them to the database
		Connection conn = this.connection;
		try {
			// set our auto commit state to false
			conn.setAutoCommit(false);
	
	// SQL to be used to prepare the merge statements
			String sql;

                sql = "select merge_department(${values})";
                // replaceFirst takes a regex, so the dollar sign and braces are escaped; the
                // replacement "?,?" holds no dollar sign or backslash, so it goes in literally and
                // merge_department gets two placeholders.
                sql = sql.replaceFirst("\\$\\{values\\}", "?,?");
                psDept = conn.prepareStatement(sql);

                sql = "select merge_product(${values})";
		// merge_product here takes fifteen placeholders, against ten in the CSV loader, so each
		// loader needs its own count.
		sql = sql.replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?");
		psProd = conn.prepareStatement(sql);
                
		sql = "select merge_product_price(${values})";
		sql = sql.replaceFirst("\\$\\{values\\}", "?,?,?,?");
		psPrice = conn.prepareStatement(sql);

		// loop through our list of products and add them to the database
		progressBar.setMaximum(artArrayList.size()-1);
                        // Elapsed time for the label is measured from this point, after the
                        // product list has been fetched and the statements prepared.
                        DateTime start= new DateTime();
                for (HanbaiMariadbConnector.HanbaiProducto prod : artArrayList) {
                    // Products whose id is "SYS", in any letter case, are not written to the
                    // database and do not advance the row counter.
                    if (!prod.getId().equalsIgnoreCase("SYS")) {
                        
                        Duration duracion = new Duration(start,  DateTime.now());
                        // Only non-"SYS" products are counted. With 10 products the bar maximum is
                        // 9, and the value reaches 10 if none is skipped.
                        rowNumber++;
                        // let's write to the log!
                        progressBar.setValue(rowNumber);
                        // The duration is split into whole minutes and leftover seconds. For
                        // example, 125 seconds gives 2 and 125 % 60 = 5.
                        timeLabel.setText(LocaleUtil.getMessage("Tiempo:")+duracion.getStandardMinutes() + LocaleUtil.getMessage("min")+(duracion.getStandardSeconds()%60)+LocaleUtil.getMessage("seg"));
                        CustomLogger.getInstance().writeLog(MainApp.INFO,logSource, "ROW:" + rowNumber + " - " + prod.toString());
                        if (
                                productRecord.loadFromStringsWithCount(prod.getId(), prod.getCodigo(), prod.getDescripcion(), prod.getPrecio(), prod.getPrecio2(), prod.getDepto(), prod.getDeptoNombre(), prod.getTipo(),prod.getCodebar(),prod.getCaducidad())) {
                            productRecord.insertSectionRow(psDept);
                            productRecord.insertSimpleRow(psProd);
                            productRecord.insertPriceRows(psPrice);
                            psPrice.executeBatch();
                            // Each product is committed on its own, so products already loaded
                            // stay in the database if a later one fails. The rollback in the catch
                            // blocks only undoes the product in progress.
                            conn.commit();
                        } else {
                            CustomLogger.getInstance().writeLog(MainApp.ERROR, logSource, "El producto: " + prod.getCodigo() + "  no pudo ser importador por un error en su estructura");
                        }
                    }	
                    // This runs for every item in the list, including "SYS" ones and ones whose
                    // structure was rejected. It runs after the commit, so an exception here stops
                    // the loop but does not undo the committed product.
                    if (ConfigProperties.ConfigFile.useQendra()){
                            qendraHanbai.InsertProduct(productRecord, productRecord.code);
                    }
                    // The record is reused across iterations, so it is cleared here to keep one
                    // product's fields from carrying into the next.
                    productRecord.reset();
                }

	}catch(SQLException e){
			// SQLException is caught before Exception because it is the subclass. Database
			// failures end as DB_ERROR and anything else as READ_ERROR.
			ret = false;
		            try {
		                conn.rollback();
		            } catch(SQLException ex) {
		                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
		            }
			CustomLogger.getInstance().writeLog(MainApp.ERROR,logSource, "En la importación: " + e.toString());
			ExitCodes.exitCode=ExitCodes.DB_ERROR;
		}catch(Exception e){
			ret = false;
		            try {
		                conn.rollback();
		            } catch(SQLException ex) {
		                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
		            }
			// write the error to the log
			CustomLogger.getInstance().writeLog(MainApp.ERROR,logSource, "Al leer la línea: " + rowNumber + " Mensaje: " + e.toString());
			ExitCodes.exitCode=ExitCodes.READ_ERROR;
		}finally {
                  //close the prepared statements
                    try {
                        // The statements are closed before their connection.
                        if (psDept != null) {psDept.close();}
                        if (psProd != null) {psProd.close();}
                        if (psPrice != null) {psPrice.close();}
                        // close the database connection
                        if (conn != null) {conn.close();}
                        
                        if (this.connection != null) {
                            this.connection.close();
                            }
                        
                        conn.close();
                        this.connection.close();
                       // The field is cleared so the next load sees no connection and takes the
                       // "not a valid connection" branch.
                       this.connection = null;
                        } catch(Exception e) {
                            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, e);
                            ExitCodes.exitCode = ExitCodes.DB_ERROR;
                        }
		}
	
	return ret;
}

/**
* This function loads a CSV file of product novelties from intellibuild into the database.
*
* @param filename the full path of the CSV file to be loaded
* @param outputDB not used
* @param truncateDB not used
* @param logSource a string used as the log source for logging messages
* @param logInternals not used
* @return true if the operation was successful, false otherwise
*/
public boolean loadCSVIntellibuildNovedades(String filename, String outputDB, boolean truncateDB, String logSource,boolean logInternals) {
boolean ret = true;

CSVReader reader = null;
if(connection==null){
		CustomLogger.getInstance().writeLog(MainApp.ERROR,logSource, ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));
		ExitCodes.exitCode=ExitCodes.NO_CONNECTION;
}
/**
* Open the csv files
*/

try {
	CustomLogger.getInstance().writeLog(MainApp.INFO,logSource, LocaleUtil.getMessage("Inicio importando el archivo:")+filename);
	// The file is decoded as ISO-8859-1. In that charset every byte maps to a character, so no
	// input byte is rejected as malformed.
	reader = new CSVReader(new InputStreamReader(new FileInputStream(filename),"ISO-8859-1"));		
} catch (Exception ex) {
	ret = false;
	// write the error to the log
	CustomLogger.getInstance().writeLog(MainApp.ERROR,logSource, "Importando el archivo: "+filename +": "+ ex.toString());
	ExitCodes.exitCode = ExitCodes.FILE_ERROR;
}

PreparedStatement psDept = null;
PreparedStatement psProd = null;
PreparedStatement psPrice = null;

int rowNumber = 0;
CsvProductRow productRec = new CsvProductRow();

// now that we have the file open, let's load its rows to the database
Connection conn = this.connection;
QendraHandler qendra = new QendraHandler();
//checks if claiming qendra use
	if (ConfigProperties.ConfigFile.useQendra()){
		if (!ConfigProperties.ConfigFile.useQendraDefPath()){
			try {
				qendra.connectDB(ConfigProperties.ConfigFile.getQendraPath());
			} catch (ClassNotFoundException ex) {
				CustomLogger.getInstance().writeLog(MainApp.ERROR,logSource, "No se encuentra el archivo: "+ConfigProperties.ConfigFile.getQendraPath()+"\n Con error: "+ex.toString());
			}
		}
		else{
			try {
				qendra.connectDB("C:\\Program Files\\Qendra\\qendra.fdb");
			
			} catch (ClassNotFoundException ex) {
				CustomLogger.getInstance().writeLog(MainApp.ERROR,logSource, "No se encuentra el archivo: C:\\Program Files\\Qendra\\qendra.fdb"+"\n Con error: "+ex.toString());
			}
		}	
	}

try {
    	// set our auto commit state to false
		conn.setAutoCommit(false);

		// SQL to be used to prepare the merge statements
		String sql;
		sql = "select merge_department(${values})";
		sql = sql.replaceFirst("\\$\\{values\\}", "?,?");
		psDept = conn.prepareStatement(sql);

		sql = "select merge_product(${values})";
		sql = sql.replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?,?,?,?");
		psProd = conn.prepareStatement(sql);
                
		sql = "select merge_product_price(${values})";
		sql = sql.replaceFirst("\\$\\{values\\}", "?,?,?,?");
		psPrice = conn.prepareStatement(sql);

		//count how many lines are in the csv text file
		int total = (int) Files.lines(Paths.get(filename), StandardCharsets.ISO_8859_1).count();
		progressBar.setMaximum(total-1);
                DateTime start= new DateTime();
		// read the lines of the csv file one by one
		String[] nextLine;
		while ((nextLine = reader.readNext()) != null) {
			Duration duracion = new Duration(start,  DateTime.now());
			// count the number of lines we've read
			rowNumber++;
			progressBar.setValue(rowNumber);
			timeLabel.setText(LocaleUtil.getMessage("Tiempo:")+duracion.getStandardMinutes() + LocaleUtil.getMessage("min")+(duracion.getStandardSeconds()%60)+LocaleUtil.getMessage("seg"));
			
			// let's parse our rowContent into the product row
		
			String rowContent = Arrays.toString(nextLine);
			// The parser receives the Arrays.toString form of the record, brackets and ", "
			// separators included. For example, {"12","Pan"} arrives as "[12, Pan]".
			productRec.parsePairLine(rowContent);
			
			productRec.addImageBatch(psDept);
                        productRec.insertGroupRow(psProd);
                        productRec.insertSimpleRow(psPrice);
			// Commit per CSV line, so lines read before a failure stay in the database.
			conn.commit();
			//partial commit of successful lines from the CSV file
			if (ConfigProperties.ConfigFile.useQendra()){
				// The Qendra insert runs after the commit. If it throws, the loop ends, but the
				// current line's database rows remain.
				qendra.InsertProduct(productRec, productRec.code);
			}
			// Clearing the reused row object keeps fields from one line from leaking into the
			// next.
			productRec.reset();
		}
	} catch(SQLException e){
			ret = false;
		            try {
		                conn.rollback();
		            } catch(SQLException ex) {
		                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
		            }
			CustomLogger.getInstance().writeLog(MainApp.ERROR,logSource, "En la importación: " + e.toString());
			ExitCodes.exitCode=ExitCodes.DB_ERROR;
	}catch (Exception e) {
			ret = false;
		            try {
		                conn.rollback();
		            } catch(SQLException ex) {
		                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
		            }
			// write the error to the log
			CustomLogger.getInstance().writeLog(MainApp.ERROR,logSource, "Al leer la línea: " + rowNumber + " Mensaje: " + e.toString());
			ExitCodes.exitCode=ExitCodes.READ_ERROR;
	} finally {
			//close the prepared statement
                    try {
			if (psDept != null) {psDept.close();}
			if (psProd != null) {psProd.close();}
			if (psPrice != null) {psPrice.close();}
			// close the database connection
			if (conn != null) {conn.close();}
			if (this.connection != null) {this.connection.close();}
                        reader.close();
			conn.close();
			this.connection.close();
                        this.connection = null;
                        
                    } catch(Exception ex) {
                            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
                            ExitCodes.exitCode = ExitCodes.DB_ERROR;
                    }
	}
	return ret;
}

    public boolean loadCSVMT8450(final String csvFilePath, final String devName, final boolean addAll, final String processName, boolean isVarios)
    {
        CSVReader reader = null;

        boolean isConnectionClosed = true;
        PreparedStatement createDepartments     = null;
        PreparedStatement mergeProducts         = null;
        PreparedStatement existsProducts         = null;
        PreparedStatement associateProductPrice = null;

        // Only logs and sets the exit code; the method does not return here.
        if (connection == null)
        {
            CustomLogger.getInstance().writeLog(MainApp.ERROR, processName, ResourceBundle.getBundle("load/file/Bundle").getString("NOT A VALID CONNECTION."));
            ExitCodes.exitCode=ExitCodes.NO_CONNECTION;
        }

        try
        {
            CustomLogger.getInstance().writeLog(MainApp.INFO, processName, LocaleUtil.getMessage("Inicio importando el archivo:") + csvFilePath);
            reader   = new CSVReader(new InputStreamReader(new FileInputStream(csvFilePath),"ISO-8859-1"));
        }
        catch (final Exception ex)
        {
	    // The returned flag stays true unless opening the file or the import loop throws; errors
	    // while closing only change the exit code.
	    isConnectionClosed = false;
	    
	    CustomLogger.getInstance().writeLog(MainApp.ERROR, processName,
			    new StringBuilder("Importando el archivo: ")
			    .append(csvFilePath)
			    .append(": ")
			    .append(ex.toString())
			    .toString());
	    ExitCodes.exitCode=ExitCodes.FILE_OPEN_ERROR;
        }

        int linea = 0;
        ProductRecord record = new ProductRecord();
        String[] line;
	
        Connection con = connection;
        try
        {

            // commit manually after each parsed line
            con.setAutoCommit(false);

            // The regex replaceFirst swaps "${values}" for the placeholders. The count of "?" must
            // match what the record binds: two here, ten for products, four for prices.
            createDepartments   = con.prepareStatement("select merge_department(${values})".replaceFirst("\\$\\{values\\}", "?,?"));

	    final String mergeProductFormat = "select merge_product(${values})";
	    final String existsProductFormat = "select 1 from product where product_id = ${values}";

	    mergeProducts       = con.prepareStatement(mergeProductFormat.replaceFirst("\\$\\{values\\}", "?,?,?,?,?,?,?,?,?,?"));
            existsProducts       = con.prepareStatement(existsProductFormat.replaceFirst("\\$\\{values\\}", "?"));
            associateProductPrice     = con.prepareStatement("select merge_product_price(${values})".replaceFirst("\\$\\{values\\}", "?,?,?,?"));

            // Reads the file a second time to count lines; a 101-line file gives a maximum of 100.
            // It uses the same charset as the reader.
            progressBar.setMaximum((int)(Files.lines(Paths.get(csvFilePath),StandardCharsets.ISO_8859_1).count()-1));
            
            DateTime start = new DateTime();
            DateTime end;
            Duration time;
            
            // read till end of file
            while ((line = reader.readNext()) != null)
            {
                
                end = DateTime.now();
                time = new Duration(start,end);
                linea++;
                progressBar.setValue(linea);
                // Seconds are taken modulo 60, so 125 seconds shows as 2 min 5 seg.
                timeLabel.setText(LocaleUtil.getMessage("Tiempo:")+time.getStandardMinutes()+LocaleUtil.getMessage("min")+(time.getStandardSeconds()%60)+LocaleUtil.getMessage("seg"));
                
                // Arrays.toString joins the CSV fields as "[a, b, c]", so the fixed-width parser
                // sees that text, including the leading "[" and the ", " between fields.
                boolean correcto = record.parseFixedWidthLine(Arrays.toString(line));

                if(correcto)
                {
                    // With isVarios, a product already in the table only gets its price rows; a
                    // new one also gets its department and product rows first.
                    if( isVarios)
                    {
                        existsProducts.setLong(1, record.code);
                        ResultSet existeRS = existsProducts.executeQuery();
                        boolean isInDb = existeRS.next();
                        if(isInDb)
                           record.insertPriceRows(associateProductPrice);
                        else
                        {
                            record.insertSectionRow(createDepartments);
                            record.insertBasicRow(mergeProducts);
                            record.insertPriceRows(associateProductPrice);
                        }

                    }
                    else
                    {
                        record.insertSectionRow(createDepartments);
                        record.insertBasicRow(mergeProducts);
                        record.insertPriceRows(associateProductPrice);
                    }

                    // Each accepted line is its own transaction, so a failure rolls back only the
                    // current line and earlier lines stay stored. A line the parser rejects is
                    // skipped without a commit or a reset.
                    associateProductPrice.executeBatch();
                    con.commit();
                    record.reset();
                }
            }
        }
        catch (SQLException ex)
        {
            isConnectionClosed = false;

            try
            {
                con.rollback();
            }
            catch (SQLException ex1)
            {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex1);
            }
            CustomLogger.getInstance().writeLog(MainApp.ERROR, processName,
			    "En la importaci\u00f3n: " + ex.toString());
            ExitCodes.exitCode=ExitCodes.DATABASE_ERROR;
        }

        catch (Exception ex)
        {
            isConnectionClosed = false;
	    

            try
            {
                con.rollback();
            }
            catch (SQLException ex1)
            {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex1);
            }
	    CustomLogger.getInstance().writeLog(MainApp.ERROR, processName,
			    "Al leer la l\u00ednea: " + linea + " Mensaje: " + ex.toString());
            ExitCodes.exitCode=ExitCodes.LINE_READ_ERROR;
        }
        finally
        {
            try
            {
	      if (createDepartments != null) {
		  createDepartments.close();
	      }
	      if (existsProducts != null) {
		  existsProducts.close();
	      }
	      if (mergeProducts != null) {
		  mergeProducts.close();
	      }
	      if (associateProductPrice != null) {
                  associateProductPrice.close();
	      }
	      if (con != null) {
		  con.close();
              }
	      if (connection != null) {
                  connection.close();
              }
	      reader.close();
	      con.close();
	      connection.close();
	      // Clearing the field means a later call takes the null-connection branch until a new
	      // connection is set.
	      connection = null;
            }
            catch (Exception ex)
            {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
                ExitCodes.exitCode=ExitCodes.DATABASE_ERROR;
            }
        }

        return isConnectionClosed;
    }

    public char getSeprator()
    {
        return separator;
    }

    public void setSeprator(char separator)
    {
        this.separator = separator;
    }

    public static Connection getCon(String host, String readFromFoxProCusOnState) {
        
        CustomLogger logger = CustomLogger.getInstance();

        Connection con      = null;
        String driver = "org.postgresql.Driver";
        // connectTimeout is in seconds and, together with the login timeout below, limits how long
        // a connection attempt can block.
        String url	= "jdbc:postgresql://" + host + ":5432/cuora?connectTimeout=5";
        String username	= "appuser";
        String password	= "<DB_PASSWORD>";

        try
        {
            Class.forName(driver);
            DriverManager.setLoginTimeout(5); // 5 secondes max attente
            con = DriverManager.getConnection(url, username, password);
            logger.writeLog(MainApp.INFO, readFromFoxProCusOnState+" - "+host, ResourceBundle.getBundle("load/file/Bundle").getString("CONEXION A LA BASE DE DATOS EJEMPLO REALIZADA CON EXITO! "));
        }

        catch (SQLException ex)
        {
            logger.writeLog(MainApp.ERROR , readFromFoxProCusOnState+" - "+host, ResourceBundle.getBundle("load/file/Bundle").getString("SE HA PRODUCIDO UN ERROR EN LA CONEXION A LA BASE DE DATOS EJEMPLO! "));
        }
	catch ( ClassNotFoundException ex ) {
	    logger.writeLog( MainApp.ERROR, readFromFoxProCusOnState+" - "+host, ex.toString());
	}

        // Null when the driver is missing or the connection fails; both cases are only logged.
        return con;
    }

    public static List<FenmeriaDBConnector.FenmeriaDepto> loadMGVDepto()
    {
        new FenmeriaDBConnector();
        return FenmeriaDBConnector.getAllDeptos();
    }

    public static List<FenmeriaDBConnector.FenmeriaDepto> parseInputMGVDepto(final String csvfilePath)
    {
        String encoding;

        try {
            encoding = CharsetDetector.detectCharset(csvfilePath);
            if (encoding != null) {
                // Successfully detected encoding
                System.out.println("Detected encoding: " + encoding);
            } else {
                // No encoding detected, use a default encoding
                System.out.println("No encoding detected. Using default encoding.");
                encoding = "ISO_8859_1";
            }
        } catch (Exception e) {
            // Error occurred while detecting encoding
            encoding = "UTF-8";
            e.printStackTrace();
        }


        // If reading fails, this stays null, the loop below throws at once, and no department is
        // inserted.
        Set<String> sortedLines = null;
        Stream<String> lines = null;
        try {
            // Open the file as a stream
            lines = Files.lines(Paths.get(csvfilePath), Charset.forName(encoding));
            // Each line's first two characters become a department code, e.g. "0512345" gives
            // "05"; a line shorter than two characters is kept whole. Order is by text, so "10"
            // sorts before "9".
            sortedLines = lines
                    .map(line -> line.substring(0, Math.min(2, line.length()))) // Extract the first two characters
                    .distinct()
                    .filter(line -> {
                    if(!line.trim().isEmpty()) {
                        return true;
                    }
                    return false;
                    })  // Ignore empty lines
                    .sorted()              // Sort the lines
                    .collect(Collectors.toCollection(TreeSet::new)); // Collect into a sorted TreeSet
        } catch (Exception ex) {
            Logger.getLogger(ChooseDevices.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        } finally {
            if (lines != null) {
                lines.close();
            }
        }

        CsvProductRow csvProductRow = new CsvProductRow();
        final Connection con = FileLoader.getCon("127.0.0.1", "127.0.0.1");

        try {
            con.setAutoCommit(false);

            PreparedStatement createMGVDepartments = con.prepareStatement("select merge_mgv_department(${values})".replaceFirst("\\$\\{values\\}", "?,?"));

            for (String line : sortedLines) {
                if(!line.trim().isEmpty()) {
                    // A code that is not all digits makes parseLong throw, which ends the loop at
                    // that code.
                    CsvProductRow.insertDepartment(createMGVDepartments, Long.parseLong(line));
                }
            }


        } catch (Exception ex) {
            Logger.getLogger(ChooseDevices.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        } finally {
            // Commits in finally, so departments inserted before an exception are kept; only the
            // remaining ones are lost.
            try {
                con.commit();
                con.close();
            } catch (SQLException ex) {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }
            csvProductRow.flush();
        }

	// The list is reloaded from FenmeriaDBConnector whether or not every insert succeeded.
	return loadMGVDepto();
    }

      public static List<FenmeriaDBConnector.FenmeriaDepto> parseInputMGVDepto(final List<FenmeriaDBConnector.FenmeriaDepto> tab)
    {
	CsvProductRow csvProductRow = new CsvProductRow();
        final Connection con = FileLoader.getCon("127.0.0.1", "127.0.0.1");
	try
        {
            con.setAutoCommit(false);

            PreparedStatement createDepartments = con.prepareStatement("select merge_department(${values})".replaceFirst("\\$\\{values\\}", "?,?"));

            for(FenmeriaDBConnector.FenmeriaDepto depto  : tab)
            {
                CsvProductRow.insertDepartment(createDepartments, depto.getId(), depto.getName());
            }

        }
        catch (Exception ex)
        {
            Logger.getLogger(ChooseDevices.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
	    // System.exit does not return, so the finally block below does not run on this path and
	    // nothing inserted here is committed by it.
	    System.exit(1);
        }
        finally
        {
            try
            {
                con.commit();
                con.close();
            }
            catch (SQLException ex)
            {
                Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            }

            csvProductRow.flush();
        }

	return loadMGVDepto();
	
    }

    // Formats a millisecond count as hh:mm:ss
    static String formatDuration(long millis) {
        long seconds = millis / 1000L;
        long hours = seconds / 3600L;
        long minutes = seconds % 3600L / 60L;
        long secs = seconds % 60L;
        return String.format("%02d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(secs));
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Inner class, so an instance needs an enclosing FileLoader.
     */
    public class FileManager {
        private FileLoader loader;

        public FileManager() {
            this.loader = FileLoader.this;
        }

        public boolean areFilesIdentical(File file1, File file2) {
            // Comparing lengths first is a quick way to rule out a match; equal-length files are
            // compared by SHA-256. Two empty files count as identical.
            if (file1.length() != file2.length()) {
                return false;
            }
            // A missing file reports length 0, so it can pass the length check, but opening it
            // here throws, and the exception is rethrown unchecked.
            byte[] digest1 = digest(file1);
            byte[] digest2 = digest(file2);
            return Arrays.equals(digest1, digest2);
        }

        public boolean compareWithPrevious(String filePath) throws IOException, NoSuchAlgorithmException {
            File file = new File(filePath);
            File prevFile = new File(filePath + ".prev");
            // Without a ".prev" copy the file counts as changed, so the first run never reports a
            // match.
            if (!prevFile.exists()) {
                return false;
            }
            return areFilesIdentical(file, prevFile);
        }

        public void updatePreviousFile(String filePath) throws IOException {
            try {
                Path source = Paths.get(filePath);
                Path target = Paths.get(filePath + ".prev");
                try (InputStream in = Files.newInputStream(source);
                     OutputStream out = Files.newOutputStream(target, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
            } catch (Exception e) {
                // Passes an I/O error to the caller as-is.
                throw sneakyThrow(e);
            }
        }

        private static byte[] digest(File file) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                try (FileInputStream fis = new FileInputStream(file);
                     DigestInputStream dis = new DigestInputStream(fis, md)) {
                    byte[] buffer = new byte[8192];
                    while (dis.read(buffer) != -1) {
                        // Reading data from the input stream to compute the digest
                    }
                }
                return md.digest();
            } catch (Exception e) {
                throw FileLoader.rethrowUnchecked(e);
            }
        }

        private <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
            throw (T) e;
        }
    }
}
