/*
 * Runs the node sync processes (status reset, status verification, differential sync, full sync
 * and setup update) and reports each outcome as events on a Guava EventBus. Each public operation
 * gets its process from a lazy getter and runs it with a ProgressCaller around an anonymous
 * callback. The callback translates result keys through the ResourceBundle, falling back to the
 * raw key, then logs, posts events and releases the process by nulling its field. Per-node STATUS
 * progress is matched against the shared nodeIds list, and once every expected node has reported,
 * setupUpdate runs on the collected ids. The flag and cont fields carry state from that trigger
 * into setupUpdate's success callback, which posts the final success event.
 */
package com.fenmeria.sync.business.sync;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.common.BusinessCallback;
import com.fenmeria.sync.business.common.BusinessLog;
import com.fenmeria.sync.business.common.BusinessProgressData;
import com.fenmeria.sync.business.common.NodeProgressData;
import com.fenmeria.sync.business.common.events.ProgressEventType;
import com.fenmeria.sync.business.nodes.events.NodeStatusUpdateEvent;
import com.fenmeria.sync.business.sync.common.ProcessInterface;
import com.fenmeria.sync.business.sync.common.ProgressCaller;
import com.fenmeria.sync.business.sync.events.ScheduledStatusVerificationFailureEvent;
import com.fenmeria.sync.business.sync.events.ScheduledStatusVerificationProgressEvent;
import com.fenmeria.sync.business.sync.events.ScheduledStatusVerificationSuccessEvent;
import com.fenmeria.sync.business.sync.events.ScheduledSyncFailureEvent;
import com.fenmeria.sync.business.sync.events.ScheduledSyncProgressEvent;
import com.fenmeria.sync.business.sync.events.ScheduledSyncSuccessEvent;
import com.fenmeria.sync.business.sync.events.StatusResetFailureEvent;
import com.fenmeria.sync.business.sync.events.StatusResetSuccessEvent;
import com.fenmeria.sync.business.sync.events.StatusVerificationFailureEvent;
import com.fenmeria.sync.business.sync.events.StatusVerificationProgressEvent;
import com.fenmeria.sync.business.sync.events.StatusVerificationSuccessEvent;
import com.fenmeria.sync.business.sync.events.SyncFailureEvent;
import com.fenmeria.sync.business.sync.events.SyncProcessingNodesEvent;
import com.fenmeria.sync.business.sync.events.SyncProgressEvent;
import com.fenmeria.sync.business.sync.events.SyncSuccessEvent;
import com.fenmeria.sync.business.sync.process.DiffSync;
import com.fenmeria.sync.business.sync.process.FullSync;
import com.fenmeria.sync.business.sync.process.SetupUpdate;
import com.fenmeria.sync.business.sync.process.StatusReset;
import com.fenmeria.sync.business.sync.process.StatusVerification;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.nodes.local.callables.SetDateTimeNodesCallable;
import com.fenmeria.sync.services.sync.local.SyncLocalServiceInterface;
import com.fenmeria.sync.services.sync.remote.SyncRemoteServiceInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;

public class SyncManager implements SyncInterface {

    private static final String LOG_TAG = SyncManager.class.getSimpleName();
    /**
     * Process slots; null means not yet built or released after finishing, and the private getters
     * rebuild them on demand.
     */
    private ProcessInterface statusReset;
    private ProcessInterface statusVerification;
    private ProcessInterface diffSync;
    private ProcessInterface fullSync;
    private ProcessInterface setupUpdate;
    /**
     * Collaborators passed to the constructor and handed on to every process the getters build.
     */
    private SyncLocalServiceInterface syncLocalServiceInterface;
    private SyncRemoteServiceInterface syncRemoteServiceInterface;
    private EventBus eventBus;
    private ExecutorService executor;
    private ResourceBundle resourceBundle;
    /**
     * Ids still expected to report STATUS progress for the running operation; status-4 nodes are
     * removed from it as they report. The list overloads replace this reference with the caller's
     * own list, so removals below also change that list.
     */
    public ArrayList<Long> nodeIds = new ArrayList<>();
    /**
     * Counts setupUpdate successes whose translated result matches the translated
     * diff.sync.end.success text; cleared together with flag once it reaches nodeIds.size().
     */
    public int cont = 0;
    // Process that triggered the setup update: 1 verify, 2 scheduled verify, 3 diff sync, 4 full sync, 5 scheduled diff sync
    public int flag = 0;

