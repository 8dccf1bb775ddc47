package com.fenmeria.sync.business.salesmerge.common;

import java.util.ArrayList;

import javax.validation.constraints.NotNull;

/**
 * interface for merge process
 */
public interface ProcessInterface {

    /**
     * executes merging of data
     *
     * @param callback process data callback
     */
    void execute(@NotNull final ProgressCallerInterface callback);

    /**
     * Variant used by SalesMergeManager, which passes on the node ids it was given.
     */
    void execute(final ArrayList<Long> nodeId, @NotNull final ProgressCallerInterface callback);

}
