/*
 * Install failure whose message is passed unchanged to the parent failure event.
 */
package com.fenmeria.sync.business.install.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

/**
 * Represents the install failure event.
 */
public class InstallFailureEvent extends FailureEvent {
    public InstallFailureEvent(String message) {
        super(message);
    }
}
