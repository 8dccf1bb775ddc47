/*
 * Pairs the view and presenter of the other-apps toolbar: the view supplies the sales-merge
 * service, and the presenter asks it to merge.
 */
package com.fenmeria.sync.ui.otherapps;

import com.fenmeria.sync.business.salesmerge.SalesMergeInterface;
import com.fenmeria.sync.ui.common.BasePresenter;
import com.fenmeria.sync.ui.common.BaseView;

public class OtherAppsContract {

    public interface View extends BaseView {
        SalesMergeInterface getSalesMerge();
    }

    interface Presenter extends BasePresenter {
        void mergeSales();
    }
}
