/*
 * Declares log operations: list log levels, clear the log, export it.
 */
package com.fenmeria.sync.business.log;

public interface LogInterface {
    void getLogLevels();

    void clear();

    void export(String filePath);
}
