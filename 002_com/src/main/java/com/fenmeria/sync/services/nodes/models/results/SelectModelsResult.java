/*
 * Result carrying a status code and the list of node models read from the database.
 */
package com.fenmeria.sync.services.nodes.models.results;

import com.fenmeria.sync.business.common.entities.NodeModel;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.util.ArrayList;

public class SelectModelsResult extends BaseResult {

    protected ArrayList<NodeModel> models;

    public SelectModelsResult(int resultCode, ArrayList<NodeModel> models) {
        super(resultCode);
        setModels(models);
    }

    /**
     * Leaves models null, as the callable does on SQL failure, so callers should check the code
     * before reading the list.
     */
    public SelectModelsResult(int resultCode) {
        super(resultCode);
    }

    public ArrayList<NodeModel> getModels() {
        return models;
    }

    public void setModels(ArrayList<NodeModel> models) {
        this.models = models;
    }

}
