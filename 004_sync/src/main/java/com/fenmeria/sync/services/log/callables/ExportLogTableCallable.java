/*
 * Writes up to 500 rows of the log table to a CSV file at filePath. The rows come from the
 * selectGenericLimit statement, with #table# and #limit# filled in. A header line comes first,
 * then one line per row; text columns that may hold commas or quotes go through csv. An
 * SQLException is logged and returns result -1, while file errors propagate out of call as
 * exceptions. Result 0 means the file was written.
 */
package com.fenmeria.sync.services.log.callables;

import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.common.sql.SQLTables;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class ExportLogTableCallable implements Callable<BaseResult> {

    private static final String LOG_TAG = ExportLogTableCallable.class.getSimpleName();

    private Connection connection;

    private String filePath;

    public ExportLogTableCallable(@NotNull Connection connection, @NotNull String filePath) {
        this.connection = connection;
        this.filePath = filePath;
    }

    @Override
    public BaseResult call() throws Exception {
        // Opening the PrintWriter creates or truncates the file, and a FileNotFoundException from
        // it is not caught here.
        try (Statement statement = connection.createStatement();
                ResultSet rs = statement.executeQuery(SQLQueries.getInstance().get(SQLQuery.selectGenericLimit)
                        .replace("#table#", SQLTables.log.getName()).replace("#limit#", "500"));
                PrintWriter pw = new PrintWriter(new File(filePath))) {
            // The whole CSV is built in memory and written in one call.
            StringBuilder sb = new StringBuilder();
            sb.append("id");
            sb.append(',');
            sb.append("type");
            sb.append(',');
            sb.append("message");
            sb.append(',');
            sb.append("app_package");
            sb.append(',');
            sb.append("class_name");
            sb.append(',');
            sb.append("thread_id");
            sb.append(',');
            sb.append("timestamp");
            sb.append('\n');

            while (rs.next()) {
                // Numeric and timestamp columns are written without quoting; a null value appends
                // the text null.
                sb.append(rs.getString("id"));
                sb.append(',');
                sb.append(rs.getString("type"));
                sb.append(',');
                // String.valueOf turns a null message into the text null. The regex replaces line
                // feeds so each record stays on one line; carriage returns remain, and csv quotes
                // them.
                sb.append(csv(String.valueOf(rs.getString("message")).replaceAll("\\n", " ")));
                sb.append(',');
                sb.append(csv(rs.getString("app_package")));
                sb.append(',');
                sb.append(csv(rs.getString("class_name")));
                sb.append(',');
                sb.append(rs.getString("thread_id"));
                sb.append(',');
                sb.append(rs.getString("timestamp"));
                sb.append('\n');
            }

            pw.write(sb.toString());
            // PrintWriter does not throw on write errors; checkError flushes and reports them, and
            // this turns them into an exception instead of a -1 result.
            if (pw.checkError()) {
                throw new IOException("Failed to write " + filePath);
            }

            return new BaseResult(0);
        } catch (SQLException e) {
            ServicesLog.logError(LOG_TAG, e.getMessage());
            return new BaseResult(-1);
        }
    }

    /**
     * Quotes a value only when it holds a comma, double quote, CR or LF, doubling any inner
     * quotes. For example, a,"b becomes "a,""b". Null and plain values pass through unchanged.
     */
    private static String csv(String value) {
        if (value == null || (value.indexOf(',') < 0 && value.indexOf('"') < 0
                && value.indexOf('\n') < 0 && value.indexOf('\r') < 0)) {
            return value;
        }
        return '"' + value.replace("\"", "\"\"") + '"';
    }
}
