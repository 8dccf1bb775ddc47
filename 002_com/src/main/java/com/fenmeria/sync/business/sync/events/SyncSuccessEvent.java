package com.fenmeria.sync.business.sync.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

/**
 * Success event.
 * Triggered on finished Sync progress.
 */
public class SyncSuccessEvent extends SuccessEvent {

    /**
     * The message passes straight to SuccessEvent, and no other state is added.
     */
    public SyncSuccessEvent(String message) {
        super(message);
    }

}
