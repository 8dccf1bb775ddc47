/*
 * Verbosity settings; LogService compares their declared order, so reordering changes filtering.
 */
package com.fenmeria.sync.log;

public enum LogLevel {
    NoLog, Info, Debug, Warning, Error
}
