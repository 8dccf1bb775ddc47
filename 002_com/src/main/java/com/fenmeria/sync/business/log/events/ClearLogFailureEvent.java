package com.fenmeria.sync.business.log.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

/**
 * Failure event, fired if something at clearing
 * the application logging went wrong.
 */
public class ClearLogFailureEvent extends FailureEvent {
    /**
     * The message goes unchanged to FailureEvent, and this class adds no state of its own.
     */
    public ClearLogFailureEvent(String msg) {
        super(msg);
    }
}
