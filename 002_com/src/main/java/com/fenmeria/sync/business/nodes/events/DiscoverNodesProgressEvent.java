/*
 * Progress event for node discovery. Its three constructors pass the message, plus an optional
 * ProgressEventType and highlight flag, unchanged to the matching ProgressEvent constructors.
 */
package com.fenmeria.sync.business.nodes.events;

import com.fenmeria.sync.business.common.events.ProgressEvent;
import com.fenmeria.sync.business.common.events.ProgressEventType;

public class DiscoverNodesProgressEvent extends ProgressEvent {

    public DiscoverNodesProgressEvent(String message) {
        super(message);
    }

    public DiscoverNodesProgressEvent(String message, ProgressEventType type) {
        super(message, type);
    }

    public DiscoverNodesProgressEvent(String message, ProgressEventType type, boolean isHighlighted) {
        super(message, type, isHighlighted);
    }
}
