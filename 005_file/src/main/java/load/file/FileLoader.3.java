package load.file;
import com.opencsv.CSVReader;
import com.evbebex.lang.LocaleUtil;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import org.joda.time.DateTime;
import org.joda.time.Duration;

public class FileLoader {
    private CustomLogger logger = CustomLogger.getInstance();
    private long counter = 0L;
    // Posiciones [inicio, fin) de cada campo dentro de Arrays.toString(linea)
    private static final int[] codeSpan = {1, 3};
    /**
     * All offsets index into the bracketed Arrays.toString text, so index 0 is '[' and the first
     * data character is at 1.
     */
    private static final int[] codeRange = {3, 9};
    private static final int[] whitespaceCodes = {9, 13};
    private static final int[] nameRange = {13, 38};
    private static final int[] barcodeSpan = {38, 45};
    private static final int[] flagRange = {45, 46};
    private static final int[] colRange7 = {58, 61};
    private static final int[] colRange8 = {61, 66};
    private Connection connection;
    private JProgressBar progressBar;
    private JLabel timeLabel;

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
            ExitCodes.h = ExitCodes.e;
        }
        try {
            CustomLogger.getInstance().writeLog(MainApp.INFO, source, LocaleUtil.getMessage("Inicio importando el archivo:") + file);
            reader = new CSVReader(new InputStreamReader(new FileInputStream(file), "ISO-8859-1"));
        } catch (Exception ex) {
            ok = false;
            CustomLogger.getInstance().writeLog(MainApp.ERROR, source, "Importando el archivo: " + file + ": " + ex.toString());
            ExitCodes.h = ExitCodes.f;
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
                    // stay committed and the loop moves on, so ExitCodes.h ends up holding the
                    // last failure.
                    conn.rollback();
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, source, "En la importación: " + sqlEx.toString());
                    ExitCodes.h = ExitCodes.b;
                } catch (Exception ex) {
                    ok = false;
                    conn.rollback();
                    // count was already incremented for this line, so it gives the 1-based
                    // position among non-blank lines.
                    CustomLogger.getInstance().writeLog(MainApp.ERROR, source, "Al leer la línea: " + count + " Mensaje: " + ex.toString());
                    ExitCodes.h = ExitCodes.c;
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
            ExitCodes.h = ExitCodes.b;
        } catch (IOException ex) {
            ok = false;
            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            CustomLogger.getInstance().writeLog(MainApp.ERROR, source, ex.toString());
            ExitCodes.h = ExitCodes.d;
        } catch (Exception ex) {
            ok = false;
            Logger.getLogger(FileLoader.class.getName()).log(Level.SEVERE, null, ex);
            CustomLogger.getInstance().writeLog(MainApp.ERROR, source, ex.toString());
            ExitCodes.h = ExitCodes.c;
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
    
}
