package com.fenmeria.sync.business.sync.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

/**
 * Failure event.
 * Triggered on finished StatusVerification progress.
 */
public class StatusVerificationFailureEvent extends FailureEvent {

    /**
     * The message passes straight to FailureEvent, and no other state is added.
     */
    public StatusVerificationFailureEvent(String message) {
        super(message);
    }

}
