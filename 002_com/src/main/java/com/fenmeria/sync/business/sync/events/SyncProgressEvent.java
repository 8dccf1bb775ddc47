/*
 * Carries progress messages for a sync run. Each of the three constructors forwards its arguments
 * unchanged to ProgressEvent.
 */
package com.fenmeria.sync.business.sync.events;

import com.fenmeria.sync.business.common.events.ProgressEvent;
import com.fenmeria.sync.business.common.events.ProgressEventType;

/**
 * Progress event.
 * Triggered on any Sync progress.
 */
public class SyncProgressEvent extends ProgressEvent {

    public SyncProgressEvent(String message) {
        super(message);
    }

    /**
     * Lets the sender set the ProgressEventType explicitly.
     */
    public SyncProgressEvent(String message, ProgressEventType type) {
        super(message, type);
    }

    /**
     * Also forwards the highlighted flag to ProgressEvent.
     */
    public SyncProgressEvent(String message, ProgressEventType type, boolean highlighted) {
        super(message, type, highlighted);
    }

}
