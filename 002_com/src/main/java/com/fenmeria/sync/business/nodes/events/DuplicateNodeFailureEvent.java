/*
 * Failure event for a duplicate node; the message goes straight to FailureEvent.
 */
package com.fenmeria.sync.business.nodes.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

public class DuplicateNodeFailureEvent extends FailureEvent {

    public DuplicateNodeFailureEvent(String message) {
        super(message);
    }
}
