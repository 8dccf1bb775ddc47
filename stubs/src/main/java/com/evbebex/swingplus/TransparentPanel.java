/*
 * Stand-in for the maker's shared library com.evbebex (not available): the transparent padded
 * panel of the search screens, which is 001's SearchPanelBase.
 */
package com.evbebex.swingplus;

import gui.crud.common.SearchPanelBase;

/**
 * Transparent panel with a 20-pixel margin; callers fill getInnerPane().
 */
public class TransparentPanel extends SearchPanelBase {
}