    /**
     * Only stores the collaborators; no process object exists until a getter is first called.
     */
    public SyncManager(SyncLocalServiceInterface syncLocalServiceInterface, SyncRemoteServiceInterface syncRemoteServiceInterface,
                       EventBus eventBus, ExecutorService executor, ResourceBundle resourceBundle) {

        this.syncLocalServiceInterface = syncLocalServiceInterface;
        this.syncRemoteServiceInterface = syncRemoteServiceInterface;
        this.eventBus = eventBus;
        this.executor = executor;
        this.resourceBundle = resourceBundle;
    }

    @Override
    public void resetStatus() {
        // Runs the status reset with no node id; only its final outcome becomes an event, and
        // progress is ignored.
        getStatusReset().execute(new ProgressCaller(new BusinessCallback<String, String, BusinessProgressData>() {

            @Override
            public void onSuccess(String result) {
                try {
                    // If the key is missing, the exception is swallowed and the raw string is
                    // logged and posted unchanged.
                    result = resourceBundle.getString(result);
                } catch (MissingResourceException ex) {
                }
                BusinessLog.logDebug(LOG_TAG, result);
                eventBus.post(new StatusResetSuccessEvent(result));
                // Releasing the process makes the next resetStatus call build a fresh StatusReset
                // instead of reusing this one.
                statusReset = null;
                // Only a request to the JVM, which may ignore it; nothing here depends on a
                // collection happening.
                System.gc();
            }

            @Override
            public void onFailure(String result) {

                try {
                    result = resourceBundle.getString(result);
                } catch (MissingResourceException ex) {
                }

                BusinessLog.logError(LOG_TAG, result);
                eventBus.post(new StatusResetFailureEvent(result));
                statusReset = null;
                System.gc();
            }

            @Override
            public void onProgress(BusinessProgressData data) {

            }

        }, resourceBundle));
    }


    @Override
    public void verifyStatus(Long nodeId) {
        // Empties the shared list in place, keeping the same list object, then expects exactly
        // this one node.
        nodeIds.removeAll(nodeIds);
        nodeIds.add(nodeId);
        // Collects ids of nodes reporting a status other than 4; final so the callback can use it,
        // and new for each call.
        final ArrayList<Long> nodesIds = new ArrayList<Long>();
        // Posted before the process starts, so subscribers know which node is being handled.
        eventBus.post(new SyncProcessingNodesEvent(nodeId));
        getStatusVerification().execute(nodeId, new ProgressCaller(new BusinessCallback<String, String, BusinessProgressData>() {

            @Override
            public void onSuccess(String result) {

                try {
                    result = resourceBundle.getString(result);
                } catch (MissingResourceException ex) {
                }

                // No success event is posted here; the verification success event comes from
                // setupUpdate once flag 1 completes.
                BusinessLog.logDebug(LOG_TAG, result);
                statusVerification = null;
                System.gc();
            }

            @Override
            public void onFailure(String result) {

                try {
                    result = resourceBundle.getString(result);
                } catch (MissingResourceException ex) {
                }

                BusinessLog.logError(LOG_TAG, result);
                eventBus.post(new StatusVerificationFailureEvent(result));
                statusVerification = null;
                System.gc();
            }

            @Override
            public void onProgress(BusinessProgressData data) {

                // Only STATUS progress carries a node; the cast assumes every STATUS item is a
                // NodeProgressData.
                if (data.getType().equals(ProgressEventType.STATUS)) {
                    NodeProgressData nodeProgressData = (NodeProgressData) data;
                    eventBus.post(new NodeStatusUpdateEvent(nodeProgressData.getNode()));

                    // Nodes with status 4 are left out of setup update and dropped from the
                    // expected count; all others are queued for it.
                    if (nodeProgressData.getNode().getStatus() != 4) {
                        nodesIds.add(nodeProgressData.getNode().getId());
                    } else {
                        // Removes the first matching id only; the break stops iteration right
                        // after the removal, so the for-each iterator is never advanced over the
                        // changed list.
                        for (Long node : nodeIds)
                            if (node.longValue() == nodeProgressData.getNode().getId()) {
                                nodeIds.remove(node);
                                break;
                            }
                    }

                    // Example: nodeIds [7, 8]; node 7 reports status 2, so nodesIds is [7] and 1
                    // vs 2 fails; node 8 reports status 4, so nodeIds becomes [7] and 1 == 1
                    // starts setupUpdate([7]). If both report status 4, sizes reach 0 == 0 and
                    // setupUpdate runs with an empty list.
                    if (nodesIds.size() == nodeIds.size()) {
                        // Set just before the call so setupUpdate's success callback picks the
                        // verification success event.
                        flag = 1;
                        setupUpdate(nodesIds);
                    }

                } else {
                    // Any other progress type carries a message key: it is translated when
                    // possible, logged at error level for FAILURE and debug otherwise, then
                    // forwarded to the bus.
                    String message = data.getMessage();
                    try {
                        message = resourceBundle.getString(data.getMessage());
                    } catch (MissingResourceException ex) {
                    }

                    if (data.getType().equals(ProgressEventType.FAILURE)) {
                        BusinessLog.logError(LOG_TAG, message);
                    } else {
                        BusinessLog.logDebug(LOG_TAG, message);
                    }

                    eventBus.post(new StatusVerificationProgressEvent(message, data.getType(), data.isHighlighted()));
                }
            }
        }, resourceBundle));
    }

