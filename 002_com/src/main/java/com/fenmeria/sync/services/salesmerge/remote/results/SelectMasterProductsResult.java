/*
 * Carries a numeric result code plus an optional list of product data. The one-argument
 * constructor leaves the list null, so callers should check the code before reading the list.
 */
package com.fenmeria.sync.services.salesmerge.remote.results;

import com.fenmeria.sync.services.common.entities.ServiceProductData;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.util.ArrayList;

public class SelectMasterProductsResult extends BaseResult {

    protected ArrayList<ServiceProductData> serviceProductData;

    /**
     * Goes through the setter, so the field holds the same list reference the caller passed.
     */
    public SelectMasterProductsResult(int resultCode, ArrayList<ServiceProductData> serviceProductData) {
        super(resultCode);
        setServiceProductData(serviceProductData);
    }

    public SelectMasterProductsResult(int resultCode) {
        super(resultCode);
    }

    public ArrayList<ServiceProductData> getServiceProductData() {
        return serviceProductData;
    }

    public void setServiceProductData(ArrayList<ServiceProductData> serviceProductData) {
        this.serviceProductData = serviceProductData;
    }

}
