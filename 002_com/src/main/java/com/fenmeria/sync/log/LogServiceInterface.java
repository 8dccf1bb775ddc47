package com.fenmeria.sync.log;

/**
 * We do not need to wait till loggers do their jobs, message passed to the service will be added/processed asynchronously
 */
public interface LogServiceInterface {
    /**
     * logPackages is stored as the row's app package, for example LogPackages.Services.
     */
    void error(String logPackages, String className, String message);
    void warning(String logPackages, String className, String message);
    void debug(String logPackages, String className, String message);
    void info(String logPackages, String className, String message);
}
