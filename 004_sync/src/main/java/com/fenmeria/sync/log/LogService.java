/*
 * Shared logger that stores log entries as rows through the local database connection. getInstance
 * creates the single instance lazily; start must then be called to supply the configuration and
 * connection services and to create a one-thread executor. Each level method compares the
 * configured level with its own and builds a ServiceLog on the calling thread. It then hands an
 * InsertLogRunnable to the executor, so inserts run one at a time off the caller's thread. Any
 * call made before start hits null fields, and the NullPointerException is caught, so such
 * messages are dropped without an error.
 */
package com.fenmeria.sync.log;

import com.fenmeria.sync.common.sql.SQLDateTimeUtils;
import com.fenmeria.sync.services.common.ConfigurationService;
import com.fenmeria.sync.services.common.ConnectionException;
import com.fenmeria.sync.services.common.ConnectionService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LogService implements LogServiceInterface {

    /**
     * Created on first getInstance call, under the class lock.
     */
    private static LogService instance;

    private ConfigurationService configurationService;

    private ConnectionService connectionService;

    private ExecutorService executor;

    /**
     * Instances are normally obtained through getInstance rather than this constructor.
     */
    protected LogService() {

    }

    public void start(ConfigurationService configurationService, ConnectionService connectionService) {
        this.configurationService = configurationService;
        // A single thread keeps log inserts in the order they were submitted.
        this.executor = Executors.newFixedThreadPool(1);
        this.connectionService = connectionService;
        System.setProperty("file.encoding", (System.getProperty("os.name").toLowerCase().startsWith("windows")) ? "UTF8" : "UTF8");
    }

    public static synchronized LogService getInstance() {
        try {
            // Calling equals on a null instance throws, and the catch then creates the instance;
            // synchronized keeps two threads from each creating one.
            instance.equals(instance);
        } catch (NullPointerException e) {
            instance = new LogService();
        }
        return instance;
    }

    @Override
    public void error(String logPackages, String className, String message) {
        try {
            // A message is kept only when the configured level is declared at or after its own
            // level in LogLevel, so the declaration order of that enum sets how verbose logging
            // is.
            if (configurationService.getLogLevel().ordinal() >= LogLevel.Error.ordinal()) {
                // The local connection is fetched on the caller's thread; a ConnectionException
                // there drops the message rather than reaching the caller.
                executor.execute(new InsertLogRunnable(connectionService.getLocalConnection(), commonLog(logPackages, className, message, LogLevel.Error.name())));
            }
        } catch (NullPointerException | ConnectionException e) {
            // logging failures are ignored
        }
    }

    @Override
    public void warning(String logPackages, String className, String message) {
        try {
            if (configurationService.getLogLevel().ordinal() >= LogLevel.Warning.ordinal()) {
                executor.execute(new InsertLogRunnable(connectionService.getLocalConnection(), commonLog(logPackages, className, message, LogLevel.Warning.name())));
            }
        } catch (NullPointerException | ConnectionException e) {
            // logging failures are ignored
        }
    }

    @Override
    public void debug(String logPackages, String className, String message) {
        try {
            if (configurationService.getLogLevel().ordinal() >= LogLevel.Debug.ordinal()) {
                executor.execute(new InsertLogRunnable(connectionService.getLocalConnection(), commonLog(logPackages, className, message, LogLevel.Debug.name())));
            }
        } catch (NullPointerException | ConnectionException e) {
            // logging failures are ignored
        }
    }

    @Override
    public void info(String logPackages, String className, String message) {
        try {
            if (configurationService.getLogLevel().ordinal() >= LogLevel.Info.ordinal()) {
                executor.execute(new InsertLogRunnable(connectionService.getLocalConnection(), commonLog(logPackages, className, message, LogLevel.Info.name())));
            }
        } catch (NullPointerException | ConnectionException e) {
            // logging failures are ignored
        }
    }

    /**
     * Built before hand-off, so threadId and timeStamp describe the caller that logged, not the
     * executor thread that inserts the row.
     */
    private ServiceLog commonLog(String logPackages, String className, String message, String logType) {
        ServiceLog serviceLog = new ServiceLog();
        serviceLog.appPackage = logPackages;
        serviceLog.className = className;
        serviceLog.message = message;
        serviceLog.logType = logType;
        serviceLog.threadId = Thread.currentThread().getId();
        serviceLog.timeStamp = SQLDateTimeUtils.now();
        return serviceLog;
    }
}
