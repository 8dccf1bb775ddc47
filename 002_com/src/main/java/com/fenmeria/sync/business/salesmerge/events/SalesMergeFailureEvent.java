/*
 * Failure event for the sales merge, which only passes its message on to FailureEvent.
 */
package com.fenmeria.sync.business.salesmerge.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

public class SalesMergeFailureEvent extends FailureEvent {

    public SalesMergeFailureEvent(String message) {
        super(message);
    }
}
