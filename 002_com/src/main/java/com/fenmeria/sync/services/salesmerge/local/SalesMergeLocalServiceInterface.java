/*
 * Declares the local-database operations of a sales merge; each reports its outcome through a
 * ServiceCallback whose failure value is an Integer code, and the data-changing ones report an
 * Integer on success.
 */
package com.fenmeria.sync.services.salesmerge.local;

import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.entities.ServiceProductData;
import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.entities.ServiceTableData;

import java.util.ArrayList;

public interface SalesMergeLocalServiceInterface {
	
	public void selectTables(ServiceCallback<ArrayList<ServiceTable>, Integer> callback);
	public void selectNodeConnection(ServiceCallback<ArrayList<ServiceNodeConnection>, Integer> callback);
	/**
	 * Takes node ids in addition to the callback, where selectNodeConnection takes none; its
	 * callback comes first, unlike the other methods.
	 */
	public void selectNodesConnection(ServiceCallback<ArrayList<ServiceNodeConnection>, Integer> callback, ArrayList<Long> serviceNodeIds);
	public void deleteSales(ArrayList<ServiceTable> tables, ServiceCallback<Integer, Integer> callback);
	public void insertSales(ArrayList<ServiceTableData> serviceTableData, ServiceCallback<Integer, Integer> callback);
	public void updateSales(ArrayList<ServiceProductData> serviceTableData, ServiceCallback<Integer, Integer> callback);
	public void selectSales(ArrayList<ServiceTable> tables, ServiceCallback<ArrayList<ServiceTableData>, Integer> callback);
	public void updateNodes(ArrayList<Long> nodeIds, String date, ServiceCallback<Integer, Integer> callback);
	
}
