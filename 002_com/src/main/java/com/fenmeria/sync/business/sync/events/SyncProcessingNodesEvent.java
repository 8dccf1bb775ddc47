/*
 * Names the nodes a sync is working on, as one id or as a list of ids. Each constructor sets only
 * one of the two fields.
 */
package com.fenmeria.sync.business.sync.events;

import java.util.ArrayList;

public class SyncProcessingNodesEvent {

    /**
     * Stays null when the event is built from a list.
     */
    protected Long nodeId = null;

    /**
     * Stays an empty list when the event is built from one id.
     */
    protected ArrayList<Long> nodeIds = new ArrayList<>();

    public SyncProcessingNodesEvent(Long nodeId) {
        this.setNodeId(nodeId);
    }

    public SyncProcessingNodesEvent(ArrayList<Long> nodeId) {
        this.setNodeId(nodeId);
    }

    public Long getNodeId() {
        return nodeId;
    }

    public ArrayList<Long> getNodeIds() {
        return nodeIds;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getNodeIds.
     */
    public void setNodeId(ArrayList<Long> nodeId) {
        this.nodeIds = nodeId;
    }

}
