package com.fenmeria.sync.business.log.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

/**
 * Success event, fired if exporting the application
 * logging was successful.
 */
public class ExportLogSuccessEvent extends SuccessEvent {
    /**
     * The message goes unchanged to SuccessEvent, and this class adds no state of its own.
     */
    public ExportLogSuccessEvent(String msg) {
        super(msg);
    }
}
