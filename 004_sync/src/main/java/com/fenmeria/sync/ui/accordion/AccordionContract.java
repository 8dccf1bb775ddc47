/*
 * Pairs the accordion view, which can be told to open its equipment pane, with its presenter.
 */
package com.fenmeria.sync.ui.accordion;

import com.fenmeria.sync.ui.common.BasePresenter;
import com.fenmeria.sync.ui.common.BaseView;

public class AccordionContract {

    public interface View
            extends BaseView {

        void openEquipment();
    }

    interface Presenter
            extends BasePresenter {
    }
}
