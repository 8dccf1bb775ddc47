package com.fenmeria.sync.business.nodes.models.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

/**
 * Adds no state; only the class type sets this outcome apart.
 */
public class GetNodeModelsFailureEvent extends FailureEvent {

    public GetNodeModelsFailureEvent(String message) {
        super(message);
    }
}
