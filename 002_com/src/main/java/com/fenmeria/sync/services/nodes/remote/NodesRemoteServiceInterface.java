/*
 * Operations for sending node data to the master and to node databases, and for signalling a node;
 * each reports an Integer success value or error code through its callback.
 */
package com.fenmeria.sync.services.nodes.remote;

import com.fenmeria.sync.business.common.entities.Node;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.entities.ServiceNode;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;

import java.util.ArrayList;

public interface NodesRemoteServiceInterface {

    void uploadNodes(ArrayList<ServiceNode> nodes, ServiceCallback<Integer, Integer> callback);

    void selectUpdateNodes(Node node, ServiceCallback<ServiceNodeConnection, Integer> callback);

    void updateNodes(Node node, ServiceNodeConnection nodeConnection, ServiceCallback<Integer, Integer> callback);

    /**
     * Takes the node address as a host name or IP string.
     */
    void updateVariables(String nodeIp, ServiceCallback<Integer, Integer> callback);
}
