/*
 * Resets the synchronization status through the local service on a background executor. Each
 * execute overload stores its arguments and the progress caller, reports the start and hands off
 * to resetStatus, so it returns before the reset has run. The outcome reaches the caller only
 * through the success or failure message sent from the service callback.
 */
package com.fenmeria.sync.business.sync.process;

import com.fenmeria.sync.business.sync.common.ProcessInterface;
import com.fenmeria.sync.business.sync.common.ProgressCallerInterface;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.sync.local.SyncLocalServiceInterface;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import javax.validation.constraints.NotNull;

public final class StatusReset implements ProcessInterface {

    private SyncLocalServiceInterface localService;
    private ExecutorService executor;
    private ProgressCallerInterface progressCaller;

    private Long nodeId = null;
    private ArrayList<Long> nodes = new ArrayList<>();

    public StatusReset(@NotNull SyncLocalServiceInterface localService, @NotNull ExecutorService executor) {
        this.localService = localService;
        this.executor = executor;
    }

    /**
     * Execute status reset
     *
     * @param progressCaller Progress caller
     */
    @Override
    public void execute(@NotNull ProgressCallerInterface progressCaller) {
        // The cast picks the single-id overload; a bare null would be ambiguous between Long and
        // ArrayList.
        execute((Long) null, progressCaller);
    }

    @Override
    public void execute(Long nodeId, @NotNull ProgressCallerInterface progressCaller) {
        this.nodeId = nodeId;
        // Must be stored before resetStatus runs, because the callback reads this field rather
        // than a parameter, and a later execute call replaces it.
        this.progressCaller = progressCaller;
        progressCaller.defaultProgress("reset.status.start", true);
        resetStatus();
    }

    @Override
    public void execute(ArrayList<Long> nodes, ProgressCallerInterface progressCaller) {
        this.nodes = nodes;
        this.progressCaller = progressCaller;
        progressCaller.defaultProgress("reset.status.start", true);
        resetStatus();
    }
    
    /**
     * Reset synchronization status
     */
    private void resetStatus() {
        // The executor runs the call, so execute returns at once and the result arrives later on
        // the executor's thread.
        executor.execute(() -> localService.resetStatus(0, new ServiceCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer data) {
                progressCaller.success("reset.status.success");
            }

            @Override
            public void onFailure(Integer data) {
                progressCaller.failure("reset.status.failure");
            }
        }));
    }
}
