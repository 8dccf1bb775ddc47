/*
 * Static helpers that send messages to the LogService singleton under the fixed "business"
 * category, tagged with the caller's class name. There is one helper per level: error, warning,
 * debug and info.
 */
package com.fenmeria.sync.business.common;

import com.fenmeria.sync.log.LogService;

public class BusinessLog {
    public static void logError(String classSimpleName, String message) {
        LogService.getInstance().error("business", classSimpleName, message);
    }

    public static void logWarning(String classSimpleName, String message) {
        LogService.getInstance().warning("business", classSimpleName, message);
    }

    public static void logDebug(String classSimpleName, String message) {
        LogService.getInstance().debug("business", classSimpleName, message);
    }

    public static void logInfo(String classSimpleName, String message) {
        LogService.getInstance().info("business", classSimpleName, message);
    }
}
