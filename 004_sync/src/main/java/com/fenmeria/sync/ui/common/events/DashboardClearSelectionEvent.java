/*
 * Empty marker class; an instance carries no data beyond its type.
 */
package com.fenmeria.sync.ui.common.events;

public class DashboardClearSelectionEvent { }
