/*
 * Carries the message of a successful preferences read up to SuccessEvent and adds no state of its
 * own.
 */
package com.fenmeria.sync.business.preferences.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

/**
 * get success event
 */
public class GetPreferencesSuccessEvent extends SuccessEvent {
    public GetPreferencesSuccessEvent(String message) {
        super(message);
    }
}
