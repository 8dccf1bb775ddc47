/*
 * Defines the two sides of the schedule editing screen. The Presenter takes user actions: load,
 * save, cancel, toggling a row and editing any field. The View exposes the scheduler backend, the
 * enabling of rows and buttons, filling the form from schedule lists, and an error dialog.
 */
package com.fenmeria.sync.ui.scheduler;

import com.fenmeria.sync.business.common.entities.Schedule;
import com.fenmeria.sync.business.scheduler.SchedulerInterface;
import com.fenmeria.sync.ui.common.BasePresenter;
import com.fenmeria.sync.ui.common.BaseView;
import com.fenmeria.sync.ui.common.entities.NodeFormValues;

import java.util.ArrayList;

public class SchedulerContract {

    interface Presenter extends BasePresenter {
        void load();
        void save(ArrayList<Schedule> schedules);
        void cancel();
        void setCheckDisabled(int row, boolean disabled);
        void setSyncDisabled(int row, boolean disabled);
        void fieldChanged();
        NodeFormValues getNode();
    }

    public interface View extends BaseView {
        SchedulerInterface getScheduler();
        void setCheckDisabled(int row, boolean disabled);
        void setSyncDisabled(int row, boolean disabled);
        void setSaveButtonDisabled(boolean disabled);
        void setCancelButtonDisabled(boolean disabled);
        /**
         * The init methods build rows after a successful load, while the update methods refill
         * existing rows after a cancel or a successful save.
         */
        void initCheckInterval(ArrayList<Schedule> schedules);
        void initSyncTime(ArrayList<Schedule> schedules);
        void updateCheckInterval(ArrayList<Schedule> schedules);
        void updateSyncTime(ArrayList<Schedule> schedules);
        void showValidationError(String errorTitle, String errorSubtitle, String inputErrors);
    }
}
