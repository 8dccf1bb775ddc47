package load.file;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Log of the importer: one line per entry, appended to Importador.log in the importer's folder
 * (the folder of its settings file).
 */
public class CustomLogger {

    /** Levels of {@link #writeLog}; MainApp names them ERROR, WARNING and INFO. */
    public static final int ERROR = 1;
    public static final int WARNING = 2;
    public static final int INFO = 3;

    private static CustomLogger instance;

    private final String logFile;

    private CustomLogger() {
        logFile = ConfigProperties.getFolder().resolve("Importador.log").toString();
    }

    public static synchronized CustomLogger getInstance() {
        if (instance == null) {
            instance = new CustomLogger();
        }
        return instance;
    }

    /**
     * Appends "date level [source] message" to the log. An empty source and message write a blank
     * separator line. A failure to write goes to stderr.
     */
    public synchronized void writeLog(int level, String source, String message) {
        String line;
        if ((source == null || source.isEmpty()) && (message == null || message.isEmpty())) {
            line = "";
        } else {
            String levelName = level == ERROR ? "ERROR" : level == WARNING ? "WARNING" : "INFO";
            line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + levelName
                    + " [" + source + "] " + message;
        }
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8))) {
            out.println(line);
        } catch (IOException ex) {
            System.err.println(line + " (" + ex + ")");
        }
    }
}
