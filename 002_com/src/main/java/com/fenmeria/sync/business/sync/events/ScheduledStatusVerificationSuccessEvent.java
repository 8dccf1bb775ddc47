package com.fenmeria.sync.business.sync.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

/**
 * Success event.
 * Triggered on finished ScheduledStatusVerification progress.
 */
public class ScheduledStatusVerificationSuccessEvent extends SuccessEvent {

    /**
     * The message passes straight to SuccessEvent, and no other state is added.
     */
    public ScheduledStatusVerificationSuccessEvent(String message) {
        super(message);
    }

}
