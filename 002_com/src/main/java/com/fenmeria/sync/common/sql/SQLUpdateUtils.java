package com.fenmeria.sync.common.sql;

import com.fenmeria.sync.services.common.entities.ServiceTableRow;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SQLUpdateUtils {

    /** Makes a single UPDATE statement from the diff detected. The where clause matches the primary keys of the row.
     *
     * @param tableName The table name
     * @param primaryKeys The primary keys
     * @param columns The columns to update
     * @param row The row to update
     * @return The statement
     */
    public static String makeUpdateStatement(@NotNull String tableName, @NotNull List<String> columns,
                                             @NotNull List<String> primaryKeys, @NotNull ServiceTableRow row) {
        StringBuilder builder = new StringBuilder();

        builder.append("UPDATE ");
        builder.append(tableName);
        builder.append(" SET ");

        int i = 0;
        for (String column : columns) {
            builder.append(column);
            builder.append(" = ");

            String val = row.getRow().get(i);
            if (val != null && !val.equals("null")) {
                builder.append("'");
                builder.append(val.replace("'", "''"));
                builder.append("'");
            } else
                builder.append("null");

            if (i < columns.size() - 1)
                builder.append(", ");

            i++;
        }

        builder.append(" WHERE ");
        i = 0;
        for (String keys : primaryKeys) {
            builder.append(keys);
            builder.append("='");
            builder.append(String.valueOf(row.getRow().get(columns.indexOf(keys))).replace("'", "''"));
            builder.append("'");

            if (i < primaryKeys.size() - 1)
                builder.append(" AND ");

            i++;
        }

        builder.append(";");

        return builder.toString();
    }
}
