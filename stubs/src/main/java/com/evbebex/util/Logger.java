/*
 * Stand-in for the maker's shared library com.evbebex (not available): the application logger
 * handed to Common and DBUtils, a java.util.logging.Logger.
 */
package com.evbebex.util;

/**
 * Application logger; logs through java.util.logging.
 */
public class Logger extends java.util.logging.Logger {

    protected Logger(String name) {
        super(name, null);
        setParent(java.util.logging.Logger.getLogger(""));
    }

    /**
     * @param name name of the logger
     * @return a new logger that writes to the root logger's handlers
     */
    public static Logger getAppLogger(String name) {
        return new Logger(name);
    }
}
