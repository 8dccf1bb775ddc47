/*
 * Carries the message of a successful preferences update up to SuccessEvent and adds no state of
 * its own.
 */
package com.fenmeria.sync.business.preferences.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

/**
 * update success event
 */
public class UpdatePreferencesSuccessEvent extends SuccessEvent {
    public UpdatePreferencesSuccessEvent(String message) {
        super(message);
    }
}
