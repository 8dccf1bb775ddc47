/*
 * Callback-based contract for reading schedules, rewriting a batch of them and stamping a
 * schedule's finish time, with errors reported as Integer codes.
 */
package com.fenmeria.sync.services.scheduler;

import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.entities.ServiceSchedule;

import java.util.ArrayList;

public interface SchedulerServiceInterface {

    void selectSchedules(ServiceCallback<ArrayList<ServiceSchedule>, Integer> callback);

    void updateSchedules(ArrayList<ServiceSchedule> serviceSchedules, ServiceCallback<Integer, Integer> callback);

    void updateFinishedRun(int scheduler, long currentTimeInMillis, ServiceCallback<Integer, Integer> callback);

}
