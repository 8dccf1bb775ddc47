/*
 * FXML controller for an accordion with equipment, preferences and tools panes. On initialize it
 * creates its presenter, keeps whichever pane is expanded from being collapsed so one pane stays
 * open, and expands the first pane. Its bus, bundle and dispatcher accessors delegate to the
 * running SyncApplication, so that instance and its context must exist when this layout loads. The
 * presenter calls openEquipment in response to dashboard selections.
 */
package com.fenmeria.sync.ui.accordion;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.common.EventHandlerContext;
import com.fenmeria.sync.ui.SyncApplication;

import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.Accordion;
import javafx.scene.control.TitledPane;

public class AccordionView
        implements AccordionContract.View {

    private AccordionContract.Presenter presenter;
    @FXML
    private Accordion accordionView;
    @FXML
    private TitledPane accordionEquipment;
    @FXML
    private TitledPane accordionPreferences;
    @FXML
    private TitledPane accordionTools;

    @FXML
    public void initialize() {
        presenter = new AccordionPresenter(this);
        accordionView.expandedPaneProperty().addListener(new ChangeListener<TitledPane>() {
            @Override
            public void changed(ObservableValue<? extends TitledPane> property, TitledPane oldPane, TitledPane newPane) {
                if (oldPane != null) {
                    // The pane that was open becomes collapsible again so it behaves normally once
                    // it is no longer the open pane.
                    oldPane.setCollapsible(true);
                }
                if (newPane != null) {
                    // Deferred so the change applies after the accordion has finished handling the
                    // current expansion.
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            // Clicking the open pane's title can then no longer leave the
                            // accordion with every pane closed.
                            newPane.setCollapsible(false);
                        }
                    });
                }
            }
        });
        // Requires at least one pane in the layout; get(0) throws on an empty list.
        accordionView.setExpandedPane(accordionView.getPanes().get(0));
    }

    @Override
    protected void finalize() throws Throwable {
        presenter.onFinalize();
        presenter = null;
        super.finalize();
    }

    @Override
    public EventHandlerContext getEventHandlerContext() {
        return SyncApplication.getInstance().getEventHandlerContext();
    }

    @Override
    public EventBus getUIEventBus() {
        return SyncApplication.getInstance().getEventBus();
    }

    @Override
    public ResourceBundle getUIResourceBundle() {
        return SyncApplication.getInstance().getResourceBundle();
    }

    @Override
    public EventBus getLibEventBus() {
        // Requires the application context to exist, which is only true after installCheck has
        // run.
        return SyncApplication.getInstance().getContext().getEventBus();
    }

    @Override
    public ResourceBundle getLibResourceBundle() {
        return SyncApplication.getInstance().getContext().getResourceBundle();
    }

    @Override
    public void openEquipment() {

        // Equipment is expanded only when preferences is closed, so a selection does not pull the
        // user out of preferences. If tools is open, equipment replaces it.
        if (!accordionPreferences.isExpanded()) {
            accordionEquipment.setExpanded(true);
        }
    }
}