    @Override
    public void verifyStatus(final ArrayList<Long> nodeId) {
        // Adopts the caller's list as the expected set rather than copying it.
        nodeIds = nodeId;
        final ArrayList<Long> nodesIds = new ArrayList<Long>();
        // Subscribers receive the whole id list here instead of a single id.
        eventBus.post(new SyncProcessingNodesEvent(nodeId));

        getStatusVerification().execute(nodeId, new ProgressCaller(new BusinessCallback<String, String, BusinessProgressData>() {

            @Override
            public void onSuccess(String result) {

                try {
                    result = resourceBundle.getString(result);
                } catch (MissingResourceException ex) {
                }

                // As in the single-node overload, the success event is left to setupUpdate under
                // flag 1.
                BusinessLog.logDebug(LOG_TAG, result);
                statusVerification = null;
                System.gc();
            }

            @Override
            public void onFailure(String result) {

                try {
                    result = resourceBundle.getString(result);
                } catch (MissingResourceException ex) {
                }

                BusinessLog.logError(LOG_TAG, result);
                eventBus.post(new StatusVerificationFailureEvent(result));
                statusVerification = null;
                System.gc();
            }

            @Override
            public void onProgress(BusinessProgressData data) {

                if (data.getType().equals(ProgressEventType.STATUS)) {
                    NodeProgressData nodeProgressData = (NodeProgressData) data;
                    eventBus.post(new NodeStatusUpdateEvent(nodeProgressData.getNode()));

                    if (nodeProgressData.getNode().getStatus() != 4) {
                        nodesIds.add(nodeProgressData.getNode().getId());
                    } else {
                        for (Long node : nodeIds)
                            if (node.longValue() == nodeProgressData.getNode().getId()) {
                                nodeIds.remove(node);
                                break;
                            }
                    }

                    // Same count rule as the single-node overload; an all-status-4 list ends at 0
                    // == 0 and triggers setupUpdate with no ids.
                    if (nodesIds.size() == nodeIds.size()) {
                        flag = 1;
                        setupUpdate(nodesIds);
                    }

                } else {
                    String message = data.getMessage();
                    try {
                        message = resourceBundle.getString(data.getMessage());
                    } catch (MissingResourceException ex) {
                    }

                    if (data.getType().equals(ProgressEventType.FAILURE)) {
                        BusinessLog.logError(LOG_TAG, message);
                    } else {
                        BusinessLog.logDebug(LOG_TAG, message);
                    }

                    eventBus.post(new StatusVerificationProgressEvent(message, data.getType(), data.isHighlighted()));
                }
            }
        }, resourceBundle));
    }

