/*
 * Pairs a result code from BaseResult with the list of node connections a select returned. The
 * two-argument constructor stores the list through the setter, and the code-only constructor
 * leaves it null, so getServiceNodesConnection can return null and callers should check before
 * use.
 */
package com.fenmeria.sync.services.salesmerge.local.results;

import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.util.ArrayList;

public class SelectServiceNodeConnectionResult extends BaseResult {

    protected ArrayList<ServiceNodeConnection> serviceNodesConnection;

    public SelectServiceNodeConnectionResult(int resultCode, ArrayList<ServiceNodeConnection> serviceNodesConnection){
        super(resultCode);
        this.setServiceNodesConnection(serviceNodesConnection);
    }

    public SelectServiceNodeConnectionResult(int resultCode){
        super(resultCode);
    }

    public ArrayList<ServiceNodeConnection> getServiceNodesConnection() {
        return serviceNodesConnection;
    }

    public void setServiceNodesConnection(ArrayList<ServiceNodeConnection> serviceNodesConnection) {
        this.serviceNodesConnection = serviceNodesConnection;
    }
}
