package com.fenmeria.sync.business.nodes.models.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

/**
 * Adds no state; only the class type sets this outcome apart.
 */
public class GetNodeModelsSuccessEvent extends SuccessEvent {

    public GetNodeModelsSuccessEvent(String message) {
        super(message);
    }
}
