package com.fenmeria.sync.business.install.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

/**
 * Represents the master installation test failure event.
 */
public class InstallationTestMasterFailureEvent extends FailureEvent {
    /**
     * InstallManager.testInstall posts this only for failure code -1001.
     */
    public InstallationTestMasterFailureEvent(String message) {
        super(message);
    }
}
