/*
 * Connects the dashboard view to the business layer through two Guava event buses that it gets
 * from the view. User actions from the view, such as row selection, multi-selection, clearing and
 * empty-table or empty-selection notices, become UI-bus events. Subscribed handlers turn business
 * results into log entries, progress hiding or view refreshes; these cover node loads, discovery,
 * status verification, sync, scheduled runs, sales merge and node models. Every handler moves its
 * work onto the view's event-handler context before touching the view. The presenter is built with
 * a live view and torn down with onFinalize, after which queued handlers find a null view and do
 * nothing.
 */
package com.fenmeria.sync.ui.dashboard;

import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.business.common.entities.Node;
import com.fenmeria.sync.business.common.events.ProgressEventType;
import com.fenmeria.sync.business.nodes.events.DiscoverNodesFailureEvent;
import com.fenmeria.sync.business.nodes.events.DiscoverNodesProgressEvent;
import com.fenmeria.sync.business.nodes.events.DiscoverNodesSuccessEvent;
import com.fenmeria.sync.business.nodes.events.LoadNodesSuccessEvent;
import com.fenmeria.sync.business.nodes.events.RemoveNodeSuccessEvent;
import com.fenmeria.sync.business.nodes.models.events.GetNodeModelsSuccessEvent;
import com.fenmeria.sync.business.salesmerge.events.SalesMergeFailureEvent;
import com.fenmeria.sync.business.salesmerge.events.SalesMergeProgressEvent;
import com.fenmeria.sync.business.salesmerge.events.SalesMergeSuccessEvent;
import com.fenmeria.sync.business.sync.events.ScheduledStatusVerificationFailureEvent;
import com.fenmeria.sync.business.sync.events.ScheduledStatusVerificationSuccessEvent;
import com.fenmeria.sync.business.sync.events.ScheduledSyncFailureEvent;
import com.fenmeria.sync.business.sync.events.ScheduledSyncProgressEvent;
import com.fenmeria.sync.business.sync.events.ScheduledSyncSuccessEvent;
import com.fenmeria.sync.business.sync.events.StatusVerificationFailureEvent;
import com.fenmeria.sync.business.sync.events.StatusVerificationProgressEvent;
import com.fenmeria.sync.business.sync.events.StatusVerificationSuccessEvent;
import com.fenmeria.sync.business.sync.events.SyncFailureEvent;
import com.fenmeria.sync.business.sync.events.SyncProgressEvent;
import com.fenmeria.sync.business.sync.events.SyncSuccessEvent;
import com.fenmeria.sync.common.translation.TranslationHelper;
import com.fenmeria.sync.ui.common.entities.LogType;
import com.fenmeria.sync.ui.common.entities.NodeFormValues;
import com.fenmeria.sync.ui.common.events.DashboardClearSelectionEvent;
import com.fenmeria.sync.ui.common.events.DashboardNodeSelectionEvent;
import com.fenmeria.sync.ui.common.events.DashboardNodeSelectionMultipleEvent;
import com.fenmeria.sync.ui.common.events.DashboardSelectionEmpty;
import com.fenmeria.sync.ui.common.events.HideProgressEvent;
import com.fenmeria.sync.ui.common.events.LogEvent;
import com.fenmeria.sync.ui.common.events.NodeNewEvent;
import com.fenmeria.sync.ui.common.events.TableEmptyEvent;

import java.util.ArrayList;

public class DashboardPresenter implements DashboardContract.Presenter {
    /**
     * Cleared in onFinalize; every deferred handler re-reads this field and stops when it is null.
     */
    private DashboardContract.View view;
    /**
     * Index of the row the view reports as selected. The starting value -1 means none, and the
     * index is handed back to the view's showNodes and clearSelection.
     */
    private int selectedRow = -1;

    public DashboardPresenter(DashboardContract.View view) {
        this.view = view;
        // Registering on both buses lets every @Subscribe method below receive matching events
        // from either bus; Guava dispatches by the handler's parameter type.
        this.view.getUIEventBus().register(this);
        this.view.getLibEventBus().register(this);
    }

    @Override
    public void onInitialize() {
    }

    @Override
    public void onFinalize() {
        // Unregisters before nulling the view, because reaching the buses goes through the view;
        // handlers already queued on the event context may still run and rely on their null check.
        view.getLibEventBus().unregister(this);
        view.getUIEventBus().unregister(this);
        view = null;
    }
    
    @Override
    public void selected(int selectedRow, NodeFormValues node) {
        // The row is stored even when it is -1, so a deselection resets the state without telling
        // other listeners; for example selected(2, node) stores 2 and posts, while selected(-1,
        // null) only stores -1.
        this.selectedRow = selectedRow;
        if (selectedRow != -1)
        {
            view.getUIEventBus().post(new DashboardNodeSelectionEvent(node));
        }
    }
    
