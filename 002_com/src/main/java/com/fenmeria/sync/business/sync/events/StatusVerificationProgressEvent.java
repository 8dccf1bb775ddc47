/*
 * Carries progress messages for a status verification run. Each of the three constructors passes
 * its arguments straight to ProgressEvent.
 */
package com.fenmeria.sync.business.sync.events;

import com.fenmeria.sync.business.common.events.ProgressEvent;
import com.fenmeria.sync.business.common.events.ProgressEventType;

/**
 * Progress event.
 * Triggered on any progress of StatusVerification.
 */
public class StatusVerificationProgressEvent extends ProgressEvent {

    public StatusVerificationProgressEvent(String message) {
        super(message);
    }

    /**
     * Tags the message with a ProgressEventType; the one-argument form leaves the type to
     * ProgressEvent.
     */
    public StatusVerificationProgressEvent(String message, ProgressEventType type) {
        super(message, type);
    }

    /**
     * Adds the highlighted flag on top of message and type.
     */
    public StatusVerificationProgressEvent(String message, ProgressEventType type, boolean highlighted) {
        super(message, type, highlighted);
    }

}
