package com.fenmeria.sync.business.install.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

/**
 * Represents the update db failure event.
 */
public class UpdateDbFailureEvent extends FailureEvent {
    /**
     * Posted for every update failure; the failure code is not passed on.
     */
    public UpdateDbFailureEvent(String message) {
        super(message);
    }
}
