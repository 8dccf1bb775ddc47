package com.fenmeria.sync.ui.common.events;

import com.fenmeria.sync.ui.common.entities.NodeFormValues;

/**
 * Enviado cada vez que el usuario selecciona un nodo en el tablero.
 */
public class DashboardNodeSelectionEvent {

    /**
     * Stores the given node reference as is; null is accepted.
     */
    private NodeFormValues node;

    public DashboardNodeSelectionEvent(NodeFormValues node) {
        setNode(node);
    }

    public NodeFormValues getNode() {
        return node;
    }

    public void setNode(NodeFormValues node) {
        this.node = node;
    }
}
