/*
 * Works as the JavaFX controller for the schedule screen, showing two lists of rows, each loaded
 * from an FXML fragment. An interval row holds a minutes spinner and a checkbox, and a time row
 * holds hour and minute spinners and a checkbox. Parallel lists keep, by row index, each row's
 * schedule id and controls, filled by the init methods and overwritten in place by the update
 * methods. Save reads these lists back into Schedule objects for the presenter. Buses, resources
 * and the scheduler are looked up on the SyncApplication singleton on each call.
 */
package com.fenmeria.sync.ui.scheduler;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.common.entities.Schedule;
import com.fenmeria.sync.business.scheduler.SchedulerInterface;
import com.fenmeria.sync.common.EventHandlerContext;
import com.fenmeria.sync.ui.SyncApplication;

import java.io.IOException;
import java.sql.Time;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class SchedulerView implements SchedulerContract.View {

    /**
     * Shown when a schedule's time string cannot be parsed.
     */
    private static final String defaultHour = "12";
    private static final String defaultMinutes = "00";

    private SchedulerContract.Presenter presenter;

    /**
     * Two-digit text, for example 5 becomes "05", matching the spinner item strings so setValue
     * picks an existing entry.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("00");

    /**
     * Parallel lists where index i in each refers to the same interval row, and all three are
     * appended together only after a row's layout loads.
     */
    private ArrayList<Integer> checkIntervalIds;
    private ArrayList<Spinner> checkIntervalSpinners;
    private ArrayList<CheckBox> checkIntervalCheckBoxes;

    /**
     * Parallel lists for time rows, with hour and minute kept in separate spinners but sharing
     * index i.
     */
    private ArrayList<Integer> syncTimeIds;
    private ArrayList<Spinner> syncTimeHourSpinners;
    private ArrayList<Spinner> syncTimeMinutesSpinners;
    private ArrayList<CheckBox> syncTimeCheckBoxes;

    @FXML
    private VBox checkIntervalList;
    @FXML
    private VBox syncTimeList;

    @FXML
    private Button schedulerSaveButton;
    @FXML
    private Button schedulerCancelButton;

    @FXML
    public void initialize() {
        // The presenter is created first so that it is registered on the buses before load
        // triggers any event.
        presenter = new SchedulerPresenter(this);
        schedulerSaveButton.setOnAction((ActionEvent event) -> {
            ArrayList<Schedule> schedules = new ArrayList<>();
            int i = 0;
            // When no interval rows were built the lists are null and this loop runs zero times,
            // so save sends only time rows or nothing.
            for (CheckBox checkBox : checkIntervalCheckBoxes != null ? checkIntervalCheckBoxes : new ArrayList<CheckBox>()) {
                Schedule schedule = new Schedule();
                schedule.setId(checkIntervalIds.get(i));
                schedule.setEnabled(checkBox.isSelected());
                // Rows from this loop get type 0, and rows from the time loop below get type 1.
                schedule.setType(0);
                // The spinner value is a two-digit string such as "15", which parses to 15, and
                // the unit is always minutes.
                schedule.setInterval(Integer.parseInt(checkIntervalSpinners.get(i).getValue().toString()));
                schedule.setTimeUnit(TimeUnit.MINUTES.ordinal());
                schedules.add(schedule);

                i++;
            }
            i = 0;
            for (CheckBox checkBox : syncTimeCheckBoxes != null ? syncTimeCheckBoxes : new ArrayList<CheckBox>()) {
                Schedule schedule = new Schedule();
                schedule.setId(syncTimeIds.get(i));
                schedule.setEnabled(checkBox.isSelected());
                schedule.setType(1);
                // Hour "07" and minutes "30" give "07:30:00", the hh:mm:ss form that Time.valueOf
                // parses when the rows are filled.
                schedule.setTime(syncTimeHourSpinners.get(i).getValue() + ":" + syncTimeMinutesSpinners.get(i).getValue() + ":00");
                schedules.add(schedule);

                i++;
            }
            presenter.save(schedules);
        });
        schedulerCancelButton.setOnAction((ActionEvent event) -> {
            presenter.cancel();
        });
        // Load is called last, after both button handlers are wired.
        presenter.load();
    }

    @Override
    protected void finalize() throws Throwable {
        // Unregistering depends on garbage collection running finalize, so the presenter stays on
        // the buses until then.
        presenter.onFinalize();
        presenter = null;
        super.finalize();
    }

    @Override
    public EventHandlerContext getEventHandlerContext() {
        return SyncApplication.getInstance().getEventHandlerContext();
    }

    @Override
    public EventBus getUIEventBus() {
        return SyncApplication.getInstance().getEventBus();
    }

    @Override
    public ResourceBundle getUIResourceBundle() {
        return SyncApplication.getInstance().getResourceBundle();
    }

    @Override
    public EventBus getLibEventBus() {
        return SyncApplication.getInstance().getContext().getEventBus();
    }

    @Override
    public ResourceBundle getLibResourceBundle() {
        return SyncApplication.getInstance().getContext().getResourceBundle();
    }

    @Override
    public SchedulerInterface getScheduler() {
        return SyncApplication.getInstance().getContext().getSchedulerInterface();
    }

    @Override
    public void setCheckDisabled(int row, boolean disabled) {
        try {
            // Only the spinner is disabled, and the checkbox stays active so the row can be turned
            // back on.
            checkIntervalSpinners.get(row).setDisable(disabled);
        }
        catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    @Override
    public void setSyncDisabled(int row, boolean disabled) {
        try {
            syncTimeHourSpinners.get(row).setDisable(disabled);
            syncTimeMinutesSpinners.get(row).setDisable(disabled);
        }
        catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    @Override
    public void setSaveButtonDisabled(boolean disabled) {
        schedulerSaveButton.setDisable(disabled);
    }

    @Override
    public void setCancelButtonDisabled(boolean disabled) {
        schedulerCancelButton.setDisable(disabled);
    }

    @Override
    public void initCheckInterval(ArrayList<Schedule> schedules) {
        // An empty list leaves all interval lists untouched, which may be null.
        if (schedules.size() > 0) {
            ArrayList<String> minutesList = new ArrayList<>();
            // The loop runs for 5, 15, 25, 35, 45 and 55, giving six entries "05" through "55".
            for (int i = 5; i < 60; i += 10) {
                minutesList.add(decimalFormat.format(i));
            }
            // The single observable list is shared by the value factory of every row.
            ObservableList<String> minutes = FXCollections.observableArrayList(minutesList);
            checkIntervalIds = new ArrayList<>();
            checkIntervalSpinners = new ArrayList<>();
            checkIntervalCheckBoxes = new ArrayList<>();
            int i = 0;
            for (Schedule schedule : schedules) {
                try {
                    // The fragment is expected to have the spinner as child 0 and the checkbox as
                    // child 1.
                    HBox hbox = FXMLLoader.load(getClass().getResource("/layouts/SchedulerIntervalView.fxml"));
                    Spinner intervalSpinner = (Spinner) hbox.getChildren().get(0);
                    CheckBox intervalCheckBox = (CheckBox) hbox.getChildren().get(1);

                    // Wrap-around makes stepping past "55" return to "05".
                    intervalSpinner.setValueFactory(new SpinnerValueFactory.ListSpinnerValueFactory(minutes));
                    intervalSpinner.getValueFactory().setWrapAround(true);
                    intervalSpinner.getValueFactory().setValue(decimalFormat.format(schedule.getInterval()));
                    // The listener is attached after the initial value is set, so building a row
                    // does not enable the buttons, while later changes from the user or from
                    // updateCheckInterval do.
                    intervalSpinner.valueProperty().addListener((observable, oldValue, newValue) -> {
                        presenter.fieldChanged();
                    });
                    intervalSpinner.setDisable(!schedule.isEnabled());

                    // A final copy of i is needed so each checkbox handler keeps its own row
                    // number.
                    final int row = i;
                    intervalCheckBox.setSelected(schedule.isEnabled());
                    intervalCheckBox.setOnAction((ActionEvent event) -> {
                        presenter.setCheckDisabled(row, !intervalCheckBox.isSelected());
                    });

                    // When the layout fails with an IOException the schedule is skipped and i is
                    // not advanced, so row numbers stay dense across the parallel lists.
                    checkIntervalList.getChildren().add(hbox);
                    checkIntervalIds.add(schedule.getId());
                    checkIntervalSpinners.add(intervalSpinner);
                    checkIntervalCheckBoxes.add(intervalCheckBox);

                    i++;
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public void initSyncTime(ArrayList<Schedule> schedules) {
        if (schedules.size() > 0) {
            ArrayList<String> hourList = new ArrayList<>();
            // Hours run "00" to "23" and minutes run "00" to "59", so any parsed time has a
            // matching entry.
            for (int i = 0; i < 24; i++) {
                hourList.add(decimalFormat.format(i));
            }

            ObservableList<String> hours = FXCollections.observableArrayList(hourList);
            ArrayList<String> minutesList = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                minutesList.add(decimalFormat.format(i));
            }

            ObservableList<String> minutes = FXCollections.observableArrayList(minutesList);
            syncTimeIds = new ArrayList<>();
            syncTimeHourSpinners = new ArrayList<>();
            syncTimeMinutesSpinners = new ArrayList<>();
            syncTimeCheckBoxes = new ArrayList<>();
            // These formats pull the two-digit hour and minute out of the parsed Time.
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
            SimpleDateFormat minutesFormat = new SimpleDateFormat("mm");

            int i = 0;
            for (Schedule schedule : schedules) {
                try {
                    HBox hbox = FXMLLoader.load(getClass().getResource("/layouts/SchedulerTimeView.fxml"));
                    Spinner hourSpinner = (Spinner) hbox.getChildren().get(0);
                    Spinner minutesSpinner = (Spinner) hbox.getChildren().get(2);
                    // Child 1 of the fragment is not used.
                    CheckBox timeCheckBox = (CheckBox) hbox.getChildren().get(3);

                    String hourValue = defaultHour;
                    String minutesValue = defaultMinutes;
                    try {
                        // Any exception, for a null or badly formed string, leaves the 12:00
                        // defaults in place.
                        Time time = Time.valueOf(schedule.getTime());
                        hourValue = hourFormat.format(time);
                        minutesValue = minutesFormat.format(time);
                    }
                    catch (Exception e) {
                    }

                    hourSpinner.setValueFactory(new SpinnerValueFactory.ListSpinnerValueFactory(hours));
                    hourSpinner.getValueFactory().setWrapAround(true);
                    // Parsing and reformatting keeps the value two-digit, so "07" becomes 7 and
                    // then "07" again, as in the hours list.
                    hourSpinner.getValueFactory().setValue(decimalFormat.format(Integer.parseInt(hourValue)));
                    hourSpinner.valueProperty().addListener((observable, oldValue, newValue) -> {
                        presenter.fieldChanged();
                    });
                    hourSpinner.setDisable(!schedule.isEnabled());

                    minutesSpinner.setValueFactory(new SpinnerValueFactory.ListSpinnerValueFactory(minutes));
                    minutesSpinner.getValueFactory().setWrapAround(true);
                    minutesSpinner.getValueFactory().setValue(decimalFormat.format(Integer.parseInt(minutesValue)));
                    minutesSpinner.valueProperty().addListener((observable, oldValue, newValue) -> {
                        presenter.fieldChanged();
                    });
                    minutesSpinner.setDisable(!schedule.isEnabled());

                    final int row = i;
                    timeCheckBox.setSelected(schedule.isEnabled());
                    timeCheckBox.setOnAction((ActionEvent event) -> {
                        presenter.setSyncDisabled(row, !timeCheckBox.isSelected());
                    });

                    syncTimeList.getChildren().add(hbox);
                    syncTimeIds.add(schedule.getId());
                    syncTimeHourSpinners.add(hourSpinner);
                    syncTimeMinutesSpinners.add(minutesSpinner);
                    syncTimeCheckBoxes.add(timeCheckBox);

                    i++;
                }
                catch (IOException e) {
                }
            }
        }
    }

    @Override
    public void updateCheckInterval(ArrayList<Schedule> schedules) {
        // Rows are matched by position, so the rows built by initCheckInterval must number at
        // least as many as the schedules passed in.
        if (schedules.size() > 0) {
            int i = 0;
            for (Schedule schedule : schedules) {
                // The id is replaced as well so the next save sends the ids of the refreshed
                // schedules.
                checkIntervalIds.set(i, schedule.getId());
                checkIntervalSpinners.get(i).getValueFactory().setValue(decimalFormat.format(schedule.getInterval()));
                checkIntervalCheckBoxes.get(i).setSelected(schedule.isEnabled());
                i++;
            }
        }
    }

    @Override
    public void updateSyncTime(ArrayList<Schedule> schedules) {
        if (schedules.size() > 0) {
            // The parse-with-fallback steps are the same as in initSyncTime, so a bad time string
            // shows 12:00.
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
            SimpleDateFormat minutesFormat = new SimpleDateFormat("mm");
            int i = 0;
            for (Schedule schedule : schedules) {
                String hourValue = defaultHour;
                String minutesValue = defaultMinutes;
                try {
                    Time time = Time.valueOf(schedule.getTime());
                    hourValue = hourFormat.format(time);
                    minutesValue = minutesFormat.format(time);
                } catch (Exception e) {
                }
                syncTimeIds.set(i, schedule.getId());
                syncTimeHourSpinners.get(i).getValueFactory().setValue(decimalFormat.format(Integer.parseInt(hourValue)));
                syncTimeMinutesSpinners.get(i).getValueFactory().setValue(decimalFormat.format(Integer.parseInt(minutesValue)));
                syncTimeCheckBoxes.get(i).setSelected(schedule.isEnabled());
                i++;
            }
        }
    }

    @Override
    public void showValidationError(String errorTitle, String errorSubtitle, String inputErrors) {
        // showAndWait blocks until the user closes the dialog, so it must be called on the JavaFX
        // application thread.
        Alert alert = new Alert(Alert.AlertType.ERROR);
        alert.setTitle(errorTitle);
        alert.setHeaderText(errorSubtitle);
        alert.setContentText(inputErrors);
        alert.showAndWait();
    }
}
