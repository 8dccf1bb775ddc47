/*
 * Carries the outcome of a schedule query: a numeric result code kept by the base result, plus an
 * optional list of service schedules. The list is stored exactly as passed in, and it stays null
 * when the code-only constructor is used.
 */
package com.fenmeria.sync.services.scheduler.results;

import com.fenmeria.sync.services.common.entities.ServiceSchedule;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.util.ArrayList;

public class SelectSchedulesResult extends BaseResult {

    protected ArrayList<ServiceSchedule> serviceSchedules;
    
    public SelectSchedulesResult(
        int resultCode, ArrayList<ServiceSchedule> serviceSchedules
    ) {
        super(resultCode);
        this.setServiceSchedules(serviceSchedules);
    }
    
    public SelectSchedulesResult(int resultCode)
    {
        super(resultCode);
    }

    public ArrayList<ServiceSchedule> getServiceSchedules() {
        return serviceSchedules;
    }

    public void setServiceSchedules(ArrayList<ServiceSchedule> serviceSchedules) {
        this.serviceSchedules = serviceSchedules;
    }
}
