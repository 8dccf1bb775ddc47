package com.fenmeria.sync.business.common.entities;

/**
 * A scheduled job as the business layer and the GUI see it: type 0 verifies every interval (in
 * the time unit, a TimeUnit ordinal), type 1 syncs when the clock reaches time ("HH:mm:ss").
 */
public class Schedule {
    protected int id;
    protected int type;
    protected boolean enabled;
    protected String time;
    protected int interval;
    protected long lastRunStarted;
    protected long lastRunFinished;
    protected int timeUnit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public long getLastRunStarted() {
        return lastRunStarted;
    }

    public void setLastRunStarted(long lastRunStarted) {
        this.lastRunStarted = lastRunStarted;
    }

    public long getLastRunFinished() {
        return lastRunFinished;
    }

    public void setLastRunFinished(long lastRunFinished) {
        this.lastRunFinished = lastRunFinished;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }
}
