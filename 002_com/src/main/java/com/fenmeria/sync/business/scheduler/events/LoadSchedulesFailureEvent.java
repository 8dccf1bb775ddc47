/*
 * Event carrying the message posted when loading schedules from the service fails.
 */
package com.fenmeria.sync.business.scheduler.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

public class LoadSchedulesFailureEvent extends FailureEvent {

    public LoadSchedulesFailureEvent(String message) {
        super(message);
    }
}
