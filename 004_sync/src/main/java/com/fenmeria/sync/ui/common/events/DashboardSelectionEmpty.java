/*
 * Event with one boolean flag; ControlPresenter disables the merge-sales button when it receives
 * one.
 */
package com.fenmeria.sync.ui.common.events;

public class DashboardSelectionEmpty {
    private boolean button;

    public DashboardSelectionEmpty(boolean buttonSales) {
        this.button = buttonSales;
    }

    public boolean getStatusButton() {
        return this.button;
    }
}
