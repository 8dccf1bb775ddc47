/*
 * A lazily created singleton that filters messages against the configured LogLevel and hands each
 * accepted one to a single worker thread, which inserts it into the local database through
 * InsertLogRunnable. start must run before any logging call; until then the null services raise
 * NullPointerException, which each logging method catches, so those messages are dropped without
 * notice. Callers return as soon as the task is queued.
 */
package com.fenmeria.sync.log;

import com.fenmeria.sync.common.sql.SQLDateTimeUtils;
import com.fenmeria.sync.services.common.ConfigurationService;
import com.fenmeria.sync.services.common.ConnectionException;
import com.fenmeria.sync.services.common.ConnectionService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LogService implements LogServiceInterface {

    private static LogService instance;

    private ConfigurationService configurationService;
    private ConnectionService    connectionService;
    private ExecutorService      executor;


    protected LogService() {}

    public void start(ConfigurationService configurationService, ConnectionService connectionService) {
        this.configurationService = configurationService;

        // A single worker thread inserts the logs into the db
        this.executor = Executors.newFixedThreadPool(1);
        this.connectionService = connectionService;
        System.setProperty("file.encoding", "UTF-8");
    }

    /**
     * When instance is null, the equals call throws NullPointerException and the catch creates the
     * object; synchronized keeps two first callers from each creating one.
     */
    public static synchronized LogService getInstance(){
        try{ instance.equals(instance); }
        catch(NullPointerException ex){ instance = new LogService(); }
        return instance;
    }

    @Override
    public void error(String logPackages,
                      String className,
                      String message){
        try{
            // A message passes when the configured ordinal is at least its own (NoLog 0 up to
            // Error 4). So configured Warning (3) accepts warning, debug and info but not error,
            // Error accepts all four, and NoLog accepts none. The local connection is fetched on
            // the caller's thread, and a ConnectionException drops the message.
            if (configurationService.getLogLevel().ordinal() >= LogLevel.Error.ordinal())
                executor.execute(new InsertLogRunnable(connectionService.getLocalConnection(),
                                                       commonLog(logPackages, className, message, LogLevel.Error.name())));
        }
        catch(NullPointerException | ConnectionException ignored){}
    }

    @Override
    public void warning(String logPackages,
                        String className,
                        String message){
        try{
            if (configurationService.getLogLevel().ordinal() >= LogLevel.Warning.ordinal())
                executor.execute(new InsertLogRunnable(connectionService.getLocalConnection(),
                                                       commonLog(logPackages, className, message, LogLevel.Warning.name())));
        }
        catch(NullPointerException | ConnectionException ignored){}
    }

    @Override
    public void debug(String logPackages,
                      String className,
                      String message){

        try{
            if (configurationService.getLogLevel().ordinal() >= LogLevel.Debug.ordinal())
                executor.execute(new InsertLogRunnable(connectionService.getLocalConnection(),
                                                       commonLog(logPackages, className, message, LogLevel.Debug.name())));
        }
        catch(NullPointerException | ConnectionException ignored){}
    }

    @Override
    public void info(String logPackages,
                     String className,
                     String message){
        try{
            if (configurationService.getLogLevel().ordinal() >= LogLevel.Info.ordinal())
                executor.execute(new InsertLogRunnable(connectionService.getLocalConnection(),
                                                       commonLog(logPackages, className, message, LogLevel.Info.name())));
        }
        catch(NullPointerException | ConnectionException ignored){}
    }


    /**
     * Stamps the record with the calling thread's id and the time of the call, not the worker's,
     * so each row shows where and when the message arose even though the insert happens later.
     */
    private ServiceLog commonLog(String logPackages, String className, String message, String type){
        ServiceLog serviceLog = new ServiceLog();
        serviceLog.appPackage = logPackages;
        serviceLog.className = className;
        serviceLog.message = message;
        serviceLog.logType = type;
        serviceLog.threadId = Thread.currentThread().getId();
        serviceLog.timeStamp = SQLDateTimeUtils.now();
        return serviceLog;
    }
}
