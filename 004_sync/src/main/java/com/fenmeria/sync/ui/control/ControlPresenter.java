/*
 * Drives the control panel's buttons. Each action disables the verify, sync and merge buttons,
 * clears the log, shows progress and passes the current selection to a business interface. The
 * matching success or failure event from the library bus re-enables the buttons. Selection events
 * from the UI bus decide which buttons are enabled, and every handler moves onto the view's
 * event-handler thread before touching buttons. onFinalize unregisters from both buses and nulls
 * the view.
 */
package com.fenmeria.sync.ui.control;

import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.business.nodes.events.DiscoverNodesFailureEvent;
import com.fenmeria.sync.business.nodes.events.DiscoverNodesSuccessEvent;
import com.fenmeria.sync.business.salesmerge.events.SalesMergeFailureEvent;
import com.fenmeria.sync.business.salesmerge.events.SalesMergeSuccessEvent;
import com.fenmeria.sync.business.sync.events.StatusVerificationFailureEvent;
import com.fenmeria.sync.business.sync.events.StatusVerificationSuccessEvent;
import com.fenmeria.sync.business.sync.events.SyncFailureEvent;
import com.fenmeria.sync.business.sync.events.SyncSuccessEvent;
import com.fenmeria.sync.ui.common.entities.NodeFormValues;
import com.fenmeria.sync.ui.common.events.ClearLogEvent;
import com.fenmeria.sync.ui.common.events.DashboardNodeSelectionMultipleEvent;
import com.fenmeria.sync.ui.common.events.DashboardSelectionEmpty;
import com.fenmeria.sync.ui.common.events.HideProgressEvent;
import com.fenmeria.sync.ui.common.events.ShowProgressEvent;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

public class ControlPresenter implements ControlContract.Presenter {

    private ControlContract.View view;
    /**
     * Latest selection from the dashboard, held by reference to the event's list. It starts empty,
     * so the view's initial check sees size 0.
     */
    private ArrayList<NodeFormValues> NodeSelection;
    /**
     * Reused output list for getNodeIds. It is rebuilt on each call, so a list returned earlier
     * changes when getNodeIds runs again.
     */
    private ArrayList<Long> nodeIds;

    {
        NodeSelection = new ArrayList<>();
        nodeIds = new ArrayList<>();
    }

    /**
     * Registers on both buses immediately, so the view must already return valid buses when it
     * constructs the presenter.
     */
    public ControlPresenter(ControlContract.View view) {
        this.view = view;
        this.view.getUIEventBus().register(this);
        this.view.getLibEventBus().register(this);
    }

    /**
     * Converts each selected node's id to a Long; a non-numeric id makes Long.parseLong throw
     * NumberFormatException. For ids "4" and "9" it returns [4, 9] in the shared nodeIds list.
     */
    public ArrayList<Long> getNodeIds() {
        nodeIds.removeAll(nodeIds);
        for (int i = 0; i < NodeSelection.size(); i++) {
            nodeIds.add(Long.parseLong(NodeSelection.get(i).getId()));
        }
        return nodeIds;
    }

    public void setNodesSelection(ArrayList<NodeFormValues> nodesSelection) {
        this.NodeSelection = nodesSelection;
    }

    /**
     * Same conversion as getNodeIds, but into a fresh list on every call, so callers may keep the
     * result.
     */
    @Override
    public ArrayList<Long> getNodeSelection() {
        ArrayList<Long> nodeId = new ArrayList<>();
        for (int i = 0; i < NodeSelection.size(); i++) {
            nodeId.add(Long.parseLong(NodeSelection.get(i).getId()));
        }
        return nodeId;
    }

    @Override
    public void onInitialize() {
    }

    /**
     * Unregisters before nulling view, because both buses are reached through view.
     */
    @Override
    public void onFinalize() {
        view.getLibEventBus().unregister(this);
        view.getUIEventBus().unregister(this);
        view = null;
    }

    @Override
    public void discoverNodes() {
        // The action buttons stay disabled until a success or failure event, or a failed node load,
        // re-enables them and hides the progress. The discover button is not affected.
        view.setButtonsDisabled(true);
        view.getUIEventBus().post(new ClearLogEvent());
        view.getUIEventBus().post(new ShowProgressEvent());

        // runAsync with no executor runs loadNodes on the common fork-join pool, off the UI
        // thread.
        CompletableFuture<Void> selectNodesFuture = CompletableFuture.runAsync(() -> view.getNodes().loadNodes());
        // Discovery starts only after loadNodes completes normally; it is skipped when loading
        // throws.
        selectNodesFuture.thenRun(() -> {
            view.getNodes().discoverNodes();
        });
        // This stage is attached to the load future itself, so it reacts only to a failure of
        // loadNodes. Its UI changes are pushed onto the event-handler thread because the callback
        // may run on a pool thread.
        selectNodesFuture.exceptionally(ex -> {
            view.getEventHandlerContext().runOnThread(() -> {
                view.setButtonsDisabled(false);
                view.getUIEventBus().post(new HideProgressEvent());
            });
            return null;
        });
    }

