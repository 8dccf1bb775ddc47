/*
 * Runs a given Runnable on whatever thread the implementation chooses.
 */
package com.fenmeria.sync.common;

public interface EventHandlerContext {

    void runOnThread(Runnable runnable);
}
