/*
 * Wraps a result code and the list of service tables a select produced. When built with only the
 * code, getServiceTables returns null until setServiceTables is called.
 */
package com.fenmeria.sync.services.salesmerge.local.results;

import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.util.ArrayList;

public class SelectTablesResult extends BaseResult {

    /**
     * Held by reference, not copied, so later changes made through the caller's list show through
     * here.
     */
    protected ArrayList<ServiceTable> serviceTables;

    public SelectTablesResult(int resultCode, ArrayList<ServiceTable> serviceTables){
        super(resultCode);
        this.setServiceTables(serviceTables);
    }

    public SelectTablesResult(int resultCode){
        super(resultCode);
    }

    public ArrayList<ServiceTable> getServiceTables() {
        return serviceTables;
    }

    public void setServiceTables(ArrayList<ServiceTable> serviceTables) {
        this.serviceTables = serviceTables;
    }
}