    @Override
    public void verifyStatus() {
        view.setButtonsDisabled(true);
        view.getUIEventBus().post(new ClearLogEvent());
        view.getUIEventBus().post(new ShowProgressEvent());
        // Each call to getNodeIds rebuilds the id list. Exactly one selected node uses the
        // single-id verifyStatus; any other count, including zero, passes the whole list.
        if (getNodeIds().size() > 0 && !getNodeIds().isEmpty() && getNodeIds().size() == 1)
            view.getSync().verifyStatus(getNodeIds().get(0));
        else
            view.getSync().verifyStatus(getNodeIds());
    }

    @Override
    public void sync() {
        view.setButtonsDisabled(true);
        view.getUIEventBus().post(new ClearLogEvent());
        view.getUIEventBus().post(new ShowProgressEvent());
        // Same split as verifyStatus: one selected node goes to diffSync as a single id; otherwise
        // the whole id list, possibly empty, is passed.
        if (getNodeSelection().size() > 0 && !getNodeSelection().isEmpty() && getNodeSelection().size() == 1)
            view.getSync().diffSync(getNodeSelection().get(0));
        else
            view.getSync().diffSync(getNodeSelection());
    }

    /**
     * Passes false and the id list of the whole selection to the sales-merge interface.
     */
    @Override
    public void mergeSales() {
        view.setButtonsDisabled(true);
        view.getUIEventBus().post(new ClearLogEvent());
        view.getUIEventBus().post(new ShowProgressEvent());
        if (getNodeSelection().size() > 0 && !getNodeSelection().isEmpty() && getNodeSelection().size() == 1)
            view.getSalesMerge().merge(false, getNodeSelection());
        else
            view.getSalesMerge().merge(false, getNodeSelection());
    }

    /**
     * setButtonsDisabled(false) followed by disabling all three leaves every action button
     * disabled after discovery, until a new selection event re-enables them.
     */
    @Subscribe
    public void onDiscoverNodesSuccessEvent(DiscoverNodesSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.setButtonsDisabled(false);
            view.getMergeSalesButton().setDisable(true);
            view.getSyncButton().setDisable(true);
            view.getVerifyStatusButton().setDisable(true);

        });
    }

    @Subscribe
    public void onDiscoverNodesFailureEvent(DiscoverNodesFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.setButtonsDisabled(false);
        });
    }

    @Subscribe
    public void onStatusVerificationSuccessEvent(StatusVerificationSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.setButtonsDisabled(false);
        });
    }

    @Subscribe
    public void onStatusVerificationFailureEvent(StatusVerificationFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.setButtonsDisabled(false);
        });
    }

    @Subscribe
    public void onSyncSuccessEvent(SyncSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.setButtonsDisabled(false);
        });
    }

    @Subscribe
    public void onSyncFailureEvent(SyncFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.setButtonsDisabled(false);
        });
    }

    @Subscribe
    public void onSalesMergeSuccessEvent(SalesMergeSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.setButtonsDisabled(false);
        });
    }

    @Subscribe
    public void onSalesMergeFailureEvent(SalesMergeFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.setButtonsDisabled(false);
        });
    }

    /**
     * The selection is stored on the same event-handler thread that updates the buttons, so the
     * stored selection and the buttons change together.
     */
    @Subscribe
    public void onDashboardNodeSelectionMultipleEvent(DashboardNodeSelectionMultipleEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            setNodesSelection(event.getNodes());
            if (event.getNodes().size() > 0) {
                view.getVerifyStatusButton().setDisable(false);
                view.getSyncButton().setDisable(false);
            } else {
                view.getVerifyStatusButton().setDisable(true);
                view.getSyncButton().setDisable(true);
            }

            // Merging is allowed only when every selected node has sync status id 3.
            if (event.getNodes().size() == 1) {
                if (event.getNodes().get(0).getSyncStatusId() == 3) {
                    view.getMergeSalesButton().setDisable(false);
                } else {
                    view.getMergeSalesButton().setDisable(true);
                }
            } else {
                // Stops at the first node whose status id is not 3. For ids [3, 3, 1] the button
                // is enabled twice and then disabled, and the return leaves only the lambda. An
                // empty list skips the loop and leaves the merge button as it was.
                for (int i = 0; i < event.getNodes().size(); i++) {
                    if (event.getNodes().get(i).getSyncStatusId() != 3) {
                        view.getMergeSalesButton().setDisable(true);
                        return;
                    }
                    view.getMergeSalesButton().setDisable(false);
                }
            }
        });
    }

    /**
     * Disables only the merge button; the event's flag is not read.
     */
    @Subscribe
    public void onDashboardSelectionEmpty(DashboardSelectionEmpty event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.getMergeSalesButton().setDisable(true);
        });
    }
}
