/*
 * Install success event that carries an empty message and no other data.
 */
package com.fenmeria.sync.business.install.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

/**
 * Represents the install success event.
 */
public class InstallSuccessEvent extends SuccessEvent {
    public InstallSuccessEvent() {
        super("");
    }
}
