/*
 * Event carrying the message posted after a schedule save succeeds and memory is rebuilt.
 */
package com.fenmeria.sync.business.scheduler.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

public class UpdateSchedulesSuccessEvent extends SuccessEvent {

    public UpdateSchedulesSuccessEvent(String message) {
        super(message);
    }
}
