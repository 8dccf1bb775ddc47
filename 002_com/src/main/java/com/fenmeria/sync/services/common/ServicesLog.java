package com.fenmeria.sync.services.common;

import com.fenmeria.sync.log.LogPackages;
import com.fenmeria.sync.log.LogService;

/**
 * Every message goes out under the "services" category, with the caller's simple class name as the
 * source tag.
 */
public class ServicesLog {
    public static void logError(String classSimpleName, String message) {
        LogService.getInstance().error(LogPackages.Services, classSimpleName, message);
    }

    public static void logInfo(String classSimpleName, String message) {
        LogService.getInstance().info(LogPackages.Services, classSimpleName, message);
    }
}
