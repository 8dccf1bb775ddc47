package com.fenmeria.sync.business.common.events;

/**
 * Base of the failure events the managers post; the message is already translated.
 */
public class FailureEvent {
    protected String message;

    public FailureEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
