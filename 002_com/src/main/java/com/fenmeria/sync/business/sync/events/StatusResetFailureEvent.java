package com.fenmeria.sync.business.sync.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

/**
 * Failure event.
 * Triggered on finished StatusReset progress.
 */
public class StatusResetFailureEvent extends FailureEvent {

    /**
     * The message passes straight to FailureEvent, and no other state is added.
     */
    public StatusResetFailureEvent(String message) {
        super(message);
    }

}
