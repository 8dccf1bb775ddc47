package load.file;

import com.opencsv.CSVReader;
import com.evbebex.lang.LocaleUtil;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import org.joda.time.DateTime;
import org.joda.time.Duration;

public class FileLoader
{

    private CustomLogger logger = CustomLogger.getInstance();
    private long baseTime=0L;

    private static final int[] codeSpan = {1, 3};
    private static final int[] codeRange = {3, 9};
    private static final int[] whitespaceCodes = {9, 13};
    private static final int[] nameRange = {13, 38};
    private static final int[] flagRange = {45, 46};
    private Connection connection;
    private char separator;
    private JProgressBar progressBar;
    private JLabel timeLabel;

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
        List<FenmeriaDBConnector.FenmeriaDepto> resultCleater = FenmeriaDBConnector.getAllDeptos();
	return resultCleater;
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
	List<FenmeriaDBConnector.FenmeriaDepto> resultCleater = loadMGVDepto();
	return resultCleater;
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

	List<FenmeriaDBConnector.FenmeriaDepto> resultCleater = loadMGVDepto();
	return resultCleater;
	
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

        public boolean compareWithPrevious(String filePath) {
            File file = new File(filePath);
            File prevFile = new File(filePath + ".prev");
            // Without a ".prev" copy the file counts as changed, so the first run never reports a
            // match.
            if (!prevFile.exists()) {
                return false;
            }
            return areFilesIdentical(file, prevFile);
        }

        public void updatePreviousFile(String filePath) {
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
                // Passes an I/O error to the caller as-is even though the method declares no
                // checked exception.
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
