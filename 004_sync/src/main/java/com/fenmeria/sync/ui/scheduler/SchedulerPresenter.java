/*
 * Mediates between the schedule screen and the scheduler backend, with results coming back as bus
 * events. A load call asks the scheduler to load, and the success event builds the form rows. A
 * save call locks both buttons, shows progress and hands rows to the scheduler, and the update
 * success or failure event unlocks the buttons and hides progress. Both buttons stay disabled
 * while the form matches stored data, and any edit enables them. Event work is pushed through the
 * view's event handler context, and after onFinalize the presenter must not be called again.
 */
package com.fenmeria.sync.ui.scheduler;

import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.business.common.entities.Schedule;
import com.fenmeria.sync.business.scheduler.events.LoadSchedulesFailureEvent;
import com.fenmeria.sync.business.scheduler.events.LoadSchedulesSuccessEvent;
import com.fenmeria.sync.business.scheduler.events.UpdateSchedulesFailureEvent;
import com.fenmeria.sync.business.scheduler.events.UpdateSchedulesSuccessEvent;
import com.fenmeria.sync.ui.common.entities.NodeFormValues;
import com.fenmeria.sync.ui.common.events.DashboardNodeSelectionEvent;
import com.fenmeria.sync.ui.common.events.HideProgressEvent;
import com.fenmeria.sync.ui.common.events.ShowProgressEvent;

import java.util.ArrayList;

public class SchedulerPresenter implements SchedulerContract.Presenter {

    /**
     * Set to null by onFinalize, so every method that uses it needs onFinalize not to have run
     * yet.
     */
    private SchedulerContract.View view;

    /**
     * Filled only by dashboard selection events and read back through getNode.
     */
    private NodeFormValues node;
    public NodeFormValues getNode() { return this.node; }
    public void setNode(NodeFormValues nodes) { this.node = nodes; }

    public SchedulerPresenter(SchedulerContract.View view) {
        this.view = view;
        this.view.getLibEventBus().register(this);
        this.view.getUIEventBus().register(this);
    }

    @Override
    public void onInitialize() {}

    @Override
    public void onFinalize() {
        view.getLibEventBus().unregister(this);
        view.getUIEventBus().unregister(this);
        view = null;
    }

    @Override
    public void load() {
        view.getScheduler().load();
    }

    @Override
    public void save(ArrayList<Schedule> schedules) {
        // Both buttons stay locked until an update success or failure event re-enables them, which
        // blocks a second save while one is running.
        view.setSaveButtonDisabled(true);
        view.setCancelButtonDisabled(true);
        view.getUIEventBus().post(new ShowProgressEvent());
        view.getScheduler().save(schedules);
    }

    @Override
    public void cancel() {
        // Refills the existing rows from the scheduler's stored schedules, discarding unsaved
        // edits.
        updateForm();
        view.setSaveButtonDisabled(true);
        view.setCancelButtonDisabled(true);
    }

    @Override
    public void setCheckDisabled(int row, boolean disabled) {
        view.setCheckDisabled(row, disabled);
        fieldChanged();
    }

    @Override
    public void setSyncDisabled(int row, boolean disabled) {
        view.setSyncDisabled(row, disabled);
        fieldChanged();
    }

    @Override
    public void fieldChanged() {
        view.setSaveButtonDisabled(false);
        view.setCancelButtonDisabled(false);
    }

    @Subscribe
    public void onLoadSchedulesSuccessEvent(LoadSchedulesSuccessEvent event) {
        // View calls are run through runOnThread so they happen on the context's thread, not the
        // thread that posted the event.
        view.getEventHandlerContext().runOnThread(() -> {
            initForm();
            view.setSaveButtonDisabled(true);
            view.setCancelButtonDisabled(true);
        });
    }

    @Subscribe
    public void onLoadSchedulesFailureEvent(LoadSchedulesFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.setSaveButtonDisabled(false);
            view.setCancelButtonDisabled(false);
        });
    }

    @Subscribe
    public void onUpdateSchedulesSuccessEvent(UpdateSchedulesSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            // Refilling the rows fires the spinner listeners, which call fieldChanged and enable
            // the buttons, so the two disable calls must come after updateForm.
            updateForm();
            view.setSaveButtonDisabled(true);
            view.setCancelButtonDisabled(true);
            view.getUIEventBus().post(new HideProgressEvent());
        });
    }

    @Subscribe
    public void onUpdateSchedulesFailureEvent(UpdateSchedulesFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.setSaveButtonDisabled(false);
            view.setCancelButtonDisabled(false);
            view.getUIEventBus().post(new HideProgressEvent());
        });
    }

    /**
     * Interval rows come from getSchedules and time-of-day rows from getTimeSchedules.
     */
    private void initForm() {
        view.initCheckInterval(view.getScheduler().getSchedules());
        view.initSyncTime(view.getScheduler().getTimeSchedules());
    }

    private void updateForm() {
        view.updateCheckInterval(view.getScheduler().getSchedules());
        view.updateSyncTime(view.getScheduler().getTimeSchedules());
    }

    @Subscribe
    public void onDashboardNodeSelectionEvent(DashboardNodeSelectionEvent event) {
        view.getEventHandlerContext().runOnThread(() -> setNode(event.getNode()));
    }

}
