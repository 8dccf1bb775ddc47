/*
 * Keeps in memory the schedules read from a scheduler service and, about once a minute, starts
 * sync work when one of them is due. load and save run service calls on the injected executor. On
 * success they rebuild two lists: type 0 entries go to schedules and are checked by elapsed
 * interval, and type 1 entries go to timeSchedules and are checked by wall-clock minute. A
 * background tick copies both lists and calls SyncInterface for each enabled due entry. Finish
 * events from the event bus write the finish time to the service and to the in-memory entries.
 * updateSchedules, updateScheduleLastRun and the tick's copy step share the monitor on this
 * object.
 */
package com.fenmeria.sync.business.scheduler;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.business.common.BusinessLog;
import com.fenmeria.sync.business.common.entities.Schedule;
import com.fenmeria.sync.business.scheduler.events.LoadSchedulesFailureEvent;
import com.fenmeria.sync.business.scheduler.events.LoadSchedulesSuccessEvent;
import com.fenmeria.sync.business.scheduler.events.UpdateSchedulesFailureEvent;
import com.fenmeria.sync.business.scheduler.events.UpdateSchedulesSuccessEvent;
import com.fenmeria.sync.business.sync.SyncInterface;
import com.fenmeria.sync.business.sync.events.ScheduledStatusVerificationSuccessEvent;
import com.fenmeria.sync.business.sync.events.ScheduledSyncSuccessEvent;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.entities.ServiceSchedule;
import com.fenmeria.sync.services.scheduler.SchedulerServiceInterface;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SchedulerManager
        implements SchedulerInterface {

    private static final String LOG_TAG = SchedulerManager.class.getSimpleName();

    private final SchedulerServiceInterface schedulerServiceInterface;
    private final SyncInterface sync;

    private EventBus eventBus;
    private ExecutorService executor;
    /**
     * Own single-thread scheduler, separate from the injected executor, so the minute tick never
     * queues behind load or save work.
     */
    private ScheduledExecutorService schedulerExecutor;
    private ResourceBundle resource;

    /**
     * Type 0 entries only; updateSchedules clears and refills this list in place, and the shown
     * code never reassigns it.
     */
    private ArrayList<Schedule> schedules;
    /**
     * Type 1 entries only, kept under the same rules as schedules.
     */
    private ArrayList<Schedule> timeSchedules;

    public SchedulerManager(
            SchedulerServiceInterface schedulerServiceManager,
            SyncInterface sync,
            EventBus eventBus,
            ExecutorService executor,
            ResourceBundle resource
    ) {
        this.sync = sync;
        this.schedulerServiceInterface = schedulerServiceManager;
        this.schedules = new ArrayList<>();
        this.timeSchedules = new ArrayList<>();
        this.executor = executor;
        this.schedulerExecutor = Executors.newScheduledThreadPool(1);
        this.eventBus = eventBus;
        // Both lists are created before registering, so a subscriber called early finds them
        // non-null rather than null.
        this.eventBus.register(this);

        this.resource = resource;

        // The first tick runs after one minute, and each later tick runs one minute after the
        // previous one ends. The extra one-second sleep keeps ticks at least 61 s apart, so one
        // time schedule cannot match twice within the same HH:mm minute.
        schedulerExecutor.scheduleWithFixedDelay(() -> {
            try {
                determineScheduleToRun();
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException ex) {
                BusinessLog.logError(LOG_TAG, ex.getMessage());
            }
        }, 1, 1, TimeUnit.MINUTES);
    }

    @Override
    public void load() {
        // load returns at once; the outcome arrives only as a Load success or failure event on the
        // bus.
        executor.execute(() -> {
            schedulerServiceInterface.selectSchedules(new ServiceCallback<ArrayList<ServiceSchedule>, Integer>() {

                @Override
                public void onSuccess(ArrayList<ServiceSchedule> serviceSchedules) {
                    // The lists are rebuilt before the success event is posted, so a subscriber
                    // reading getSchedules then sees the new data.
                    updateSchedules(serviceSchedules);

                    // Notifying success
                    String message = resource.getString("scheduler.load.schedules.success");
                    BusinessLog.logDebug(LOG_TAG, message);
                    eventBus.post(new LoadSchedulesSuccessEvent(message));
                }

                @Override
                public void onFailure(Integer integer) {
                    // On failure the lists keep their previous contents.
                    String message = resource.getString("scheduler.load.schedules.failure");
                    BusinessLog.logError(LOG_TAG, message);
                    eventBus.post(new LoadSchedulesFailureEvent(message));
                }
            });
        });
    }

    @Override
    public void save(ArrayList<Schedule> schedules) {
        // Transforming to service entities
        ArrayList<ServiceSchedule> serviceSchedules = new ArrayList<>();
        // Conversion runs on the calling thread before the task is queued, so a null list throws
        // here and later adds or removes on the caller's list do not reach the service call.
        for (Schedule schedule : schedules)
            serviceSchedules.add(new ServiceSchedule(schedule));

        // Save
        executor.execute(() -> {
            schedulerServiceInterface.updateSchedules(serviceSchedules, new ServiceCallback<Integer, Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    // Memory is rebuilt from the entities that were sent, not re-read from the
                    // service, and only after the service reports success.
                    updateSchedules(serviceSchedules);

                    String message = resource.getString("scheduler.update.schedules.success");
                    BusinessLog.logDebug(LOG_TAG, message);
                    eventBus.post(new UpdateSchedulesSuccessEvent(message));
                }

                @Override
                public void onFailure(Integer integer) {
                    String message = resource.getString("scheduler.update.schedules.failure");
                    BusinessLog.logError(LOG_TAG, message);
                    eventBus.post(new UpdateSchedulesFailureEvent(message));
                }
            });
        });
    }

    @Override
    public ArrayList<Schedule> getSchedules() {
        // Returns the live list, not a copy, so a reload can change it while a caller iterates it
        // without holding this manager's monitor.
        return schedules;
    }

    @Override
    public ArrayList<Schedule> getTimeSchedules() {
        return timeSchedules;
    }

    @Subscribe
    public void onCheckSuccessSchedulerEvent(ScheduledStatusVerificationSuccessEvent event) {
        // The finish time is taken once, before the service call, so the stored value and the
        // in-memory value match. Both callback branches update type 0 entries in memory, so even a
        // failed write restarts the interval from now.
        executor.execute(() -> {
            long currentTime = System.currentTimeMillis();
            schedulerServiceInterface.updateFinishedRun(0, currentTime, new ServiceCallback<Integer, Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    updateScheduleLastRun(0, currentTime);
                }

                @Override
                public void onFailure(Integer integer) {
                    updateScheduleLastRun(0, currentTime);
                }
            });
        });
    }

    @Subscribe
    public void onSyncSuccessSchedulerEvent(ScheduledSyncSuccessEvent event) {
        // Same flow for type 1 entries after a scheduled sync finishes.
        executor.execute(() -> {
            long currentTime = System.currentTimeMillis();
            schedulerServiceInterface.updateFinishedRun(1, currentTime, new ServiceCallback<Integer, Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    updateScheduleLastRun(1, currentTime);
                }

                @Override
                public void onFailure(Integer integer) {
                    updateScheduleLastRun(1, currentTime);
                }
            });
        });
    }

    /**
     * Shares the monitor with the tick's copy step, so a tick never copies a half-filled list.
     */
    private synchronized void updateSchedules(ArrayList<ServiceSchedule> serviceSchedules) {
        schedules.clear();
        timeSchedules.clear();
        for (ServiceSchedule serviceSchedule : serviceSchedules) {
            Schedule schedule = new Schedule();
            schedule.setId(serviceSchedule.getId());
            schedule.setType(serviceSchedule.getType());
            // Any enabled value other than 1, such as 0 or 2, yields a disabled schedule.
            schedule.setEnabled(serviceSchedule.getEnabled() == 1);
            schedule.setTime(serviceSchedule.getTime());
            schedule.setInterval(serviceSchedule.getInterval());
            schedule.setLastRunStarted(serviceSchedule.getLastRunStarted());
            schedule.setLastRunFinished(serviceSchedule.getLastRunFinished());
            schedule.setTimeUnit(serviceSchedule.getTimeUnit());

            // Types other than 0 and 1 are dropped and never checked by the tick.
            switch (schedule.getType()) {
                case 0:
                    schedules.add(schedule);
                    break;
                case 1:
                    timeSchedules.add(schedule);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every matching entry in the list of that type gets the new finish time.
     */
    private synchronized void updateScheduleLastRun(int schedulerType, long currentTime) {
        // Any non-zero type selects timeSchedules. Because updateSchedules sorts entries by type,
        // the check below matches every entry of the chosen list.
        for (Schedule schedule : schedulerType == 0 ? schedules : timeSchedules) {
            if (schedule.getType() == schedulerType) {
                schedule.setLastRunFinished(currentTime);
            }
        }
    }

    private void determineScheduleToRun() {
        ArrayList<Schedule> intervalCopy;
        ArrayList<Schedule> timeCopy;
        // Taking shallow copies under the lock lets the loops call sync without holding the
        // monitor and without a ConcurrentModificationException from a reload. The Schedule
        // objects themselves are still shared.
        synchronized (this) {
            intervalCopy = new ArrayList<>(schedules);
            timeCopy = new ArrayList<>(timeSchedules);
        }
        // Each enabled due entry triggers its own pair of calls, so two due interval entries give
        // two verifications in one tick.
        for (Schedule schedule : intervalCopy) {
            if (schedule.isEnabled() && scheduleIntervalCheck(schedule)) {
                sync.nodeNull();
                sync.scheduledVerifyStatus();
            }
        }
        for (Schedule schedule : timeCopy) {
            if (schedule.isEnabled() && scheduleTimeCheck(schedule)) {
                sync.nodeNull();
                sync.scheduledDiffSync();
            }
        }
    }

    private boolean scheduleIntervalCheck(Schedule schedule) {
        // The comparison is strictly greater. With lastRunFinished at 10:00:00.000 and an interval
        // of 30 minutes (1,800,000 ms), the entry is due from 10:30:00.001. It stays due on every
        // tick until a finish event moves lastRunFinished.
        return System.currentTimeMillis() > (schedule.getLastRunFinished() + intervalToMillis(schedule.getInterval(), schedule.getTimeUnit()));
    }

    private boolean scheduleTimeCheck(Schedule schedule) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; both
        // sides are formatted in the default time zone.
        SimpleDateFormat simpleDateTime = new SimpleDateFormat("HH:mm");

        // Seconds are dropped, so a time of 14:30:45 matches any tick from 14:30:00 to 14:30:59.
        return simpleDateTime.format(new Date()).equals(
                simpleDateTime.format(Time.valueOf(schedule.getTime())));
    }

    private long intervalToMillis(int interval, int timeUnit) {
        // The unit is stored as a TimeUnit ordinal: MINUTES is 4 and HOURS is 5, and every other
        // value, including DAYS (6), is read as seconds. For example, interval 2 with unit 5 gives
        // 7,200,000 ms.
        if (timeUnit == TimeUnit.MINUTES.ordinal())
            return TimeUnit.MINUTES.toMillis(interval);
        else if (timeUnit == TimeUnit.HOURS.ordinal())
            return TimeUnit.HOURS.toMillis(interval);
        else
            return TimeUnit.SECONDS.toMillis(interval);
    }
}
