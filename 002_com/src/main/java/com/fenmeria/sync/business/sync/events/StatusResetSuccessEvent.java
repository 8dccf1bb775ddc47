package com.fenmeria.sync.business.sync.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

/**
 * Success event.
 * Triggered on finished StatusReset progress.
 */
public class StatusResetSuccessEvent extends SuccessEvent {

    /**
     * The message passes straight to SuccessEvent, and no other state is added.
     */
    public StatusResetSuccessEvent(String message) {
        super(message);
    }

}