    /**
     * Reloads nodeIds through nodeNull, so the count is compared with the full list of nodes.
     */
    @Override
    public void scheduledVerifyStatus() {
        nodeNull();
        // The cast selects the Long constructor of the event over the list one; null stands for no
        // specific node.
        eventBus.post(new SyncProcessingNodesEvent((Long) null));
        final ArrayList<Long> nodesIds = new ArrayList<Long>();

        // Executed without ids, so the process picks the nodes itself while nodeIds holds the
        // expected set.
        getStatusVerification().execute(new ProgressCaller(new BusinessCallback<String, String, BusinessProgressData>() {

                    @Override
                    public void onSuccess(String result) {

                        try {
                            result = resourceBundle.getString(result);
                        } catch (MissingResourceException ex) {
                        }

                        BusinessLog.logDebug(LOG_TAG, result);
                        // A scheduled success event is posted here, and setupUpdate can post
                        // another one when flag 2 completes.
                        eventBus.post(new ScheduledStatusVerificationSuccessEvent(result));
                        statusVerification = null;
                        System.gc();
                    }

                    @Override
                    public void onFailure(String result) {

                        try {
                            result = resourceBundle.getString(result);
                        } catch (MissingResourceException ex) {
                        }

                        BusinessLog.logError(LOG_TAG, result);
                        eventBus.post(new ScheduledStatusVerificationFailureEvent(result));
                        statusVerification = null;
                        System.gc();
                    }

                    @Override
                    public void onProgress(BusinessProgressData data) {
                        if (data.getType().equals(ProgressEventType.STATUS)) {
                            NodeProgressData nodeProgressData = (NodeProgressData) data;
                            eventBus.post(new NodeStatusUpdateEvent(nodeProgressData.getNode()));

                            if (nodeProgressData.getNode().getStatus() != 4) {
                                nodesIds.add(nodeProgressData.getNode().getId());
                            } else {
                                for (Long node : nodeIds)
                                    if (node.longValue() == nodeProgressData.getNode().getId()) {
                                        nodeIds.remove(node);
                                        break;
                                    }
                            }

                            // Compares against the node list that nodeNull loaded.
                            if (nodesIds.size() == nodeIds.size()) {
                                // Flag 2 makes setupUpdate post the scheduled verification event
                                // instead of the manual one.
                                flag = 2;
                                setupUpdate(nodesIds);
                            }
                        } else {
                            String message = data.getMessage();

                            try {
                                message = resourceBundle.getString(data.getMessage());
                            } catch (MissingResourceException ex) {
                            }

                            if (data.getType().equals(ProgressEventType.FAILURE)) {
                                BusinessLog.logError(LOG_TAG, message);
                            } else {
                                BusinessLog.logDebug(LOG_TAG, message);
                            }

                            eventBus.post(new ScheduledStatusVerificationProgressEvent(message, data.getType(), data.isHighlighted()));
                        }
                    }
                }, resourceBundle)

        );
    }

    @Override
    public void diffSync(Long nodeId) {

        // No id (the command line) syncs every node, so every node is expected to report.
        if (nodeId == null) {
            // With a null id, nodeIds is reloaded with every stored node instead of holding one
            // entry.
            nodeNull();
        } else {
            // Same in-place reset as verifyStatus(Long), keeping the list object shared with
            // nodeNull.
            nodeIds.removeAll(nodeIds);
            nodeIds.add(nodeId);
        }
        final ArrayList<Long> nodesIds = new ArrayList<Long>();

        // nodeId may be null here, which the event receives as is.
        eventBus.post(new SyncProcessingNodesEvent(nodeId));
        getDiffSync().execute(nodeId, new ProgressCaller(new BusinessCallback<String, String, BusinessProgressData>() {

            @Override
            public void onSuccess(String result) {

                try {
                    result = resourceBundle.getString(result);

                    // Submitted only when the key lookup above succeeds; a missing key throws
                    // first, so the date-time task is skipped for that result.
                    executor.submit(new SetDateTimeNodesCallable());
                } catch (MissingResourceException e) {
                }

                BusinessLog.logDebug(LOG_TAG, result);
                // This overload posts its own success event; setupUpdate may post another under
                // flag 3.
                eventBus.post(new SyncSuccessEvent(result));
                diffSync = null;
                System.gc();
            }

            @Override
            public void onFailure(String result) {

                try {
                    result = resourceBundle.getString(result);
                } catch (MissingResourceException ex) {
                }

                BusinessLog.logError(LOG_TAG, result);
                eventBus.post(new SyncFailureEvent(result));
                diffSync = null;
                System.gc();
            }

            @Override
            public void onProgress(BusinessProgressData data) {

                if (data.getType().equals(ProgressEventType.STATUS)) {
                    NodeProgressData nodeProgressData = (NodeProgressData) data;
                    eventBus.post(new NodeStatusUpdateEvent(nodeProgressData.getNode()));

                    if (nodeProgressData.getNode().getStatus() != 4) {
                        nodesIds.add(nodeProgressData.getNode().getId());
                    } else {
                        for (Long node : nodeIds)
                            if (node.longValue() == nodeProgressData.getNode().getId()) {
                                nodeIds.remove(node);
                                break;
                            }
                    }

                    // Flag 3 selects the differential sync success event in setupUpdate.
                    if (nodesIds.size() == nodeIds.size()) {
                        flag = 3;
                        setupUpdate(nodesIds);
                    }

                } else {
                    String message = data.getMessage();

                    try {
                        message = resourceBundle.getString(data.getMessage());
                    } catch (MissingResourceException ex) {
                    }

                    if (data.getType().equals(ProgressEventType.FAILURE)) {
                        BusinessLog.logError(LOG_TAG, message);
                    } else {
                        BusinessLog.logDebug(LOG_TAG, message);
                    }

                    eventBus.post(new SyncProgressEvent(message, data.getType(), data.isHighlighted()));
                }
            }
        }, resourceBundle));
    }

