/*
 * Pairs a result code from BaseResult with a TreeSet of ServiceNodeConnection objects, so the
 * connections reach the consumer already in the set's sorted order and without duplicates as the
 * set defines them.
 */
package com.fenmeria.sync.services.sync.local.results;

import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.util.TreeSet;

public class ServiceNodeConnectionsResult extends BaseResult {

    protected TreeSet<ServiceNodeConnection> serviceNodeConnections;

    public ServiceNodeConnectionsResult(int resultCode,
                                        TreeSet<ServiceNodeConnection> serviceNodeConnections) {
        super(resultCode);

        this.setServiceNodeConnections(serviceNodeConnections);
    }

    /**
     * Code-only form: the set stays null, so a consumer has to check the result code or null
     * before iterating.
     */
    public ServiceNodeConnectionsResult(int resultCode) {
        super(resultCode);
    }

    public TreeSet<ServiceNodeConnection> getServiceNodeConnections() {
        return this.serviceNodeConnections;
    }

    public void setServiceNodeConnections(TreeSet<ServiceNodeConnection> serviceNodeConnections) {
        this.serviceNodeConnections = serviceNodeConnections;
    }
}
