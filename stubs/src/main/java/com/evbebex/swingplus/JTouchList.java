/*
 * Stand-in for the maker's shared library com.evbebex (not available): the list of the touch
 * screens, a plain JList (touch scrolling comes from the scroll pane that holds it).
 */
package com.evbebex.swingplus;

import javax.swing.JList;

/**
 * List for touch screens.
 *
 * @param <E> type of the elements
 */
public class JTouchList<E> extends JList<E> {
}
