package com.fenmeria.sync.business.salesmerge;

import java.util.ArrayList;

/**
 * interface for sales merge
 */
public interface SalesMergeInterface {

    /**
     * runs merging of data
     *
     * @param fullSync start full sync after merge process
     * @param nodeId   nodes to merge; the first one is used for the full sync
     */
    void merge(final boolean fullSync, ArrayList<Long> nodeId);

}
