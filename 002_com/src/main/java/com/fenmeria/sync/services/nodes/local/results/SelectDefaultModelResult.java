/*
 * Result pairing a status code with a model id.
 */
package com.fenmeria.sync.services.nodes.local.results;

import com.fenmeria.sync.services.common.results.BaseResult;

public class SelectDefaultModelResult extends BaseResult {

    protected int modelId;

    /**
     * modelId stays at the int default of 0 when this constructor is used.
     */
    public SelectDefaultModelResult(int resultCode) {
        super(resultCode);
    }

    public SelectDefaultModelResult(int resultCode, int modelId) {
        super(resultCode);
        setModelId(modelId);
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

}
