/*
 * Supplies three string entries, keyed full, jdk and release, through Java's ListResourceBundle
 * lookup.
 */
package com.sun.tools.javac.resources;

import java.util.ListResourceBundle;

public final class version extends java.util.ListResourceBundle {
    protected final Object[][] getContents() {
        return new Object[][] {
            { "full", "1.8.0-jsr308-2.1.11-b00" },
            { "jdk", "1.8.0" },
            { "release", "1.8.0-jsr308-2.1.11" }
        };
    }
}
