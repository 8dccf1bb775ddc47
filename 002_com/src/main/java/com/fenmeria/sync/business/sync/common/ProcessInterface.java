/*
 * Declares a process run with no target, with one id or with a list of node ids, each form
 * reporting through a required progress caller.
 */
package com.fenmeria.sync.business.sync.common;

import java.util.ArrayList;

import javax.validation.constraints.NotNull;

public interface ProcessInterface {
    void execute(@NotNull ProgressCallerInterface progress);
    void execute(Long id, @NotNull ProgressCallerInterface progress);
    void execute(ArrayList<Long> nodeIds, @NotNull ProgressCallerInterface progress);
}