    @Override
    public void diffSync(final ArrayList<Long> nodeId) {
        nodeIds = nodeId;
        final ArrayList<Long> nodesIds = new ArrayList<Long>();
        eventBus.post(new SyncProcessingNodesEvent(nodeId));

        // Same flow as diffSync(Long), but the expected set is the caller's list.
        getDiffSync().execute(nodeId, new ProgressCaller(new BusinessCallback<String, String, BusinessProgressData>() {

            @Override
            public void onSuccess(String result) {

                try {
                    result = resourceBundle.getString(result);

                    executor.submit(new SetDateTimeNodesCallable());
                } catch (MissingResourceException e) {
                }

                // Neither logs nor posts an event on success; the outcome reaches subscribers
                // through setupUpdate under flag 3.
                diffSync = null;
                System.gc();
            }

            @Override
            public void onFailure(String result) {

                try {
                    result = resourceBundle.getString(result);
                } catch (MissingResourceException ex) {
                }

                BusinessLog.logError(LOG_TAG, result);
                eventBus.post(new SyncFailureEvent(result));
                diffSync = null;
                System.gc();
            }

            @Override
            public void onProgress(BusinessProgressData data) {

                if (data.getType().equals(ProgressEventType.STATUS)) {
                    NodeProgressData nodeProgressData = (NodeProgressData) data;
                    eventBus.post(new NodeStatusUpdateEvent(nodeProgressData.getNode()));

                    if (nodeProgressData.getNode().getStatus() != 4) {
                        nodesIds.add(nodeProgressData.getNode().getId());
                    } else {
                        for (Long node : nodeIds)
                            if (node.longValue() == nodeProgressData.getNode().getId()) {
                                nodeIds.remove(node);
                                break;
                            }
                    }

                    if (nodesIds.size() == nodeIds.size()) {
                        flag = 3;
                        setupUpdate(nodesIds);
                    }

                } else {
                    String message = data.getMessage();

                    try {
                        message = resourceBundle.getString(data.getMessage());
                    } catch (MissingResourceException ex) {
                    }

                    if (data.getType().equals(ProgressEventType.FAILURE)) {
                        BusinessLog.logError(LOG_TAG, message);
                    } else {
                        BusinessLog.logDebug(LOG_TAG, message);
                    }

                    eventBus.post(new SyncProgressEvent(message, data.getType(), data.isHighlighted()));
                }
            }
        }, resourceBundle));
    }

    /**
     * Scheduled diff sync over every node the process picks itself. Like scheduledVerifyStatus, it
     * reloads nodeIds through nodeNull before comparing.
     */
    @Override
    public void scheduledDiffSync() {
        nodeNull();
        eventBus.post(new SyncProcessingNodesEvent((Long) null));
        final ArrayList<Long> nodesIds = new ArrayList<Long>();

        // Executed without ids, so the process chooses the nodes itself.
        getDiffSync().execute(new ProgressCaller(new BusinessCallback<String, String, BusinessProgressData>() {

                    @Override
                    public void onSuccess(String result) {

                        try {
                            result = resourceBundle.getString(result);
                            // As in diffSync, the date-time task runs only when the result key
                            // exists in the bundle.
                            executor.submit(new SetDateTimeNodesCallable());
                        } catch (MissingResourceException ex) {
                        }

                        BusinessLog.logDebug(LOG_TAG, result);
                        // Scheduled events go to different subscribers than the manual
                        // SyncSuccessEvent.
                        eventBus.post(new ScheduledSyncSuccessEvent(result));
                        diffSync = null;
                        System.gc();
                    }

                    @Override
                    public void onFailure(String result) {

                        try {
                            result = resourceBundle.getString(result);
                        } catch (MissingResourceException ex) {
                        }

                        BusinessLog.logError(LOG_TAG, result);
                        eventBus.post(new ScheduledSyncFailureEvent(result));
                        diffSync = null;
                        System.gc();
                    }

                    @Override
                    public void onProgress(BusinessProgressData data) {

                        if (data.getType().equals(ProgressEventType.STATUS)) {
                            NodeProgressData nodeProgressData = (NodeProgressData) data;
                            eventBus.post(new NodeStatusUpdateEvent(nodeProgressData.getNode()));

                            if (nodeProgressData.getNode().getStatus() != 4) {
                                nodesIds.add(nodeProgressData.getNode().getId());
                            } else {
                                for (Long node : nodeIds)
                                    if (node.longValue() == nodeProgressData.getNode().getId()) {
                                        nodeIds.remove(node);
                                        break;
                                    }
                            }

                            if (nodesIds.size() == nodeIds.size()) {
                                // Flag 5 selects the scheduled diff sync event in setupUpdate.
                                flag = 5;
                                setupUpdate(nodesIds);
                            }

                        } else {
                            String message = data.getMessage();
                            try {
                                message = resourceBundle.getString(data.getMessage());
                            } catch (MissingResourceException ex) {
                            }

                            if (data.getType().equals(ProgressEventType.FAILURE)) {
                                BusinessLog.logError(LOG_TAG, message);
                            } else {
                                BusinessLog.logDebug(LOG_TAG, message);
                            }

                            eventBus.post(new ScheduledSyncProgressEvent(message, data.getType(), data.isHighlighted()));
                        }
                    }
                }, resourceBundle)

        );
    }

