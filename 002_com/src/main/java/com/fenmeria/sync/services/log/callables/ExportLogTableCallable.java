/*
 * Writes rows of the log table to a CSV file when run as a Callable. It queries at most 500 rows,
 * builds the whole text in memory under a fixed header line, then writes it in one go. SQL errors
 * are logged and become a BaseResult of -1, while file errors propagate as exceptions to whoever
 * waits on the task.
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

        // Try-with-resources closes the writer, result set and statement whether the export
        // succeeds or throws. The query template's #table# and #limit# placeholders are replaced
        // by the log table name and 500.
        try (Statement statement = connection.createStatement();
             ResultSet resultSet = statement.executeQuery(SQLQueries.getInstance()
                     .get(SQLQuery.selectGenericLimit)
                     .replace("#table#", SQLTables.log.getName())
                     .replace("#limit#", "500"));
             PrintWriter printWriter = new PrintWriter(new File(this.filePath))) {

            final StringBuilder builder = new StringBuilder();
            builder.append("id");
            builder.append(',');
            builder.append("type");
            builder.append(',');
            builder.append("message");
            builder.append(',');
            builder.append("app_package");
            builder.append(',');
            builder.append("class_name");
            builder.append(',');
            builder.append("thread_id");
            builder.append('\n');

            while (resultSet.next()) {

                builder.append(resultSet.getString("id"));

                builder.append(',');
                builder.append(resultSet.getString("type"));

                builder.append(',');
                // Line feeds in the message are flattened to spaces so each log row stays on one
                // CSV line. The id, type and thread_id columns are written without quoting.
                builder.append(csv(String.valueOf(resultSet.getString("message")).replaceAll("\\n", " ")));

                builder.append(',');
                builder.append(csv(resultSet.getString("app_package")));

                builder.append(',');
                builder.append(csv(resultSet.getString("class_name")));

                builder.append(',');
                builder.append(resultSet.getString("thread_id"));

                builder.append('\n');
            }

            printWriter.write(builder.toString());
            // PrintWriter swallows IOExceptions, so checkError is the only way to notice a failed
            // write. It also flushes first, so buffered output is covered by the check.
            if (printWriter.checkError()) {
                throw new IOException("Failed to write " + filePath);
            }

            return new BaseResult(0);
        } catch (SQLException ex) {

            ServicesLog.logError(LOG_TAG, ex.getMessage());
            return new BaseResult(-1);
        }
    }

    /**
     * Quotes a field only when it contains a comma, a double quote, CR or LF, and doubles any
     * embedded quotes: a,"b becomes "a,""b". Plain text and null pass through unchanged.
     */
    private static String csv(String value) {

        if (value == null || (value.indexOf(',') < 0 && value.indexOf('"') < 0
                && value.indexOf('\n') < 0 && value.indexOf('\r') < 0)) {
            return value;
        }
        return '"' + value.replace("\"", "\"\"") + '"';
    }
}
