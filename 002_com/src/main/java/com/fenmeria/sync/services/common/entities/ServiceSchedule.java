/*
 * Immutable snapshot of one scheduler row: all fields are set once by a constructor and exposed
 * only through getters. The second constructor adapts a business-layer Schedule, turning its
 * boolean enabled flag into the 1/0 integer the row uses.
 */
package com.fenmeria.sync.services.common.entities;

import com.fenmeria.sync.business.common.entities.Schedule;

/**
 * A row of the scheduler table: type 0 verifies every interval, type 1 syncs at a time of day.
 * Enabled is 1 or 0.
 */
public class ServiceSchedule {
    protected int id;
    protected int type;
    protected int interval;
    /**
     * An int, not a boolean, so that it matches the stored column; the Schedule constructor maps
     * true to 1 and false to 0.
     */
    protected int enabled;
    /**
     * The time of day, kept as the raw string; nothing here parses or checks its format.
     */
    protected String time;
    /**
     * lastRunStarted and lastRunFinished are copied as given, and this class neither compares nor
     * converts them.
     */
    protected long lastRunStarted;
    protected long lastRunFinished;
    /**
     * Stored as given; it is not applied to interval anywhere in this class.
     */
    protected int timeUnit;

    public ServiceSchedule(int id, int type, int interval, int enabled, String time, long lastRunStarted,
                           long lastRunFinished, int timeUnit) {
        this.id = id;
        this.type = type;
        this.interval = interval;
        this.enabled = enabled;
        this.time = time;
        this.lastRunStarted = lastRunStarted;
        this.lastRunFinished = lastRunFinished;
        this.timeUnit = timeUnit;
    }

    public ServiceSchedule(Schedule schedule) {
        // Delegates to the full constructor so that both paths set every field the same way.
        this(schedule.getId(), schedule.getType(), schedule.getInterval(), schedule.isEnabled() ? 1 : 0,
                schedule.getTime(), schedule.getLastRunStarted(), schedule.getLastRunFinished(),
                schedule.getTimeUnit());
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getInterval() {
        return interval;
    }

    public int getEnabled() {
        return enabled;
    }

    public String getTime() {
        return time;
    }

    public long getLastRunStarted() {
        return lastRunStarted;
    }

    public long getLastRunFinished() {
        return lastRunFinished;
    }

    public int getTimeUnit() {
        return timeUnit;
    }
}
