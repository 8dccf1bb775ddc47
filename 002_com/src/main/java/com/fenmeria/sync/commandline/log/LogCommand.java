/*
 * Prints log messages to the console by listening for them on an event bus. The constructor
 * registers the instance on the given bus, so each LogEvent posted there reaches onLogEvent, which
 * passes its message to a LogEcho. onFinalize unregisters the instance and drops the echo, so no
 * later message is printed.
 */
package com.fenmeria.sync.commandline.log;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.commandline.common.BaseCommand;
import com.fenmeria.sync.commandline.common.BaseEcho;
import com.fenmeria.sync.commandline.common.events.LogEvent;
import com.fenmeria.sync.common.EventHandlerContext;

import java.util.ResourceBundle;

@SuppressWarnings("UnstableApiUsage")
public class LogCommand implements BaseCommand{

    private BaseEcho logEcho = new LogEcho();
    private EventBus eventBus;
    private final EventHandlerContext eventHandlerContext;
    private ResourceBundle resourceBundle;

    public LogCommand(EventBus eventBus, ResourceBundle resourceBundle, EventHandlerContext eventHandlerContext) {
        this.resourceBundle = resourceBundle;
        this.eventBus = eventBus;
        this.eventBus.register(this);
        this.eventHandlerContext = eventHandlerContext;
    }

    @Override
    public void onInitialize() {
        //NO-OP
    }

    @Override
    public void onFinalize() {
        this.eventBus.unregister(this);
        this.logEcho = null;
    }

    @Override
    public void execute(String... args) {
        //NO-OP
    }

    @Subscribe
    public void onLogEvent(LogEvent event) {
        // The field is read once into a local, so the null check and the echo call use the same
        // value even if onFinalize clears the field in between.
        BaseEcho echo = logEcho;
        if (echo != null) {
            echo.echo(event.getMessage());
        }
    }
}
