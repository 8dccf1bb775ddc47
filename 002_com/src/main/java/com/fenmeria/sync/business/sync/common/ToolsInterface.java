package com.fenmeria.sync.business.sync.common;

import java.util.ArrayList;

import javax.validation.constraints.NotNull;

/**
 * The three overloads cover no node, one node id, and a list of node ids. Each reports through the
 * given progressCaller.
 */
public interface ToolsInterface {

    /**
     * Execute operation with no specific node
     */
    void execute(
            @NotNull ProgressCallerInterface progressCaller
    );

    /**
     * Execute operation on specific node
     */
    void execute(
            Long serviceNodeId,
            @NotNull ProgressCallerInterface progressCaller
    );

    /**
     * Execute operation on set of nodes
     */
    void execute(
            ArrayList<Long> serviceNodeIds,
            @NotNull ProgressCallerInterface progressCaller
    );
}
