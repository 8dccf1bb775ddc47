/*
 * Declares what a view exposes: an event handler context, plus separate event buses and resource
 * bundles for the UI and for the library.
 */
package com.fenmeria.sync.ui.common;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.common.EventHandlerContext;

import java.util.ResourceBundle;

public interface BaseView {
    EventHandlerContext getEventHandlerContext();

    public EventBus getUIEventBus();
    public ResourceBundle getUIResourceBundle();
    public EventBus getLibEventBus();
    public ResourceBundle getLibResourceBundle();
}
