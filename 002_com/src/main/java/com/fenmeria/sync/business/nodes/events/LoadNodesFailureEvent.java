/*
 * Failure event for loading nodes, passing its message unchanged to FailureEvent.
 */
package com.fenmeria.sync.business.nodes.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

public class LoadNodesFailureEvent extends FailureEvent {

    public LoadNodesFailureEvent(String message) {
        super(message);
    }
}
