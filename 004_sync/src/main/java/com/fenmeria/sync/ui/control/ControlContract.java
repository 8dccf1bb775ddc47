/*
 * Declares the contract between the control panel's view and its presenter. The view exposes the
 * nodes, sync and sales-merge business interfaces plus its three action buttons. The presenter
 * exposes the selection as numeric node ids and has one method per button action.
 */
package com.fenmeria.sync.ui.control;

import com.fenmeria.sync.business.nodes.NodesInterface;
import com.fenmeria.sync.business.salesmerge.SalesMergeInterface;
import com.fenmeria.sync.business.sync.SyncInterface;
import com.fenmeria.sync.ui.common.BasePresenter;
import com.fenmeria.sync.ui.common.BaseView;

import java.util.ArrayList;

import javafx.scene.control.Button;

public class ControlContract {

    public interface View extends BaseView {

        NodesInterface getNodes();

        SyncInterface getSync();

        SalesMergeInterface getSalesMerge();

        void setButtonsDisabled(boolean status);

        Button getVerifyStatusButton();

        Button getMergeSalesButton();

        Button getSyncButton();
    }

    interface Presenter extends BasePresenter {

        ArrayList<Long> getNodeSelection();

        void discoverNodes();

        void verifyStatus();

        void sync();

        void mergeSales();
    }
}
