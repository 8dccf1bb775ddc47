package com.fenmeria.sync.common.sql;

import java.util.HashMap;
import java.util.Scanner;

import org.jetbrains.annotations.NotNull;

/**
 * Holds all the SQL queries
 */

public class SQLQueries extends HashMap<SQLQuery, String> {

    /** The collections instance **/
    protected static SQLQueries instance;

    protected SQLQueries() {
    }

    public static SQLQueries getInstance() {
        try {
            instance.equals(instance);
        } catch (NullPointerException e) {

            // create the singleton
            instance = new SQLQueries();

        }
        return instance;
    }

    /** Loads all the sql queries from resources
     *
     * @param path The resource path prefix
     */
    public void load(@NotNull String path) {
        for (SQLQuery query : SQLQuery.values())
            try {
                String string;
                try (Scanner scanner = new Scanner(getClass().getResourceAsStream(path + query + ".sql"))) {
                    string = scanner.useDelimiter("\\Z").next();
                }

                for (SQLTables table : SQLTables.values())
                    string = string.replace(table.getHandler(), table.getName());

                this.put(query, string);
            } catch (Exception e) {
                // Queries that cannot be loaded are skipped
            }
    }

}
