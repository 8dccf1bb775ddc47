/*
 * Bundles a result code with table data read from a node and the connection that data came from.
 * The three constructors fill fewer and fewer fields, and whatever a constructor skips stays null,
 * so a reader must check both getters.
 */
package com.fenmeria.sync.services.salesmerge.remote.results;

import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.entities.ServiceTableData;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.util.ArrayList;

public class SelectNodeSalesResult extends BaseResult {

    protected ArrayList<ServiceTableData> serviceTablesData;

    protected ServiceNodeConnection serviceNodeConnection;

    public SelectNodeSalesResult(int resultCode, ArrayList<ServiceTableData> serviceTablesData, ServiceNodeConnection serviceNodeConnection) {
        super(resultCode);
        setServiceTablesData(serviceTablesData);
        setServiceNodeConnection(serviceNodeConnection);
    }

    /**
     * Records the node connection without table data, leaving serviceTablesData null.
     */
    public SelectNodeSalesResult(int resultCode, ServiceNodeConnection serviceNodeConnection) {
        super(resultCode);

        setServiceNodeConnection(serviceNodeConnection);
    }

    /**
     * Sets only the code, so the table list and the connection both remain null.
     */
    public SelectNodeSalesResult(int resultCode) {
        super(resultCode);
    }

    public ArrayList<ServiceTableData> getServiceTablesData() {
        return serviceTablesData;
    }

    public void setServiceTablesData(ArrayList<ServiceTableData> serviceTablesData) {
        this.serviceTablesData = serviceTablesData;
    }

    public ServiceNodeConnection getServiceNodeConnection() {
        return serviceNodeConnection;
    }

    public void setServiceNodeConnection(ServiceNodeConnection serviceNodeConnection) {
        this.serviceNodeConnection = serviceNodeConnection;
    }

}
