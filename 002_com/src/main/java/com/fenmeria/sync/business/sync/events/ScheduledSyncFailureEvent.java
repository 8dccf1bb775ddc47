package com.fenmeria.sync.business.sync.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

/**
 * Failure event.
 * Triggered on finished ScheduledSync progress.
 */
public class ScheduledSyncFailureEvent extends FailureEvent {

    /**
     * The message passes straight to FailureEvent, and no other state is added.
     */
    public ScheduledSyncFailureEvent(String message) {
        super(message);
    }

}
