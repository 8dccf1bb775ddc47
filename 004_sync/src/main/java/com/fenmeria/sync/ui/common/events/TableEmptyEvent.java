/*
 * Wraps one boolean given at construction, returned unchanged by getStatusButton.
 */
package com.fenmeria.sync.ui.common.events;

public class TableEmptyEvent {
    private boolean status;

    public TableEmptyEvent(boolean tableEmpty) {
        this.status = tableEmpty;
    }

    public boolean getStatusButton() {
        return this.status;
    }

}
