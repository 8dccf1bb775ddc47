package com.fenmeria.sync.services.nodes.local.results;

import com.fenmeria.sync.business.common.entities.Node;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.util.ArrayList;

/**
 * Result of the nodes query; nodes is null when built with only a code.
 */
public class SelectNodesResult extends BaseResult {

    protected ArrayList<Node> nodes;

    public SelectNodesResult(int resultCode, ArrayList<Node> nodes) {
        super(resultCode);
        this.nodes = nodes;
    }

    public SelectNodesResult(int resultCode) {
        super(resultCode);
    }

    public ArrayList<Node> getNodes() {
        return nodes;
    }
}
