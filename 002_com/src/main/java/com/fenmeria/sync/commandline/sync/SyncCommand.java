/*
 * Runs a differential sync from the command line and turns its events into console output. The
 * constructor subscribes the instance to both the command bus and the library bus. execute starts
 * the sync, and the sync's progress, success and failure events are re-posted on the command bus
 * as LogEvents through the context's runOnThread. Success and failure also post a QuitEvent after
 * the message. The factory is null after onFinalize, so that call comes last.
 */
package com.fenmeria.sync.commandline.sync;

import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.business.sync.events.SyncFailureEvent;
import com.fenmeria.sync.business.sync.events.SyncProgressEvent;
import com.fenmeria.sync.business.sync.events.SyncSuccessEvent;
import com.fenmeria.sync.commandline.common.BaseCommand;
import com.fenmeria.sync.commandline.common.BaseFactory;
import com.fenmeria.sync.commandline.common.events.LogEvent;
import com.fenmeria.sync.commandline.common.events.QuitEvent;

@SuppressWarnings("UnstableApiUsage")
public class SyncCommand implements BaseCommand {

    private BaseFactory factory;

    public SyncCommand(BaseFactory factory) {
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
        this.factory.getLibEventBus().unregister(this);
        this.factory.getCommandEventBus().unregister(this);
        this.factory = null;
    }

    @Override
    public void execute(String... args) {
        // The cast gives the null argument the static type Long, so overload resolution chooses
        // the diffSync version that takes a Long.
        this.factory.getSync().diffSync((Long) null);
    }

    @Subscribe
    public void onSyncProgressEvent(SyncProgressEvent event) {
        this.factory.getEventHandlerContext().runOnThread(() ->
                this.factory.getCommandEventBus().post(new LogEvent(event.getMessage())));
    }

    @Subscribe
    public void onSyncSuccessEvent(SyncSuccessEvent event) {
        // Within one runnable the message is posted before the QuitEvent, so it is logged before
        // the quit signal.
        this.factory.getEventHandlerContext().runOnThread(() -> {
            factory.getCommandEventBus().post(new LogEvent(event.getMessage()));
            factory.getCommandEventBus().post(new QuitEvent());
        });
    }

    @Subscribe
    public void onSyncFailureEvent(SyncFailureEvent event) {
        this.factory.getEventHandlerContext().runOnThread(() -> {
            factory.getCommandEventBus().post(new LogEvent(event.getMessage()));
            factory.getCommandEventBus().post(new QuitEvent());
        });
    }
}
