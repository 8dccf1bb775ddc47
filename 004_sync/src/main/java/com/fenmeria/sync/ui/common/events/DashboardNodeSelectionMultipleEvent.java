/*
 * Carries the selected dashboard nodes as a list. setNodes first empties the list it held, then
 * keeps the caller's list by reference, so later changes to that list show through getNodes.
 */
package com.fenmeria.sync.ui.common.events;

import com.fenmeria.sync.ui.common.entities.NodeFormValues;

import java.util.ArrayList;

public class DashboardNodeSelectionMultipleEvent {

    private ArrayList<NodeFormValues> node;

    {
        node = new ArrayList<>();
    }

    public DashboardNodeSelectionMultipleEvent(ArrayList<NodeFormValues> node) {
        setNodes(node);
    }

    public ArrayList<NodeFormValues> getNodes() {
        return node;
    }

    public void setNodes(  ArrayList<NodeFormValues> node) {
        this.node.clear();
        this.node = node;
    }
}