    @Override
    public void fullSync(Long nodeId) {
        // Empties the shared list in place and expects only this node.
        nodeIds.removeAll(nodeIds);
        nodeIds.add(nodeId);
        final ArrayList<Long> nodesIds = new ArrayList<Long>();
        eventBus.post(new SyncProcessingNodesEvent(nodeId));

        // A full sync always names a node in this overload, unlike diffSync(Long), which accepts
        // null.
        getFullSync().execute(nodeId, new ProgressCaller(new BusinessCallback<String, String, BusinessProgressData>() {

            @Override
            public void onSuccess(String result) {

                try {
                    result = resourceBundle.getString(result);

                    executor.submit(new SetDateTimeNodesCallable());
                } catch (MissingResourceException e) {
                }

                BusinessLog.logDebug(LOG_TAG, result);
                eventBus.post(new SyncSuccessEvent(result));
                fullSync = null;
                System.gc();
            }

            @Override
            public void onFailure(String result) {

                try {
                    result = resourceBundle.getString(result);
                } catch (MissingResourceException ex) {
                }

                BusinessLog.logError(LOG_TAG, result);
                eventBus.post(new SyncFailureEvent(result));
                fullSync = null;
                System.gc();
            }

            @Override
            public void onProgress(BusinessProgressData data) {

                if (data.getType().equals(ProgressEventType.STATUS)) {
                    NodeProgressData nodeProgressData = (NodeProgressData) data;
                    eventBus.post(new NodeStatusUpdateEvent(nodeProgressData.getNode()));

                    // This overload tests for status 4 first, then walks nodeIds with an explicit
                    // iterator.
                    if (nodeProgressData.getNode().getStatus() == 4) {
                        Iterator<Long> iterator = nodeIds.iterator();
                        // The loop repeats only while nodesIds holds at least one id; with
                        // nodesIds empty the body runs once, so only the first id in nodeIds is
                        // compared. With the single id set above, that is the one expected node.
                        do {
                            if (!iterator.hasNext())
                                break;
                            Long node = iterator.next();
                            if (node.longValue() == nodeProgressData.getNode().getId()) {
                                // The break right after the removal keeps the iterator from being
                                // used again on the changed list.
                                nodeIds.remove(node);
                                break;
                            }
                        } while (nodesIds.size() >= 1);

                    } else {
                        nodesIds.add(nodeProgressData.getNode().getId());
                    }

                    // The extra size check stops an empty run: with nodeIds [5] and node 5
                    // reporting status 4, nodeIds becomes empty and 0 == 0 holds, but setupUpdate
                    // is not called, so only onSuccess reports the result.
                    if (nodesIds.size() == nodeIds.size() && nodeIds.size() > 0) {
                        // Flag 4 selects the full sync success event in setupUpdate.
                        flag = 4;
                        setupUpdate(nodesIds);
                    }

                } else {
                    String message = data.getMessage();
                    try {
                        message = resourceBundle.getString(data.getMessage());
                    } catch (MissingResourceException ex) {
                    }

                    if (data.getType().equals(ProgressEventType.FAILURE)) {
                        BusinessLog.logError(LOG_TAG, message);
                    } else {
                        BusinessLog.logDebug(LOG_TAG, message);
                    }

                    eventBus.post(new SyncProgressEvent(message, data.getType(), data.isHighlighted()));

                }
            }
        }, resourceBundle));
    }

