/*
 * Runs schedule reads and writes on a single worker thread and reports each outcome through a
 * callback. Each public method first obtains the local connection, then submits a callable and
 * blocks on its future. The callback therefore fires on the caller's thread before the method
 * returns. Failures map to fixed codes: -3 when the local connection cannot be obtained, -1 when
 * the wait is interrupted or the callable throws, and -2 when the callable returns a nonzero
 * result code.
 */
package com.fenmeria.sync.services.scheduler;

import com.fenmeria.sync.services.common.ConnectionException;
import com.fenmeria.sync.services.common.ConnectionService;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceSchedule;
import com.fenmeria.sync.services.common.results.BaseResult;
import com.fenmeria.sync.services.scheduler.callables.SelectSchedulesCallable;
import com.fenmeria.sync.services.scheduler.callables.UpdateFinishedRunCallable;
import com.fenmeria.sync.services.scheduler.callables.UpdateScheduleCallable;
import com.fenmeria.sync.services.scheduler.results.SelectSchedulesResult;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class SchedulerService implements SchedulerServiceInterface {

    private final static String LOG_TAG = SchedulerService.class.getSimpleName();

    private ConnectionService connectionService;
    private ExecutorService executor;

    public SchedulerService(ConnectionService connectionService) {
        this.connectionService = connectionService;
        // With a pool of one thread, callables submitted here run one after another and never
        // overlap, even when several callers invoke the service at once.
        this.executor = Executors.newFixedThreadPool(1);
    }

    @Override
    public void selectSchedules(ServiceCallback<ArrayList<ServiceSchedule>, Integer> callback) {
        try {
            // getLocalConnection is evaluated before submission. A ConnectionException therefore
            // surfaces on the calling thread and maps to -3 instead of arriving wrapped in an
            // ExecutionException.
            Future<SelectSchedulesResult> future = executor.submit(new SelectSchedulesCallable(connectionService.getLocalConnection()));
            // Blocks until the worker finishes. Any exception thrown inside call(), other than the
            // SQLException the callable handles itself, arrives here wrapped as an
            // ExecutionException.
            SelectSchedulesResult result = future.get();
            if(result.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                callback.onSuccess(result.getServiceSchedules());
            }
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-3);
        }
    }

    @Override
    public void updateSchedules(ArrayList<ServiceSchedule> serviceSchedules, ServiceCallback<Integer, Integer> callback) {
        try {
            Future<BaseResult> future = executor.submit(new UpdateScheduleCallable(connectionService.getLocalConnection(), serviceSchedules));
            BaseResult result = future.get();
            if(result.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                callback.onSuccess(0);
            }
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-3);
        }
    }

    @Override
    public void updateFinishedRun(int scheduler, long currentTimeInMillis, ServiceCallback<Integer, Integer> callback) {
        try {
            // The scheduler argument is forwarded as the callable's schedulerType, which is bound
            // as the update's second parameter.
            Future<BaseResult> future = executor.submit(new UpdateFinishedRunCallable(connectionService.getLocalConnection(), scheduler, currentTimeInMillis));
            BaseResult result = future.get();
            if(result.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                // The code is always 0 on this branch, so success reports 0, as updateSchedules
                // does.
                callback.onSuccess(result.getResultCode());
            }
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-3);
        }
    }
}
