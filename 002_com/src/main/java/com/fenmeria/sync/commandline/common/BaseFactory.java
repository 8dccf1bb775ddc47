/*
 * Supplies a command with what it needs: one event bus for command-line events, another for
 * library events, a context for running work on a thread, and the sync and sales-merge services.
 */
package com.fenmeria.sync.commandline.common;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.salesmerge.SalesMergeInterface;
import com.fenmeria.sync.business.sync.SyncInterface;
import com.fenmeria.sync.common.EventHandlerContext;

public interface BaseFactory {

    public EventBus getCommandEventBus();

    public EventBus getLibEventBus();

    public EventHandlerContext getEventHandlerContext();

    public SyncInterface getSync();

    public SalesMergeInterface getSalesMerge();
}
