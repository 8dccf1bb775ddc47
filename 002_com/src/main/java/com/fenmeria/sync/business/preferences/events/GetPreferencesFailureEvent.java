/*
 * Carries the message of a failed preferences read up to FailureEvent and adds no state of its
 * own.
 */
package com.fenmeria.sync.business.preferences.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

/**
 * get failure event
 */
public class GetPreferencesFailureEvent extends FailureEvent {
    public GetPreferencesFailureEvent(String message) {
        super(message);
    }
}
