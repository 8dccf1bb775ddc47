/*
 * Stand-in for the maker's shared library com.evbebex (not available): what the screen supports.
 */
package com.evbebex.util;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

/**
 * Facts about the machine's display.
 */
public class SystemInfo {

    /**
     * @return true when the default screen can show windows with uniform translucency
     */
    public static boolean isUniformTranslucencySupported() {
        if (GraphicsEnvironment.isHeadless()) {
            return false;
        }
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                .isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT);
    }
}
