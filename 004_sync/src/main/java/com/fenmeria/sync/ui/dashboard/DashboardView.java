package com.fenmeria.sync.ui.dashboard;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.common.entities.NodeModel;
import com.fenmeria.sync.business.nodes.NodesInterface;
import com.fenmeria.sync.business.nodes.models.NodeModelsInterface;
import com.fenmeria.sync.common.EventHandlerContext;
import com.fenmeria.sync.ui.SyncApplication;
import com.fenmeria.sync.ui.common.entities.DashboardTableNode;
import com.fenmeria.sync.ui.common.entities.NodeFormValues;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableView;

/**
 * JavaFX controller for the dashboard table. The columns are bound in the layout to the
 * DashboardTableNode properties; this class fills the rows and reports the selection.
 */
public class DashboardView implements DashboardContract.View {

    private DashboardContract.Presenter presenter;
    /**
     * Form values of the shown rows, in table order, so a selected row maps back to its node.
     */
    private ArrayList<NodeFormValues> nodes = new ArrayList<>();
    /**
     * Models with their translated names, for the model column.
     */
    private ArrayList<NodeModel> models = new ArrayList<>();
    /**
     * True while the rows or the selection are changed by code, so the change is not reported as
     * a user selection.
     */
    private boolean refreshing = false;

    @FXML
    private TableView<DashboardTableNode> nodesTable;

    @FXML
    public void initialize() {
        // The presenter registers itself on both buses as it is constructed.
        presenter = new DashboardPresenter(this);
        nodesTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        nodesTable.getSelectionModel().getSelectedIndices().addListener((ListChangeListener<Integer>) change -> {
            if (!refreshing) {
                selectionChanged();
            }
        });
        presenter.loadNodes();
    }

    /**
     * Reports the single row first and the whole selection after it; other panes rely on that
     * order. Each report gets a fresh list, because the receivers keep it.
     */
    private void selectionChanged() {
        // The selected index is updated after the selected indices, so the row is taken from
        // these: the last one selected.
        int selectedRow = -1;
        ArrayList<NodeFormValues> selected = new ArrayList<>();
        for (Integer row : nodesTable.getSelectionModel().getSelectedIndices()) {
            if (row >= 0 && row < nodes.size()) {
                selectedRow = row;
                selected.add(nodes.get(row));
            }
        }
        if (selected.isEmpty()) {
            presenter.selected(-1, null);
            presenter.DashboardSelectionEmpty();
        } else {
            presenter.selected(selectedRow, nodes.get(selectedRow));
        }
        presenter.selectedMultiple(selected);
    }

    @Override
    protected void finalize() throws Throwable {
        // Unregisters the presenter from both buses when the view is collected.
        presenter.onFinalize();
        presenter = null;
        super.finalize();
    }

    @Override
    public EventBus getUIEventBus() {
        return SyncApplication.getInstance().getEventBus();
    }

    @Override
    public EventBus getLibEventBus() {
        return SyncApplication.getInstance().getContext().getEventBus();
    }

    @Override
    public EventHandlerContext getEventHandlerContext() {
        return SyncApplication.getInstance().getEventHandlerContext();
    }

    @Override
    public ResourceBundle getUIResourceBundle() {
        return SyncApplication.getInstance().getResourceBundle();
    }

    @Override
    public ResourceBundle getLibResourceBundle() {
        return SyncApplication.getInstance().getContext().getResourceBundle();
    }

    @Override
    public NodesInterface getNodes() {
        return SyncApplication.getInstance().getContext().getNodesInterface();
    }

    @Override
    public NodeModelsInterface getNodeModels() {
        return SyncApplication.getInstance().getContext().getNodeModelsInterface();
    }

    @Override
    public void showNodes(ArrayList<NodeFormValues> nodes, int selectedRow) {
        this.nodes = nodes;
        ObservableList<DashboardTableNode> rows = FXCollections.observableArrayList();
        for (NodeFormValues node : nodes) {
            rows.add(new DashboardTableNode.Builder()
                    .setId(node.getId())
                    .setIpAddress(node.getIpAddress())
                    .setName(node.getName())
                    .setNumber(node.getNumber())
                    .setModelId(node.getModelId())
                    .setModelName(modelName(node))
                    .setModelImage(node.getModelImage())
                    .setDescription(node.getDescription())
                    .setVersion(node.getVersion())
                    .setLastSync(node.getLastSync())
                    .setLastCheck(node.getLastCheck())
                    .setLastSalesMerge(node.getLastSalesMerge())
                    .setSyncStatus(node.getSyncStatus())
                    .setSyncStatusId(node.getSyncStatusId())
                    .setMaceth(node.getMaceth())
                    .setMacwifi(node.getMacwifi())
                    .build());
        }
        refreshing = true;
        nodesTable.setItems(rows);
        refreshing = false;
        if (nodes.isEmpty()) {
            presenter.TableEmpty();
        } else if (selectedRow >= 0 && selectedRow < nodes.size()) {
            // Selected as the user would, so the other panes get the reloaded values.
            nodesTable.getSelectionModel().select(selectedRow);
        }
    }

    @Override
    public TableView<DashboardTableNode> getTable() {
        return nodesTable;
    }

    @Override
    public void clearSelection(int selectedRow) {
        refreshing = true;
        nodesTable.getSelectionModel().clearSelection();
        refreshing = false;
    }

    /**
     * A node carries its model's untranslated name; the model list gives the shown one.
     */
    private String modelName(NodeFormValues node) {
        for (NodeModel model : models) {
            if (Integer.toString(model.getId()).equals(node.getModelId())) {
                return model.getName();
            }
        }
        return node.getModelName();
    }

    @Override
    public void setModels(ArrayList<NodeModel> elems) {
        models = elems;
        for (int row = 0; row < nodesTable.getItems().size() && row < nodes.size(); row++) {
            nodesTable.getItems().get(row).setModelName(modelName(nodes.get(row)));
        }
    }
}
