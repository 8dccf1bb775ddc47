/*
 * Carries the outcome of a sales select: the result code kept by BaseResult plus the list of table
 * data rows read. The code-only constructor leaves that list null.
 */
package com.fenmeria.sync.services.salesmerge.local.results;

import com.fenmeria.sync.services.common.entities.ServiceTableData;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.util.ArrayList;

public class SelectSalesResult extends BaseResult {

    protected ArrayList<ServiceTableData> serviceTableData;

    public SelectSalesResult(int resultCode, ArrayList<ServiceTableData> serviceTableData){
        super(resultCode);
        this.setServiceTableData(serviceTableData);
    }

    /**
     * Leaves the list null, so callers must check for null before iterating it.
     */
    public SelectSalesResult(int resultCode){
        super(resultCode);
    }

    public ArrayList<ServiceTableData> getServiceTableData() {
        return serviceTableData;
    }

    public void setServiceTableData(ArrayList<ServiceTableData> serviceTableData) {
        this.serviceTableData = serviceTableData;
    }
}
