/*
 * Result pairing a status code with a ServiceNode; the field is protected, so subclasses can read
 * it directly.
 */
package com.fenmeria.sync.services.nodes.local.results;

import com.fenmeria.sync.services.common.entities.ServiceNode;
import com.fenmeria.sync.services.common.results.BaseResult;

public class ServiceNodeResult extends BaseResult {

    protected ServiceNode serviceNode;

    public ServiceNodeResult(int resultCode, ServiceNode serviceNode) {
        super(resultCode);
        setServiceNode(serviceNode);
    }

    /**
     * Leaves serviceNode null, for results that have nothing to return.
     */
    public ServiceNodeResult(int resultCode) {
        super(resultCode);
    }

    public ServiceNode getServiceNode() {
        return serviceNode;
    }

    public void setServiceNode(ServiceNode serviceNode) {
        this.serviceNode = serviceNode;
    }
}
