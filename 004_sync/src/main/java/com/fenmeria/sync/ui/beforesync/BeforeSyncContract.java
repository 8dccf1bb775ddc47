/*
 * Pairs a package-private presenter interface with a public view interface; neither adds members
 * to its base interface.
 */
package com.fenmeria.sync.ui.beforesync;

import com.fenmeria.sync.ui.common.BasePresenter;
import com.fenmeria.sync.ui.common.BaseView;

public class BeforeSyncContract {
    interface Presenter extends BasePresenter {}

    public interface View extends BaseView {}
}
