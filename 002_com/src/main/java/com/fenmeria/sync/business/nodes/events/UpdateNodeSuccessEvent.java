/*
 * Success event for a node update that only forwards its message to SuccessEvent.
 */
package com.fenmeria.sync.business.nodes.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

public class UpdateNodeSuccessEvent extends SuccessEvent {

    public UpdateNodeSuccessEvent(String message) {
        super(message);
    }
}
