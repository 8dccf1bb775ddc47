/*
 * Subscribes to both the UI and library buses when it is constructed. When a dashboard node is
 * selected, it asks the view, on the JavaFX thread, to open the equipment pane.
 */
package com.fenmeria.sync.ui.accordion;

import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.ui.common.events.DashboardNodeSelectionEvent;

public class AccordionPresenter
        implements AccordionContract.Presenter {

    private AccordionContract.View view;

    public AccordionPresenter(AccordionContract.View view) {
        this.view = view;
        this.view.getUIEventBus().register(this);
        this.view.getLibEventBus().register(this);
    }

    @Override
    public void onInitialize() {

    }

    @Override
    public void onFinalize() {
        // Both buses are reached through the view, so unregistering must happen before the view is
        // cleared.
        view.getLibEventBus().unregister(this);
        view.getUIEventBus().unregister(this);
        view = null;
    }

    @Subscribe
    public void onDashboardNodeSelectionEvent(DashboardNodeSelectionEvent event) {

        // Bus delivery may be off the JavaFX thread, so the view change is dispatched onto it.
        view.getEventHandlerContext().runOnThread(() -> view.openEquipment());
    }
}
