package com.fenmeria.sync.business.nodes.events;

import com.fenmeria.sync.business.common.entities.Node;

/**
 * A sync process changed the status of a node; the node carries its id and new status.
 */
public class NodeStatusUpdateEvent {
    protected Node node;

    public NodeStatusUpdateEvent(Node node) {
        this.node = node;
    }

    public Node getNode() {
        return node;
    }
}
