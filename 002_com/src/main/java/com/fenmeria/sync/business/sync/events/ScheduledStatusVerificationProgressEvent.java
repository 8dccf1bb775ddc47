/*
 * Carries progress messages for the scheduled status verification run. Each of the three
 * constructors hands its arguments unchanged to ProgressEvent.
 */
package com.fenmeria.sync.business.sync.events;

import com.fenmeria.sync.business.common.events.ProgressEvent;
import com.fenmeria.sync.business.common.events.ProgressEventType;

/**
 * Progress event.
 * Triggered on any progress of ScheduledStatusVerification.
 */
public class ScheduledStatusVerificationProgressEvent extends ProgressEvent {

    public ScheduledStatusVerificationProgressEvent(String message) {
        super(message);
    }

    /**
     * Tags the message with a ProgressEventType; the one-argument form leaves the type to
     * ProgressEvent.
     */
    public ScheduledStatusVerificationProgressEvent(String message, ProgressEventType type) {
        super(message, type);
    }

    /**
     * Adds the highlighted flag on top of message and type.
     */
    public ScheduledStatusVerificationProgressEvent(String message, ProgressEventType type, boolean highlighted) {
        super(message, type, highlighted);
    }

}
