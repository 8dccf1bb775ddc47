/*
 * Progress event for the sales merge, with constructors that mirror the three ProgressEvent forms:
 * a message alone, a message with a ProgressEventType, or both plus a highlighted flag.
 */
package com.fenmeria.sync.business.salesmerge.events;

import com.fenmeria.sync.business.common.events.ProgressEvent;
import com.fenmeria.sync.business.common.events.ProgressEventType;

public class SalesMergeProgressEvent extends ProgressEvent {

    public SalesMergeProgressEvent(String message) {
        super(message);
    }

    public SalesMergeProgressEvent(String message, ProgressEventType type) {
        super(message, type);
    }

    public SalesMergeProgressEvent(String message, ProgressEventType type, boolean highlighted) {
        super(message, type, highlighted);
    }
}
