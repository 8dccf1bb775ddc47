/*
 * Contract for a holder of node models: loadModels fills the list, getModels reads it and
 * setModels replaces it.
 */
package com.fenmeria.sync.business.nodes.models;

import com.fenmeria.sync.business.common.entities.NodeModel;

import java.util.ArrayList;

public interface NodeModelsInterface {

    void loadModels();

    void setModels(final ArrayList<NodeModel> models);

    ArrayList<NodeModel> getModels();
}
