/*
 * Wraps a single ServiceNodeConnection together with a result code from BaseResult, so a caller
 * gets both the status and the connection from one return value.
 */
package com.fenmeria.sync.services.sync.local.results;

import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.results.BaseResult;

public class ServiceNodeConnectionResult extends BaseResult {

    protected ServiceNodeConnection serviceNodeConnection;

    public ServiceNodeConnectionResult(int resultCode,
                                       ServiceNodeConnection serviceNodeConnection) {
        super(resultCode);

        this.serviceNodeConnection = serviceNodeConnection;
    }

    /**
     * Code-only form for when there is no connection to report; the field stays null until
     * setServiceNodeConnection is called.
     */
    public ServiceNodeConnectionResult(int resultCode) {
        super(resultCode);
    }

    public ServiceNodeConnection getServiceNodeConnection() {
        return this.serviceNodeConnection;
    }

    public void setServiceNodeConnection(ServiceNodeConnection serviceNodeConnection) {
        this.serviceNodeConnection = serviceNodeConnection;
    }
}
