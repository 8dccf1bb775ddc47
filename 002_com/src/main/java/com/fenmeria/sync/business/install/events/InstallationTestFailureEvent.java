package com.fenmeria.sync.business.install.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

/**
 * Represents the installation test failure event.
 */
public class InstallationTestFailureEvent extends FailureEvent {
    /**
     * Posted for every test failure code except -1001, with localized text.
     */
    public InstallationTestFailureEvent(String message) {
        super(message);
    }
}
