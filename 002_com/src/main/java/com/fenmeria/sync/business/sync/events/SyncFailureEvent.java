package com.fenmeria.sync.business.sync.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

/**
 * Failure event.
 * Triggered on finished Sync progress.
 */
public class SyncFailureEvent extends FailureEvent {

    /**
     * The message passes straight to FailureEvent, and no other state is added.
     */
    public SyncFailureEvent(String message) {
        super(message);
    }

}
