/*
 * Result carrying a status code and, optionally, the Node that was found; the code-only
 * constructor leaves the node null.
 */
package com.fenmeria.sync.services.nodes.local.results;

import com.fenmeria.sync.business.common.entities.Node;
import com.fenmeria.sync.services.common.results.BaseResult;

public class DiscoverNodeResult extends BaseResult {

    private Node node;

    public DiscoverNodeResult(int resultCode, Node node) {
        super(resultCode);
        setNode(node);
    }

    /**
     * Used when there is no node to return, so getNode yields null.
     */
    public DiscoverNodeResult(int resultCode) {
        super(resultCode);
    }

    public Node getNode() {
        return node;
    }

    public void setNode(Node node) {
        this.node = node;
    }
}
