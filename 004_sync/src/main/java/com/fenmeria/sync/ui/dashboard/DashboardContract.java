/*
 * Declares the two sides of the dashboard screen's view/presenter pairing. The view gives access
 * to the node and node-model services and the table, and accepts display calls. The presenter
 * takes selection, loading and empty-state notices from the view. DashboardPresenter implements
 * the presenter side and calls back into the view.
 */
package com.fenmeria.sync.ui.dashboard;

import com.fenmeria.sync.business.common.entities.NodeModel;
import com.fenmeria.sync.business.nodes.NodesInterface;
import com.fenmeria.sync.business.nodes.models.NodeModelsInterface;
import com.fenmeria.sync.ui.common.BasePresenter;
import com.fenmeria.sync.ui.common.BaseView;
import com.fenmeria.sync.ui.common.entities.DashboardTableNode;
import com.fenmeria.sync.ui.common.entities.NodeFormValues;

import java.util.ArrayList;

import javafx.scene.control.TableView;

public class DashboardContract {
    public interface View extends BaseView {
        NodesInterface getNodes();
        NodeModelsInterface getNodeModels();
        /**
         * The selected row index travels with the node list so the view gets the presenter's
         * stored row; the presenter uses -1 for no selection.
         */
        void showNodes(ArrayList<NodeFormValues> nodes, int selectedRow);
        TableView<DashboardTableNode> getTable();
        void clearSelection(int selectedRow);
        void setModels(ArrayList<NodeModel> elems);
    }
    
    interface Presenter extends BasePresenter {
        void selected(int selectedRow, NodeFormValues node);
        void loadNodes();
        void clearSelection(int selectedRow);
        void TableEmpty();
        void DashboardSelectionEmpty();
        void selectedMultiple(ArrayList<NodeFormValues> nodeelems);
    }
}
