/*
 * Success event for node removal; the message goes straight to SuccessEvent.
 */
package com.fenmeria.sync.business.nodes.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

public class RemoveNodeSuccessEvent extends SuccessEvent {

    public RemoveNodeSuccessEvent(String message) {
        super(message);
    }
}
