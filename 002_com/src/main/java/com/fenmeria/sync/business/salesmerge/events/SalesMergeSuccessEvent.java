/*
 * Success event for the sales merge, which only passes its message on to SuccessEvent.
 */
package com.fenmeria.sync.business.salesmerge.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

public class SalesMergeSuccessEvent extends SuccessEvent {

    public SalesMergeSuccessEvent(String message) {
        super(message);
    }
}
