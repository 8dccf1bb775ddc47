/*
 * Runs log-table maintenance on the local database. Each clear or export call builds a Callable on
 * the local connection, submits it to a one-thread executor and blocks on its Future, then maps
 * the outcome onto the callback. Failure codes are -2 when the task returns a non-zero result, -1
 * when the wait is interrupted or the task throws, and -3 when no local connection can be
 * obtained. getLogLevels only builds a fixed list and never touches the database.
 */
package com.fenmeria.sync.services.log;

import com.fenmeria.sync.log.LogLevel;
import com.fenmeria.sync.services.common.ConnectionException;
import com.fenmeria.sync.services.common.ConnectionService;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.results.BaseResult;
import com.fenmeria.sync.services.log.callables.ExportLogTableCallable;
import com.fenmeria.sync.services.log.callables.TruncateLogTableCallable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class LogService implements LogServiceInterface {

    private static final String LOG_TAG = LogService.class.getSimpleName();
    private ConnectionService connectionService;
    private ExecutorService executor;

    public LogService(ConnectionService connectionService) {

        this.connectionService = connectionService;
        // With a single worker thread, tasks from this instance run one at a time in submission
        // order. Because each method then waits on its Future, the caller's thread blocks until
        // its task finishes.
        this.executor = Executors.newFixedThreadPool(1);
    }

    public void getLogLevels(ServiceCallback<List<LogLevel>, Integer> serviceCallback) {

        List<LogLevel> logLevels = new ArrayList<>();

        logLevels.add(LogLevel.NoLog);
        logLevels.add(LogLevel.Info);
        logLevels.add(LogLevel.Debug);
        logLevels.add(LogLevel.Warning);
        logLevels.add(LogLevel.Error);

        serviceCallback.onSuccess(logLevels);
    }

    public void clear(ServiceCallback<Integer, Integer> serviceCallback) {

        try {
 
            Future<BaseResult> future = executor.submit(new TruncateLogTableCallable(connectionService.getLocalConnection()));
            // A SQLException inside the task does not surface here: the task catches it and
            // returns code -1, which lands in the -2 branch below.
            BaseResult truncateResult = future.get();

            if (truncateResult.getResultCode() != 0) {
                serviceCallback.onFailure(-2);
            } else {
                serviceCallback.onSuccess(truncateResult.getResultCode());
            }
        } catch (InterruptedException | ExecutionException ex) {

            ServicesLog.logError(LOG_TAG, ex.getMessage());
            serviceCallback.onFailure(-1);
        } catch (ConnectionException ex) {

            ServicesLog.logError(LOG_TAG, ex.getMessage());
            serviceCallback.onFailure(-3);
        }
    }

    public void export(String filePath, ServiceCallback<Integer, Integer> serviceCallback) {

        try {
 
            Future<BaseResult> future = executor.submit(new ExportLogTableCallable(connectionService.getLocalConnection(), filePath));
            // A file that cannot be opened or written makes the task throw, so it arrives here as
            // an ExecutionException and is reported as -1, not -2.
            BaseResult exportResult = future.get();

            if (exportResult.getResultCode() != 0) {
                serviceCallback.onFailure(-2);
            } else {
                serviceCallback.onSuccess(exportResult.getResultCode());
            }
        } catch (InterruptedException | ExecutionException ex) {

            ServicesLog.logError(LOG_TAG, ex.getMessage());
            serviceCallback.onFailure(-1);
        } catch (ConnectionException ex) {

            ServicesLog.logError(LOG_TAG, ex.getMessage());
            serviceCallback.onFailure(-3);
        }
    }
}