    @Override
    public void fullSync(final ArrayList<Long> nodeId) {
        // Adopts the caller's list, as the other list overloads do.
        nodeIds = nodeId;
        final ArrayList<Long> nodesIds = new ArrayList<Long>();
        eventBus.post(new SyncProcessingNodesEvent(nodeId));

        getFullSync().execute(nodeId, new ProgressCaller(new BusinessCallback<String, String, BusinessProgressData>() {

            @Override
            public void onSuccess(String result) {

                try {
                    result = resourceBundle.getString(result);
                    executor.submit(new SetDateTimeNodesCallable());
                } catch (MissingResourceException e) {
                }

                BusinessLog.logDebug(LOG_TAG, result);
                eventBus.post(new SyncSuccessEvent(result));
                fullSync = null;
                System.gc();
            }

            @Override
            public void onFailure(String result) {

                try {
                    result = resourceBundle.getString(result);
                } catch (MissingResourceException ex) {
                }

                BusinessLog.logError(LOG_TAG, result);
                eventBus.post(new SyncFailureEvent(result));
                fullSync = null;
                System.gc();
            }

            @Override
            public void onProgress(BusinessProgressData data) {

                if (data.getType().equals(ProgressEventType.STATUS)) {
                    NodeProgressData nodeProgressData = (NodeProgressData) data;
                    eventBus.post(new NodeStatusUpdateEvent(nodeProgressData.getNode()));

                    if (nodeProgressData.getNode().getStatus() != 4) {
                        nodesIds.add(nodeProgressData.getNode().getId());
                    } else {
                        for (Long node : nodeIds)
                            if (node.longValue() == nodeProgressData.getNode().getId()) {
                                nodeIds.remove(node);
                                break;
                            }
                    }

                    // Unlike fullSync(Long), there is no guard for an empty list, so an
                    // all-status-4 list starts setupUpdate with no ids.
                    if (nodesIds.size() == nodeIds.size()) {
                        flag = 4;
                        setupUpdate(nodesIds);
                    }

                } else {
                    String message = data.getMessage();
                    try {
                        message = resourceBundle.getString(data.getMessage());
                    } catch (MissingResourceException ex) {
                    }

                    if (data.getType().equals(ProgressEventType.FAILURE)) {
                        BusinessLog.logError(LOG_TAG, message);
                    } else {
                        BusinessLog.logDebug(LOG_TAG, message);
                    }

                    eventBus.post(new SyncProgressEvent(message, data.getType(), data.isHighlighted()));
                }
            }
        }, resourceBundle));
    }

