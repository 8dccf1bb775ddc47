/*
 * Success event for loading nodes that also carries a mutable flag telling subscribers whether to
 * clear the current selection. The constructor sets that flag through the setter.
 */
package com.fenmeria.sync.business.nodes.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

public class LoadNodesSuccessEvent extends SuccessEvent {

    protected boolean clearSelection = false;

    public LoadNodesSuccessEvent(String message, boolean clearSelection) {
        super(message);
        setClearSelection(clearSelection);
    }

    public boolean isClearSelection() {
        return clearSelection;
    }

    public void setClearSelection(boolean clearSelection) {
        this.clearSelection = clearSelection;
    }
}
