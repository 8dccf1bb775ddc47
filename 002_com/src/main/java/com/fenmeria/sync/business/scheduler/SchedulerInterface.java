/*
 * Declares how schedules are loaded, saved and read back as two separate lists.
 */
package com.fenmeria.sync.business.scheduler;

import com.fenmeria.sync.business.common.entities.Schedule;

import java.util.ArrayList;

public interface SchedulerInterface {
    void load();
    void save(ArrayList<Schedule> schedules);
    ArrayList<Schedule> getSchedules();
    ArrayList<Schedule> getTimeSchedules();
}
