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
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Importador de archivos.
 */
public class FileLoader {

	private long baseTime = 0;

	/** Rango [1-3]. */
	private static final int[] codeSpan = new int[]{1, 3};
	/** Rango [3-9]. */
	private static final int[] codeRange = new int[]{3, 9};
	/** Rango [9-13]. */
	private static final int[] whitespaceCodes = new int[]{9, 13};
	/** Rango [13-38]. */
	private static final int[] nameRange = new int[]{13, 38};
	/** Rango [45-46]. */
	private static final int[] flagRange = new int[]{45, 46};

	/** Conexión. */
	private Connection connection;

	/** Separador del registro. */
	private char separator;

	/** Avance de carga en el archivo. */
	private JProgressBar progressBar;
	/** Tiempo. */
	private JLabel timeLabel;
	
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
}
