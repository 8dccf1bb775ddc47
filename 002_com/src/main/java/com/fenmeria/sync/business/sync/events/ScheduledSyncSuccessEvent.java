package com.fenmeria.sync.business.sync.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

/**
 * Success event.
 * Triggered on finished ScheduledSync progress.
 */
public class ScheduledSyncSuccessEvent extends SuccessEvent {

    /**
     * The message passes straight to SuccessEvent, and no other state is added.
     */
    public ScheduledSyncSuccessEvent(String message) {
        super(message);
    }

}