    @Override
    public void selectedMultiple(ArrayList<NodeFormValues> nodeelems) {
        // No row index is kept for a multi-selection, so selectedRow keeps whatever value the last
        // single selection or clear left.
        view.getUIEventBus().post(new DashboardNodeSelectionMultipleEvent(nodeelems));
    }
    
    @Override
    public void loadNodes()
    {
        // Nothing is returned here; the table is redrawn only when a LoadNodesSuccessEvent reaches
        // onGetNodesSuccessEvent.
        view.getNodes().loadNodes();
    }
    
    @Override
    public void clearSelection(int selectedRow) {
        // Updates the stored row first, then has the view drop its selection and tells UI
        // listeners the selection is gone.
        this.selectedRow = selectedRow;
        view.clearSelection(selectedRow);
        view.getUIEventBus().post(new DashboardClearSelectionEvent());
    }  
    
    @Override
    public void TableEmpty() {
        // The flag posted from here is always true; the event type carries the meaning.
        view.getUIEventBus().post(new TableEmptyEvent(true));
    }  
    
    @Override
    public void DashboardSelectionEmpty() {
        // Like TableEmpty, posts a fixed true flag and keeps no state.
        view.getUIEventBus().post(new DashboardSelectionEmpty(true));
    }

    @Subscribe
    public void onGetNodesSuccessEvent(LoadNodesSuccessEvent event) {
        // All view work is deferred to the view's event-handler context rather than done on the
        // thread that posted the event.
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            // When the event asks for it, clearSelection is called with the current row.
            // selectedRow stays the same, but the view clears its selection and a
            // DashboardClearSelectionEvent is posted before the table is redrawn.
            if(event.isClearSelection())
                clearSelection(selectedRow);
            // The node list is read from the view's NodesInterface, not from the event, then
            // converted to form values and shown with the stored row.
            view.showNodes(createViewNodes(view.getNodes().getNodes()), selectedRow);
        });
    }
    
    @Subscribe
    public void onNodeNewEvent(NodeNewEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            // Calls the view directly rather than the presenter's clearSelection, so selectedRow
            // does not change and no DashboardClearSelectionEvent is posted.
            view.clearSelection(selectedRow);
        });
    }
    
    @Subscribe
    public void onRemoveNodeSuccessEvent(RemoveNodeSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            // Same as for a new node: only the view's selection is cleared.
            view.clearSelection(selectedRow);
        });
    }
    
    @Subscribe
    public void onDiscoverNodesSuccessEvent(DiscoverNodesSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            // A finished discovery is logged highlighted, and the progress indicator is hidden
            // after the log entry is posted.
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.SUCCESS, true));
            view.getUIEventBus().post(new HideProgressEvent());
        });
    }
    
    @Subscribe
    public void onDiscoverNodesFailureEvent(DiscoverNodesFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            // Failure mirrors success and differs only in the FAILURE log type.
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.FAILURE, true));
            view.getUIEventBus().post(new HideProgressEvent());
        });
    }
    
    @Subscribe
    public void onDiscoverNodesProgressEvent(DiscoverNodesProgressEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            LogType logType = LogType.DEFAULT;
            // Progress types other than SUCCESS and FAILURE fall back to DEFAULT, and the
            // highlight flag comes from the event instead of being forced on.
            if (event.getType().equals(ProgressEventType.SUCCESS))
                logType = LogType.SUCCESS;
            else if (event.getType().equals(ProgressEventType.FAILURE))
                logType = LogType.FAILURE;
            view.getUIEventBus().post(new LogEvent(event.getMessage(), logType, event.isHighlighted()));
        });
    }
    
    @Subscribe
    public void onStatusVerificationProgressEvent(StatusVerificationProgressEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            LogType logType = LogType.DEFAULT;
            if (event.getType().equals(ProgressEventType.SUCCESS))
                logType = LogType.SUCCESS;
            else if (event.getType().equals(ProgressEventType.FAILURE))
                logType = LogType.FAILURE;
            view.getUIEventBus().post(new LogEvent(event.getMessage(), logType, event.isHighlighted()));
        });
    }
    
    @Subscribe
    public void onStatusVerificationSuccessEvent(StatusVerificationSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            // Ends a status verification the same way as discovery: a highlighted log entry, then
            // HideProgressEvent.
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.SUCCESS, true));
            view.getUIEventBus().post(new HideProgressEvent());
        });
    }
    
    @Subscribe
    public void onStatusVerificationFailureEvent(StatusVerificationFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.FAILURE, true));
            view.getUIEventBus().post(new HideProgressEvent());
        });
    }  

    @Subscribe
    public void onSyncProgressEvent(SyncProgressEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            LogType logType = LogType.DEFAULT;
            if (event.getType().equals(ProgressEventType.SUCCESS))
                logType = LogType.SUCCESS;
            else if (event.getType().equals(ProgressEventType.FAILURE))
                logType = LogType.FAILURE;
            view.getUIEventBus().post(new LogEvent(event.getMessage(), logType, event.isHighlighted()));
        });
    }
    
    @Subscribe
    public void onSyncSuccessEvent(SyncSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.SUCCESS, true));
            view.getUIEventBus().post(new HideProgressEvent());
        });
    }
    
    @Subscribe
    public void onSyncFailureEvent(SyncFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.FAILURE, true));
            view.getUIEventBus().post(new HideProgressEvent());
        });
    }
    
    @Subscribe
    public void onScheduledStatusVerificationSuccessEvent(ScheduledStatusVerificationSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            // Scheduled runs log their outcome but post no HideProgressEvent, unlike the manual
            // verification and sync handlers.
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.SUCCESS, true));
        });
    }
    
    @Subscribe
    public void onScheduledStatusVerificationFailureSchedulerEvent(ScheduledStatusVerificationFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.FAILURE, true));
        });
    }  

    @Subscribe
    public void onScheduledSyncProgressEvent(ScheduledSyncProgressEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            LogType logType = LogType.DEFAULT;
            if (event.getType().equals(ProgressEventType.SUCCESS))
                logType = LogType.SUCCESS;
            else if (event.getType().equals(ProgressEventType.FAILURE))
                logType = LogType.FAILURE;
            view.getUIEventBus().post(new LogEvent(event.getMessage(), logType, event.isHighlighted()));
        });
    }
    
    @Subscribe
    public void onScheduledSyncSuccessEvent(ScheduledSyncSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            // As with scheduled status verification, no progress hiding follows the log entry.
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.SUCCESS, true));
        });
    }
    
    @Subscribe
    public void onScheduledSyncFailureEvent(ScheduledSyncFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.FAILURE, true));
        });
    }

    @Subscribe
    public void onSalesMergeProgressEvent(SalesMergeProgressEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            LogType logType = LogType.DEFAULT;
            if (event.getType().equals(ProgressEventType.SUCCESS))
                logType = LogType.SUCCESS;
            else if (event.getType().equals(ProgressEventType.FAILURE))
                logType = LogType.FAILURE;
            view.getUIEventBus().post(new LogEvent(event.getMessage(), logType, event.isHighlighted()));
        });
    }
    
    @Subscribe
    public void onSalesMergeSuccessEvent(SalesMergeSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.SUCCESS, true));
            // Sales merge ends like a manual sync, hiding progress after logging.
            view.getUIEventBus().post(new HideProgressEvent());
        });
    }
    
    @Subscribe
    public void onSalesMergeFailureEvent(SalesMergeFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.FAILURE, true));
            view.getUIEventBus().post(new HideProgressEvent());
        });
    }  
    
    @Subscribe
    public void onGetNodeModelsSuccessEvent(GetNodeModelsSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            if (view == null) return;
            // The event only acts as a trigger; the models are fetched from the view's
            // NodeModelsInterface and passed back to the view.
            view.setModels(view.getNodeModels().getModels());
        });
    }

    /**
     * Builds one NodeFormValues per Node in input order, so an empty list yields an empty result.
     * It reads view.getLibResourceBundle, so it must run while the view is still set.
     */
    private ArrayList<NodeFormValues> createViewNodes(ArrayList<Node> nodes) {
        ArrayList<NodeFormValues> result = new ArrayList<>(0);
        for (Node node : nodes) {
            NodeFormValues n = new NodeFormValues();
            // Numeric ids become decimal strings; for example id 42 gives "42", and model id 7
            // gives "7" below.
            n.setId(Long.toString(node.getId()));
            n.setIpAddress(node.getIpAddress());
            n.setName(node.getName());
            n.setNumber(node.getNumber());
            n.setModelId(Integer.toString(node.getModelId()));
            n.setModelName(node.getModelName());
            n.setModelImage(node.getModelImage());
            n.setDescription(node.getDescription());
            n.setVersion(node.getVersion());
            n.setLastSync(node.getLastSync());
            n.setLastCheck(node.getLastCheck());
            n.setLastSalesMerge(node.getLastSalesMerge());
            // The status is stored twice: translated through the library resource bundle for
            // display, and untranslated as the status id.
            n.setSyncStatus(TranslationHelper.translate(view.getLibResourceBundle(), node.getStatus()));
            n.setSyncStatusId(node.getStatus());
            n.setMaceth(node.getMACEth());
            n.setMacwifi(node.getMACWiFi());
            result.add(n);
        }
        return result;
    }
}
