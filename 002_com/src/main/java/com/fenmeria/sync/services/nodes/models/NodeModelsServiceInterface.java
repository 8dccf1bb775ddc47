/*
 * Contract for fetching node models, delivering the list or an Integer error code through a
 * callback.
 */
package com.fenmeria.sync.services.nodes.models;

import com.fenmeria.sync.business.common.entities.NodeModel;
import com.fenmeria.sync.services.common.ServiceCallback;

import java.util.ArrayList;

public interface NodeModelsServiceInterface {

    void selectModels(ServiceCallback<ArrayList<NodeModel>, Integer> callback);

}
