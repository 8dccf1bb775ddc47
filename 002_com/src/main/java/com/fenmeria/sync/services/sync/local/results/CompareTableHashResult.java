/*
 * Carries the outcome of a per-table hash comparison: the result code inherited from BaseResult,
 * the table it concerns and whether its hashes matched. The constructor routes both values through
 * the setters, so either can be replaced later by the same path.
 */
package com.fenmeria.sync.services.sync.local.results;

import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.results.BaseResult;

public class CompareTableHashResult extends BaseResult {

    protected ServiceTable table;
    protected boolean equalHash;

    public CompareTableHashResult(int resultCode, ServiceTable table, boolean equalHash) {
        super(resultCode);

        this.setTable(table);
        this.setEqualHash(equalHash);
    }

    public ServiceTable getTable() {
        return this.table;
    }

    public void setTable(ServiceTable table) {
        this.table = table;
    }

    public boolean isEqualHash() {
        return this.equalHash;
    }

    public void setEqualHash(boolean equalHash) {
        this.equalHash = equalHash;
    }
}
