/*
 * Progress payload that adds a Node to BusinessProgressData. Each constructor passes message, type
 * and highlight through to the matching superclass constructor, so the parent's defaults still
 * apply: type DEFAULT when no type is given, an empty message when no message is given, and
 * highlighted false. The node is set only by the constructors that take one or by setNode;
 * otherwise it stays null.
 */
package com.fenmeria.sync.business.common;

import com.fenmeria.sync.business.common.entities.Node;
import com.fenmeria.sync.business.common.events.ProgressEventType;

public class NodeProgressData extends BusinessProgressData{
    /**
     * Null unless a Node-taking constructor or setNode supplied one.
     */
    protected Node node;

    public NodeProgressData(String message) {
        super(message);
    }

    public NodeProgressData(ProgressEventType type) {
        super(type);
    }

    public NodeProgressData(String message, ProgressEventType type) {
        super(message, type);
    }

    public NodeProgressData(String message, ProgressEventType type, boolean highlighted) {
        super(message, type, highlighted);
    }

    public NodeProgressData(String message, Node node) {
        super(message);
        setNode(node);
    }

    public NodeProgressData(ProgressEventType type, Node node) {
        super(type);
        setNode(node);
    }

    public NodeProgressData(String message, ProgressEventType type, Node node) {
        super(message, type);
        setNode(node);
    }

    public NodeProgressData(String message, ProgressEventType type, boolean highlighted, Node node) {
        super(message, type, highlighted);
        setNode(node);
    }

    public Node getNode() {
        return node;
    }

    public void setNode(Node node) {
        this.node = node;
    }
}
