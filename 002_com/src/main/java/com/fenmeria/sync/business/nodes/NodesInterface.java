package com.fenmeria.sync.business.nodes;

import com.fenmeria.sync.business.common.entities.Node;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Central interface of the Nodes business package.
 */
public interface NodesInterface {
    /**
     * Discover for new nodes.
     */
    void discoverNodes();

    /**
     * Loads the nodes.
     */
    void loadNodes();

    /**
     * Uploads the nodes.
     */
    void uploadNodes();

    /**
     * Set the nodes in the business interface.
     */
    void setNodes(ArrayList<Node> nodes);

    /**
     * Get the nodes from the interface
     * @return ArrayList<Node>
     */
    ArrayList<Node> getNodes();

    /**
     * Sets the node in the business interface.
     */
    void setNode(@NotNull Node node);

    void selectUpdateNode(Node node);

    void updateNode(Node node, ServiceNodeConnection connection);

    void updateVariables(Node node);

    /**
     * Creates the given node.
     */
    void createNode(@NotNull Node node);

    /**
     * Changes the given node.
     */
    void changeNode(@NotNull Node node);

    /**
     * Removes the node with the given id.
     */
    void removeNode(long nodeId);

    /**
     * Removes the nodes with the given id's.
     */
    void removeNodes(ArrayList<Long> ids);
}
