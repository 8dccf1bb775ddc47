package com.fenmeria.sync.services.common.entities;

import java.util.ArrayList;

/**
 * The type Service node table data.
 */
public class ServiceNodeTableData {
    /**
     * The Service tables data.
     */
    protected ArrayList<ServiceTableData> serviceTablesData;
    /**
     * The Service node connection.
     */
    protected ServiceNodeConnection serviceNodeConnection;

    /**
     * Instantiates a new Service node table data.
     *
     * @param serviceTableDataList  the service table data list
     * @param serviceNodeConnection the service node connection
     */
    public ServiceNodeTableData(ArrayList<ServiceTableData> serviceTableDataList, ServiceNodeConnection serviceNodeConnection){
        // Both references are stored as given. Nothing is copied, and null is accepted.
        setServiceTablesData(serviceTableDataList);
        setServiceNodeConnection(serviceNodeConnection);
    }

    /**
     * Instantiates a new Service node table data.
     *
     * @param serviceNodeConnection the service node connection
     */
    public ServiceNodeTableData(ServiceNodeConnection serviceNodeConnection){
        // With this constructor, getServiceTablesData returns null until setServiceTablesData is
        // called.
        setServiceNodeConnection(serviceNodeConnection);
    }

    /**
     * Gets service tables data.
     *
     * @return the service tables data
     */
    public ArrayList<ServiceTableData> getServiceTablesData() {
        return serviceTablesData;
    }

    /**
     * Sets service tables data.
     *
     * @param serviceTablesData the service tables data
     */
    public void setServiceTablesData(ArrayList<ServiceTableData> serviceTablesData) {
        // Keeps the caller's list rather than a copy, so additions made by the caller afterwards
        // are visible through the getter.
        this.serviceTablesData = serviceTablesData;
    }

    /**
     * Gets service node connection.
     *
     * @return the service node connection
     */
    public ServiceNodeConnection getServiceNodeConnection() {
        return serviceNodeConnection;
    }

    /**
     * Sets service node connection.
     *
     * @param serviceNodeConnection the service node connection
     */
    public void setServiceNodeConnection(ServiceNodeConnection serviceNodeConnection) {
        this.serviceNodeConnection = serviceNodeConnection;
    }
}
