package com.fenmeria.sync.business.sync.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

/**
 * Success event.
 * Triggered on finished StatusVerification progress.
 */
public class StatusVerificationSuccessEvent extends SuccessEvent {

    /**
     * The message passes straight to SuccessEvent, and no other state is added.
     */
    public StatusVerificationSuccessEvent(String message) {
        super(message);
    }

}
