/*
 * Forwards a merge request, with false and null as arguments, to the sales-merge service the view
 * supplies; onFinalize drops the view, so mergeSales must not be called after it.
 */
package com.fenmeria.sync.ui.otherapps;

public class OtherAppsPresenter implements OtherAppsContract.Presenter {

    private OtherAppsContract.View view;

    public OtherAppsPresenter(OtherAppsContract.View view) {
        this.view = view;
    }

    @Override
    public void onInitialize() {

    }

    @Override
    public void onFinalize() {
        view = null;
    }

    @Override
    public void mergeSales() {
        view.getSalesMerge().merge(false, null);
    }
}
