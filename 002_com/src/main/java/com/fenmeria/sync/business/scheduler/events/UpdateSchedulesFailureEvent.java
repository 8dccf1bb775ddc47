/*
 * Event carrying the message posted when the service rejects a schedule save.
 */
package com.fenmeria.sync.business.scheduler.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

public class UpdateSchedulesFailureEvent extends FailureEvent {

    public UpdateSchedulesFailureEvent(String message) {
        super(message);
    }
}
