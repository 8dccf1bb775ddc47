/*
 * Carries the message of a failed preferences update up to FailureEvent and adds no state of its
 * own.
 */
package com.fenmeria.sync.business.preferences.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

/**
 * update failure event
 */
public class UpdatePreferencesFailureEvent extends FailureEvent {
    public UpdatePreferencesFailureEvent(String message) {
        super(message);
    }
}
