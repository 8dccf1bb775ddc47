/*
 * Failure event for node discovery that only forwards its message to FailureEvent.
 */
package com.fenmeria.sync.business.nodes.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

public class DiscoverNodesFailureEvent extends FailureEvent {

    public DiscoverNodesFailureEvent(String message) {
        super(message);
    }
}
