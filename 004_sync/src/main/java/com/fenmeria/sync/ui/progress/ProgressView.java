/*
 * FXML controller for the footer progress indicator. initialize builds a ProgressPresenter that
 * subscribes to the UI event bus and then hides the indicator. Later show and hide events make the
 * presenter call showProgress or hideProgress. finalize unregisters the presenter again.
 */
package com.fenmeria.sync.ui.progress;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.common.EventHandlerContext;
import com.fenmeria.sync.ui.SyncApplication;

import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.ProgressIndicator;

public class ProgressView implements ProgressContract.View {

    private ProgressContract.Presenter presenter;

    @FXML private ProgressIndicator footerProgressIndicator;



    @FXML
    public void initialize() {
        presenter = new ProgressPresenter(this);
        presenter.onInitialize();
        // The indicator starts hidden until a ShowProgressEvent arrives.
        hideProgress();
    }



    @Override
    protected void finalize() throws Throwable {
        presenter.onFinalize();
        presenter = null;
        super.finalize();
    }



    public EventHandlerContext getEventHandlerContext() {
        return SyncApplication.getInstance().getEventHandlerContext();
    }



    public EventBus getUIEventBus() {
        return SyncApplication.getInstance().getEventBus();
    }



    public ResourceBundle getUIResourceBundle() {
        return SyncApplication.getInstance().getResourceBundle();
    }



    public EventBus getLibEventBus() {
        return SyncApplication.getInstance().getContext().getEventBus();
    }



    public ResourceBundle getLibResourceBundle() {
        return SyncApplication.getInstance().getContext().getResourceBundle();
    }



    public void showProgress() {
        // Only visibility changes; the indicator itself keeps running and stays in the layout.
        footerProgressIndicator.setVisible(true);
    }



    public void hideProgress() {
        footerProgressIndicator.setVisible(false);
    }

}
