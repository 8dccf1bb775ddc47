package com.fenmeria.sync.business.log.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

/**
 * Success event, fired if clearing the application
 * logging was successful.
 */
public class ClearLogSuccessEvent extends SuccessEvent {
    /**
     * The message goes unchanged to SuccessEvent, and this class adds no state of its own.
     */
    public ClearLogSuccessEvent(String msg) {
        super(msg);
    }
}
