/*
 * Event carrying the message posted after schedules load and the lists are rebuilt.
 */
package com.fenmeria.sync.business.scheduler.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

public class LoadSchedulesSuccessEvent extends SuccessEvent {

    public LoadSchedulesSuccessEvent(String message) {
        super(message);
    }
}
