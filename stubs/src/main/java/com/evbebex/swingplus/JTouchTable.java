/*
 * Stand-in for the maker's shared library com.evbebex (not available): the table of the touch
 * screens, a plain JTable (touch scrolling comes from the scroll pane that holds it).
 */
package com.evbebex.swingplus;

import javax.swing.JTable;

/**
 * Table for touch screens.
 */
public class JTouchTable extends JTable {
}
