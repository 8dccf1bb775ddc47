/*
 * A SuccessEvent carrying the LogLevel values to offer along with its message.
 */
package com.fenmeria.sync.business.log.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;
import com.fenmeria.sync.log.LogLevel;

import java.util.List;

/**
 * Carries the log levels the user can choose from.
 */
public class GetLogLevelsSuccessEvent extends SuccessEvent {
    protected List<LogLevel> logLevels;

    public GetLogLevelsSuccessEvent(String message, List<LogLevel> logLevels) {
        super(message);
        this.logLevels = logLevels;
    }

    /**
     * Returns the very list the constructor got; nothing here copies or guards it.
     */
    public List<LogLevel> getLogLevels() {
        return logLevels;
    }
}
