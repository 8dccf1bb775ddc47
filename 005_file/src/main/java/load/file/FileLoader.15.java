package load.file;
import com.opencsv.CSVReader;
import com.evbebex.lang.LocaleUtil;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
* This class is responsible for handling file loading operations and interacting with a database.
* It provides methods to load data from CSV and other sources.
*/

public class FileLoader {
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
 
        
    private CustomLogger logger = CustomLogger.getInstance();
         
	private long baseTime = 0;
    private static final int[] codeSpan ={1,3};
    private static final int[] codeRange = {3,9};
    private static final int[] whitespaceCodes = {9,13};
    private static final int[] nameRange = {13,38};
    private static final int[] flagRange = {45,46};
    private Connection connection;
    private JProgressBar progressBar;
    private JLabel timeLabel;
}
