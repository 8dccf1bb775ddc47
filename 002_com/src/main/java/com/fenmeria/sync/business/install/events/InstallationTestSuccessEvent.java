package com.fenmeria.sync.business.install.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

/**
 * Represents the installation test success event.
 */
public class InstallationTestSuccessEvent extends SuccessEvent {
    /**
     * This event carries no message text; its class alone signals success.
     */
    public InstallationTestSuccessEvent() {
        super("");
    }
}
