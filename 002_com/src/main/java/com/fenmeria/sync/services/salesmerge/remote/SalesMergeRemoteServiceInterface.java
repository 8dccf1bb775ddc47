/*
 * Contract for the remote side of the sales merge: each method delivers its outcome through a
 * ServiceCallback rather than a return value.
 */
package com.fenmeria.sync.services.salesmerge.remote;

import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.entities.ServiceNodeTableData;
import com.fenmeria.sync.services.common.entities.ServiceProductData;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.entities.ServiceTableData;

import java.util.ArrayList;
import java.util.TreeSet;

public interface SalesMergeRemoteServiceInterface {

    void selectNodeTables(ArrayList<ServiceNodeConnection> nodeConnections, ArrayList<ServiceTable> serviceTables, String endDate, ServiceCallback<ArrayList<ServiceNodeTableData>, Integer> callback);

    void selectMasterProducts(ServiceCallback<ArrayList<ServiceProductData>, Integer> callback);

    /**
     * Takes the callback first, unlike the other methods, which take it last.
     */
    void closingSales(ServiceCallback<Integer, Integer> callback, ArrayList<ServiceNodeConnection> node);

    void insertMasterSales(ArrayList<ServiceTableData> serviceTableData, ServiceCallback<Integer, Integer> callback);

    /**
     * The failure type here is the node connection itself, so results are reported per node rather
     * than as one numeric code.
     */
    void truncateTables(ArrayList<ServiceNodeConnection> nodeConnections, TreeSet<ServiceTable> serviceTables, ServiceCallback<ServiceNodeConnection, ServiceNodeConnection> callback);
}
