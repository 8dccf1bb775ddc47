/*
 * Stand-in for the maker's shared library com.evbebex (not available): the answer a modal dialog
 * closes with.
 */
package com.evbebex.swingplus;

/**
 * Result of a modal dialog.
 */
public enum ModalResult {
    OK, CANCEL, YES, NO
}
