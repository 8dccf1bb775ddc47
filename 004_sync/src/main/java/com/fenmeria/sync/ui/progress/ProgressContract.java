/*
 * Pairs the presenter and view interfaces for the progress indicator; the view shows or hides it.
 */
package com.fenmeria.sync.ui.progress;

import com.fenmeria.sync.ui.common.BasePresenter;
import com.fenmeria.sync.ui.common.BaseView;

public class ProgressContract {

    interface Presenter extends BasePresenter {

    }



    public interface View extends BaseView {

        public void showProgress();
        public void hideProgress();

    }

}
