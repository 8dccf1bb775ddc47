/*
 * Holds a result code together with a TreeSet of ServiceTable entries; the setter stores the
 * reference it is given, so later changes to that set are visible through the getter.
 */
package com.fenmeria.sync.services.sync.local.results;

import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.util.TreeSet;

public class ServiceTablesResult extends BaseResult {

    protected TreeSet<ServiceTable> serviceTables;

    public ServiceTablesResult(int resultCode,
                               TreeSet<ServiceTable> serviceTables) {
        super(resultCode);

        this.setServiceTables(serviceTables);
    }

    /**
     * Leaves the table set null.
     */
    public ServiceTablesResult(int resultCode) {
        super(resultCode);
    }

    public TreeSet<ServiceTable> getServiceTables() {
        return this.serviceTables;
    }

    public void setServiceTables(TreeSet<ServiceTable> serviceTables) {
        this.serviceTables = serviceTables;
    }
}
