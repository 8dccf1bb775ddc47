/*
 * Runs a sales merge on demand and reports its course and outcome on an event bus. merge gets a
 * lazily built Merge process, executes it for the given node ids, and hands it a ProgressCaller
 * wrapped around an anonymous callback. That callback looks up each message key in the resource
 * bundle and falls back to the raw text when there is no entry. It then logs the message and posts
 * a progress, success or failure event. On success with fullSync it also starts a full sync of the
 * first node. Both end callbacks clear the merge field, so the next call builds a fresh process.
 */
package com.fenmeria.sync.business.salesmerge;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.common.BusinessCallback;
import com.fenmeria.sync.business.common.BusinessLog;
import com.fenmeria.sync.business.common.BusinessProgressData;
import com.fenmeria.sync.business.common.events.ProgressEventType;
import com.fenmeria.sync.business.salesmerge.common.ProcessInterface;
import com.fenmeria.sync.business.salesmerge.common.ProgressCaller;
import com.fenmeria.sync.business.salesmerge.events.SalesMergeFailureEvent;
import com.fenmeria.sync.business.salesmerge.events.SalesMergeProgressEvent;
import com.fenmeria.sync.business.salesmerge.events.SalesMergeSuccessEvent;
import com.fenmeria.sync.business.salesmerge.process.Merge;
import com.fenmeria.sync.business.sync.SyncInterface;
import com.fenmeria.sync.services.salesmerge.local.SalesMergeLocalServiceInterface;
import com.fenmeria.sync.services.salesmerge.remote.SalesMergeRemoteServiceInterface;

import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;

/**
 * sales merge business implementation
 */
public final class SalesMergeManager implements SalesMergeInterface {

    private static final String LOG_TAG = SalesMergeManager.class.getSimpleName();

    private final SalesMergeLocalServiceInterface localService;
    private final SalesMergeRemoteServiceInterface remoteService;
    private final SyncInterface syncManager;
    private final EventBus eventBus;
    /**
     * Holds the current merge process. It is null until getMerge creates one, and the success and
     * failure callbacks reset it to null, so every finished run is followed by a new Merge.
     */
    private ProcessInterface merge;
    private final ExecutorService executor;

    /**
     * Turns message keys into display text; a key with no entry is shown unchanged.
     */
    private final ResourceBundle resourceBundle;

    public SalesMergeManager(SalesMergeLocalServiceInterface localService,
                             SalesMergeRemoteServiceInterface remoteService, SyncInterface syncManager, final EventBus eventBus,
                             final ExecutorService executor, final ResourceBundle resourceBundle) {
        this.localService = localService;
        this.remoteService = remoteService;
        this.syncManager = syncManager;
        this.executor = executor;
        this.eventBus = eventBus;
        this.resourceBundle = resourceBundle;
    }

    @Override
    public void merge(final boolean fullSync, final ArrayList<Long> nodeId) {
        // Each call builds a fresh callback that captures fullSync and nodeId. The ProgressCaller
        // also gets the bundle so it can translate node-specific messages itself.
        getMerge().execute(nodeId, new ProgressCaller(new BusinessCallback<String, String, BusinessProgressData>() {
            @Override
            public void onSuccess(String message) {
                // getString throws MissingResourceException for an unknown key, and the empty
                // catch keeps the original message. So a key with no entry is logged and posted
                // exactly as received.
                try {
                    message = resourceBundle.getString(message);
                } catch (final MissingResourceException ignored) {
                }
                BusinessLog.logDebug(LOG_TAG, message);
                // With fullSync the list must hold at least one id, because get(0) is synced and
                // an empty list makes it throw. The highlighted progress event goes out before the
                // sync starts, and the success event only after fullSync returns.
                if (fullSync) {
                    BusinessLog.logDebug(LOG_TAG, message);
                    eventBus.post(new SalesMergeProgressEvent(message, ProgressEventType.SUCCESS, true));
                    syncManager.fullSync(nodeId.get(0));
                }
                eventBus.post(new SalesMergeSuccessEvent(message));
                // Clearing the process makes getMerge build a new one on the next merge call.
                // System.gc only requests a collection.
                merge = null;
                System.gc();
            }

            @Override
            public void onFailure(String message) {
                try {
                    message = resourceBundle.getString(message);
                } catch (final MissingResourceException ignored) {
                }
                BusinessLog.logError(LOG_TAG, message);
                eventBus.post(new SalesMergeFailureEvent(message));
                merge = null;
                System.gc();
            }

            @Override
            public void onProgress(BusinessProgressData data) {
                // Starts from the raw message, so a missing bundle entry leaves it unchanged.
                String message = data.getMessage();
                try {
                    message = resourceBundle.getString(data.getMessage());
                } catch (final MissingResourceException ignored) {
                }
                // FAILURE progress is logged as an error and every other type as debug. Every type
                // is still posted with its own highlight flag.
                if (data.getType().equals(ProgressEventType.FAILURE)) {
                    BusinessLog.logError(LOG_TAG, message);
                } else {
                    BusinessLog.logDebug(LOG_TAG, message);
                }
                eventBus.post(new SalesMergeProgressEvent(message, data.getType(), data.isHighlighted()));
            }
        }, resourceBundle));
    }

    // lazily creates the merge process when there is none
    private ProcessInterface getMerge() {
        // Calling equals on a null field throws NullPointerException, and that is how a missing
        // process is detected. The catch then creates a Merge from the injected services and
        // executor.
        try {
            this.merge.equals(merge);
        } catch (final NullPointerException ex) {
            this.merge = new Merge(localService, remoteService, executor);
        }
        return merge;
    }

}
