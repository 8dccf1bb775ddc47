/*
 * Keeps the view passed to its constructor and implements both lifecycle callbacks with empty
 * bodies.
 */
package com.fenmeria.sync.ui.beforesync;

public class BeforeSyncPresenter implements BeforeSyncContract.Presenter {

    private BeforeSyncContract.View view;

    public BeforeSyncPresenter(BeforeSyncContract.View view) {
        this.view = view;
    }

    @Override
    public void onInitialize() {

    }

    @Override
    public void onFinalize() {

    }
}
