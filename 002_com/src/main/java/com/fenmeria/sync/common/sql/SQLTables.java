package com.fenmeria.sync.common.sql;

/**
 * Tables of the local sync database that the code names. A query file writes the handler (for
 * example #nodesTable#) and SQLQueries puts the table name in its place when it loads the file.
 */
public enum SQLTables {
    nodes("nodes"),
    nodeModels("node_models"),
    scheduler("scheduler"),
    log("log");

    private final String name;

    SQLTables(String name) {
        this.name = name;
    }

    public String getHandler() {
        return "#" + name() + "Table#";
    }

    public String getName() {
        return name;
    }
}
