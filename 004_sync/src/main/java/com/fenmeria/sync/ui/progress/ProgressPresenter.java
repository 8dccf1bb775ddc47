/*
 * Listens on the UI event bus for show and hide progress events and toggles the view's indicator
 * accordingly. It registers in the constructor and unregisters in onFinalize, after which the view
 * reference is cleared.
 */
package com.fenmeria.sync.ui.progress;

import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.ui.common.events.HideProgressEvent;
import com.fenmeria.sync.ui.common.events.ShowProgressEvent;

public class ProgressPresenter implements ProgressContract.Presenter {

    private ProgressContract.View view;



    public ProgressPresenter(ProgressContract.View view) {
        this.view = view;
        // Registration happens at construction, so events are delivered as soon as the presenter
        // exists.
        this.view.getUIEventBus().register(this);
    }



    public void onInitialize() {

    }



    @Override
    public void onFinalize() {
        view.getUIEventBus().unregister(this);
        view = null;
    }



    @Subscribe
    public void onShowProgressEvent(ShowProgressEvent event) {
        // Hands the change to the event handler context instead of touching the indicator on
        // whichever thread posted the event.
        view.getEventHandlerContext().runOnThread(() -> {
            view.showProgress();
        });
    }



    @Subscribe
    public void onHideProgressEvent(HideProgressEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.hideProgress();
        });
    }

}
