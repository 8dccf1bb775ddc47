package com.fenmeria.sync.business.log.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

/**
 * Failure event, fired if something at getting
 * the log levels went wrong.
 */
public class GetLogLevelsFailureEvent extends FailureEvent {
    /**
     * The message goes unchanged to FailureEvent, and this class adds no state of its own.
     */
    public GetLogLevelsFailureEvent(String msg) {
        super(msg);
    }
}
