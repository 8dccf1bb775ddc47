package com.fenmeria.sync.commandline.common.events;

/**
 * A line for the command line's output.
 */
public class LogEvent {
    protected String message;

    public LogEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
