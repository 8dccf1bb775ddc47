package com.fenmeria.sync.business.sync.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

/**
 * Failure event.
 * Triggered on finished ScheduledStatusVerification progress.
 */
public class ScheduledStatusVerificationFailureEvent extends FailureEvent {

    /**
     * The message passes straight to FailureEvent, and no other state is added.
     */
    public ScheduledStatusVerificationFailureEvent(String message) {
        super(message);
    }

}
