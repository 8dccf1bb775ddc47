package com.fenmeria.sync.business.common.events;

/**
 * Base of the success events the managers post; the message is already translated.
 */
public class SuccessEvent {
    protected String message;

    public SuccessEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
