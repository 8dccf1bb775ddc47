package com.fenmeria.sync.business.log.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

/**
 * Failure event, fired if something at exporting
 * the application logging went wrong.
 */
public class ExportLogFailureEvent extends FailureEvent {
    /**
     * The message goes unchanged to FailureEvent, and this class adds no state of its own.
     */
    public ExportLogFailureEvent(String msg) {
        super(msg);
    }
}
