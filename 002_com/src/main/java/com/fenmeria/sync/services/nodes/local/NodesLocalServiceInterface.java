/*
 * Contract for local node storage: discovery with progress updates, listing, inserting, updating,
 * and deleting nodes singly or in bulk. Each method answers through a callback whose failure value
 * is an Integer code.
 */
package com.fenmeria.sync.services.nodes.local;

import com.fenmeria.sync.business.common.entities.Node;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.ServiceCallbackWithProgress;
import com.fenmeria.sync.services.nodes.local.results.DiscoverNodeResult;

import java.util.ArrayList;

public interface NodesLocalServiceInterface {

    void discoverNodes(ServiceCallbackWithProgress<Integer, Integer, DiscoverNodeResult> serviceCallbackWithProgress, ArrayList<Node> knownNodes);

    void selectNodes(ServiceCallback<ArrayList<Node>, Integer> serviceCallback);

    void insertNodeRow(Node node, ServiceCallback<Integer, Integer> serviceCallback);

    void updateNodeRow(Node node, ServiceCallback<Integer, Integer> serviceCallback);

    /**
     * Removes one node by its numeric id; deleteNodes below takes a list of ids.
     */
    void deleteNodeRow(long nodeId, ServiceCallback<Integer, Integer> serviceCallback);

    void deleteNodes(ArrayList<Long> nodeIds, ServiceCallback<Integer, Integer> serviceCallback);
}
