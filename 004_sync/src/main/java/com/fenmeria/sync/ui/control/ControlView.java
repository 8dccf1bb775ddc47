/*
 * JavaFX controller for the control panel. After FXML injection it creates the presenter and wires
 * the four buttons to presenter actions. It answers the presenter's requests by looking up buses,
 * resource bundles and business interfaces on the SyncApplication singleton at each call.
 */
package com.fenmeria.sync.ui.control;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.nodes.NodesInterface;
import com.fenmeria.sync.business.salesmerge.SalesMergeInterface;
import com.fenmeria.sync.business.sync.SyncInterface;
import com.fenmeria.sync.common.EventHandlerContext;
import com.fenmeria.sync.ui.SyncApplication;

import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Button;

public class ControlView implements ControlContract.View {

    private ControlContract.Presenter presenter;

    @FXML
    private Button discoverNodesButton;
    @FXML
    private Button verifyStatusButton;
    @FXML
    private Button syncButton;
    @FXML
    private Button mergeSalesButton;

    @FXML
    public void initialize() {
        // The presenter registers on both buses in its constructor, so the application instance
        // must already provide them at this point.
        presenter = new ControlPresenter(this);
        // A new presenter's selection is empty, so this always disables the three action buttons
        // at startup, and only the discover button starts enabled.
        if(presenter.getNodeSelection().size() < 1) {
            verifyStatusButton.setDisable(true);
            syncButton.setDisable(true);
            mergeSalesButton.setDisable(true);
        }
        discoverNodesButton.setOnAction(event -> presenter.discoverNodes());
        verifyStatusButton.setOnAction(event -> presenter.verifyStatus());
        syncButton.setOnAction(event -> presenter.sync());
        mergeSalesButton.setOnAction(event -> presenter.mergeSales());
    }

    /**
     * Hands cleanup to the presenter, which unregisters from both buses, and then drops the
     * reference.
     */
    @Override
    protected void finalize() throws Throwable {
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

    /**
     * Fetched from the application context on every call, not cached.
     */
    @Override
    public NodesInterface getNodes() {
        return SyncApplication.getInstance().getContext().getNodesInterface();
    }

    @Override
    public SyncInterface getSync() {
        return SyncApplication.getInstance().getContext().getSyncInterface();
    }

    @Override
    public SalesMergeInterface getSalesMerge() {
        return SyncApplication.getInstance().getContext().getSalesMergeInterface();
    }

    /**
     * Covers only the three action buttons; the discover button is never disabled here.
     */
    @Override
    public void setButtonsDisabled(boolean status) {
        verifyStatusButton.setDisable(status);
        syncButton.setDisable(status);
        mergeSalesButton.setDisable(status);
    }

    @Override
    public Button getVerifyStatusButton() {
        return verifyStatusButton;
    }

    @Override
    public Button getMergeSalesButton() {
        return mergeSalesButton;
    }

    @Override
    public Button getSyncButton() {
        return syncButton;
    }
}
