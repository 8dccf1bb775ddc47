package com.fenmeria.sync.common.sql;

import com.fenmeria.sync.services.common.entities.ServiceTableRow;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SQLDeleteUtils {
    /** Makes a single DELETE statement from the diff detected
     *
     * @param tableName The table name
     * @param primaryKeys The primary keys
     * @param rows The rows to delete
     * @param whereNot Whether to add a NOT in the where clause
     * @return The statement
     */
    public static String makeDeleteStatement(@NotNull String tableName, @NotNull List<String> primaryKeys,
                                             @NotNull List<ServiceTableRow> rows, boolean whereNot) {
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM ");
        builder.append(tableName);

        if (whereNot)
            builder.append(" WHERE NOT (");
        else
            builder.append(" WHERE (");

        int i = 0;
        for (ServiceTableRow singleRow : rows) {
            int k = 0;
            builder.append("(");
            for (String keys : primaryKeys) {
                builder.append(keys);

                builder.append(" = '");
                builder.append(String.valueOf(singleRow.getRow().get(k)).replace("'", "''"));
                builder.append("'");

                if (k < primaryKeys.size() - 1)
                    builder.append(" AND ");

                k++;
            }
            builder.append(")");

            if (i < rows.size() - 1)
                builder.append(" OR ");
            i++;
        }
        builder.append(");");

        return builder.toString();
    }
}
