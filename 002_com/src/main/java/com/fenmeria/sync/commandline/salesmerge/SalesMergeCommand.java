/*
 * Runs a sales merge from the command line and reports its outcome as log output. The constructor
 * subscribes the instance to both the command bus and the library bus. execute starts the merge,
 * and the merge's progress, success and failure events come back on the library bus. Each one is
 * re-posted on the command bus as a LogEvent through the context's runOnThread, not posted
 * straight from the handler. Success and failure also post a QuitEvent. The expected order is
 * construct, execute, then onFinalize, because the factory is null after onFinalize.
 */
package com.fenmeria.sync.commandline.salesmerge;

import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.business.salesmerge.events.SalesMergeFailureEvent;
import com.fenmeria.sync.business.salesmerge.events.SalesMergeProgressEvent;
import com.fenmeria.sync.business.salesmerge.events.SalesMergeSuccessEvent;
import com.fenmeria.sync.commandline.common.BaseCommand;
import com.fenmeria.sync.commandline.common.BaseFactory;
import com.fenmeria.sync.commandline.common.events.LogEvent;
import com.fenmeria.sync.commandline.common.events.QuitEvent;

@SuppressWarnings("UnstableApiUsage")
public class SalesMergeCommand implements BaseCommand {

    private BaseFactory factory;

    public SalesMergeCommand(BaseFactory factory) {
        this.factory = factory;
        this.factory.getCommandEventBus().register(this);
        this.factory.getLibEventBus().register(this);
    }

    @Override
    public void onInitialize() {
        //NO-OP
    }

    @Override
    public void onFinalize() {
        // Unregister from both buses before the factory is cleared, because the factory is the
        // only way back to the buses.
        this.factory.getLibEventBus().unregister(this);
        this.factory.getCommandEventBus().unregister(this);
        this.factory = null;
    }

    @Override
    public void execute(String... args) {
        // Starts the merge with false and no second argument; the outcome arrives only through the
        // subscribed events.
        this.factory.getSalesMerge().merge(false, null);
    }


    @Subscribe
    public void onSalesMergeProgressEvent(SalesMergeProgressEvent event) {
        this.factory.getEventHandlerContext().runOnThread(() ->
                this.factory.getCommandEventBus().post(new LogEvent(event.getMessage())));
    }

    @Subscribe
    public void onSalesMergeSuccessEvent(SalesMergeSuccessEvent event) {
        // Within one runnable the LogEvent is posted before the QuitEvent, so the final message
        // goes out before the quit signal.
        this.factory.getEventHandlerContext().runOnThread(() -> {
            this.factory.getCommandEventBus().post(new LogEvent(event.getMessage()));
            this.factory.getCommandEventBus().post(new QuitEvent());
        });
    }

    @Subscribe
    public void onSalesMergeFailureEvent(SalesMergeFailureEvent event) {
        this.factory.getEventHandlerContext().runOnThread(() -> {
            this.factory.getCommandEventBus().post(new LogEvent(event.getMessage()));
            this.factory.getCommandEventBus().post(new QuitEvent());
        });
    }
}