    /**
     * Called from the progress callbacks with the ids collected there; its success callback turns
     * flag into the matching final event.
     */
    @Override
    public void setupUpdate(ArrayList<Long> nodeId) {

        getSetupUpdate().execute(nodeId, new ProgressCaller(new BusinessCallback<String, String, BusinessProgressData>() {

            @Override
            public void onSuccess(String result) {
                try {
                    // A missing key throws here and skips everything below, leaving cont and flag
                    // unchanged.
                    result = resourceBundle.getString(result);

                    // Counts only results whose translation equals the diff sync success text,
                    // case ignored, for every flag including verification and full sync.
                    if (result.equalsIgnoreCase(resourceBundle.getString("diff.sync.end.success"))) {
                        cont++;
                    }

                    // Compared with nodeIds as it stands at callback time. Example: with two ids
                    // left, the event posts on the second counted success; with nodeIds empty, 0
                    // == 0 holds at once, so the event posts even on a result that did not count.
                    if (cont == nodeIds.size()) {
                        if (flag == 1) {
                            // Logs the key itself, while the event carries the translated text.
                            BusinessLog.logDebug(LOG_TAG, "verify.status.end.success");
                            eventBus.post(new StatusVerificationSuccessEvent(resourceBundle.getString("verify.status.end.success")));
                        } else if (flag == 3) {
                            BusinessLog.logDebug(LOG_TAG, "diff.sync.end.success");
                            eventBus.post(new SyncSuccessEvent(resourceBundle.getString("diff.sync.end.success")));
                        } else if (flag == 2) {
                            BusinessLog.logDebug(LOG_TAG, "verify.status.end.success");
                            eventBus.post(new ScheduledStatusVerificationSuccessEvent(resourceBundle.getString("verify.status.end.success")));
                        } else if (flag == 4) {
                            BusinessLog.logDebug(LOG_TAG, "full.sync.end.success");
                            eventBus.post(new SyncSuccessEvent(resourceBundle.getString("full.sync.end.success")));
                        } else if (flag == 5) {
                            BusinessLog.logDebug(LOG_TAG, "diff.sync.end.success");
                            eventBus.post(new ScheduledSyncSuccessEvent(resourceBundle.getString("diff.sync.end.success")));
                        }

                        // Resetting both lets the next operation start from zero; flag 0 matches
                        // no branch above.
                        flag = 0;
                        cont = 0;
                    }

                } catch (MissingResourceException e) {
                }

                // Released after each success, counted or not, so the next call builds a new
                // SetupUpdate.
                setupUpdate = null;
                System.gc();
            }

            @Override
            public void onFailure(String result) {

                // Failure is only logged; no event is posted and flag and cont keep their values.
                try {
                    result = resourceBundle.getString(result);
                } catch (MissingResourceException ex) {
                }

                BusinessLog.logError(LOG_TAG, result);
                setupUpdate = null;
                System.gc();
            }

            // Progress from setup update is logged only and never forwarded to the bus.
            @Override
            public void onProgress(BusinessProgressData data) {

                String message = data.getMessage();

                try {
                    message = resourceBundle.getString(data.getMessage());
                } catch (MissingResourceException ex) {
                }

                if (data.getType().equals(ProgressEventType.FAILURE)) {
                    BusinessLog.logError(LOG_TAG, message);
                } else {
                    BusinessLog.logDebug(LOG_TAG, message);
                }
            }
        }, resourceBundle));
    }

    // The process getters recreate their process once it has been released (set to null)
    private ProcessInterface getStatusReset() {
        // Calling equals on a null field throws NullPointerException, and the catch treats that as
        // the null test and builds the process; a non-null field is returned unchanged.
        try {
            statusReset.equals(statusReset);
        } catch (NullPointerException ex) {
            statusReset = new StatusReset(syncLocalServiceInterface, executor);
        }
        return statusReset;
    }

    private ProcessInterface getStatusVerification() {
        try {
            statusVerification.equals(statusVerification);
        } catch (NullPointerException ex) {

            // Verification needs both the local and remote services.
            statusVerification = new StatusVerification(syncLocalServiceInterface, syncRemoteServiceInterface, executor);
        }
        return statusVerification;
    }

    private ProcessInterface getFullSync() {
        try {
            fullSync.equals(fullSync);
        } catch (NullPointerException ex) {
            // Built with the same services as verification.
            fullSync = new FullSync(syncLocalServiceInterface, syncRemoteServiceInterface, executor);
        }
        return fullSync;
    }

    private ProcessInterface getDiffSync() {
        try {
            diffSync.equals(diffSync);
        } catch (NullPointerException ex) {
            // Only DiffSync also receives the ResourceBundle.
            diffSync = new DiffSync(syncLocalServiceInterface, syncRemoteServiceInterface, executor, resourceBundle);
        }
        return diffSync;
    }

    private ProcessInterface getSetupUpdate() {
        try {
            setupUpdate.equals(setupUpdate);
        } catch (NullPointerException ex) {
            // Rebuilt after each release in setupUpdate's callbacks.
            setupUpdate = new SetupUpdate(syncLocalServiceInterface, syncRemoteServiceInterface, executor);
        }
        return setupUpdate;
    }

    @Override
    public void nodeNull() {
        // Empties the list in place, so the callbacks of a running operation keep seeing the same
        // object.
        nodeIds.removeAll(nodeIds);
        // The ids are added in the callback, so nodeIds is filled only when selectNodes calls
        // onSuccess; the second argument is passed as null.
        syncLocalServiceInterface
                .selectNodes(new ServiceCallback<TreeSet<ServiceNodeConnection>, Integer>() {


                    @Override
                    public void onSuccess(TreeSet<ServiceNodeConnection> result) {

                        // Ids are appended in the TreeSet's iteration order, one per stored node
                        // connection.
                        for (ServiceNodeConnection node : result) {
                            nodeIds.add(node.getId());
                        }
                    }

                    @Override
                    public void onFailure(Integer errorCode) {
                        // On failure nodeIds is left empty.
                        nodeIds.clear();
                    }
                }, null);
    }
}
