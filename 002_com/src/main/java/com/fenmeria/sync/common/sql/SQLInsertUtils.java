package com.fenmeria.sync.common.sql;

import com.fenmeria.sync.services.common.entities.ServiceTableRow;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SQLInsertUtils {

    /** Makes a simple insert statement as a string to be processed later
     *
     * @param table The table name
     * @param columns The columns names
     * @param rows The values corresponding to the columns
     * @return The query
     */
    public static String makeStatement(@NotNull String table, @NotNull List<String> columns,
                                                 @NotNull ServiceTableRow rows) {
        StringBuilder builder = new StringBuilder();

        builder.append("INSERT INTO ");
        builder.append(table);
        builder.append(" ");

        builder.append("(");
        int i = 0;
        for (String column : columns) {
            builder.append(column);

            if (i < columns.size() - 1)
                builder.append(", ");
            i++;
        }
        builder.append(")");
        builder.append(" VALUES ");

        builder.append("(");
        i = 0;
        for (String row : rows.getRow()) {
            if (row != null && !row.equals("null")) {
                builder.append("'");
                builder.append(row.replace("'", "''"));
                builder.append("'");
            } else
                builder.append("null");

            if (i < columns.size() - 1)
                builder.append(", ");
            i++;
        }
        builder.append(")");
        builder.append(";");

        return builder.toString();
    }
}
