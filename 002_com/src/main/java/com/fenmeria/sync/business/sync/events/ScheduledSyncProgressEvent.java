/*
 * Carries progress messages for the scheduled sync run. Each of the three constructors forwards
 * its arguments unchanged to ProgressEvent.
 */
package com.fenmeria.sync.business.sync.events;

import com.fenmeria.sync.business.common.events.ProgressEvent;
import com.fenmeria.sync.business.common.events.ProgressEventType;

/**
 * Progress event.
 * Triggered on any progress of ScheduledSync.
 */
public class ScheduledSyncProgressEvent extends ProgressEvent {

    public ScheduledSyncProgressEvent(String message) {
        super(message);
    }

    /**
     * Lets the sender choose the ProgressEventType instead of the superclass default.
     */
    public ScheduledSyncProgressEvent(String message, ProgressEventType type) {
        super(message, type);
    }

    /**
     * Also passes the highlighted flag to ProgressEvent.
     */
    public ScheduledSyncProgressEvent(String message, ProgressEventType type, boolean highlighted) {
        super(message, type, highlighted);
    }

}
