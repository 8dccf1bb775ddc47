package com.fenmeria.sync.business.install.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

/**
 * Represents the update db success event.
 */
public class UpdateDbSuccesEvent extends SuccessEvent {
    /**
     * InstallManager.updateDb posts this on success, with no message text.
     */
    public UpdateDbSuccesEvent() {
        super("");
    }
}
