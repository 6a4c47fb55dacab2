// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.util;

import com.hp.asi.core.api.common.Severity;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes through java.util.logging, to the logger "com.hp.asi".
 */
public final class LoggingHelper {
    private static final Logger LOGGER = Logger.getLogger("com.hp.asi");

    private LoggingHelper() {
    }

    public static void log(Severity severity, String title, String message, String detail) {
        LOGGER.log(level(severity), title + ": " + message + (detail == null || detail.isEmpty() ? "" : " (" + detail + ")"));
    }

    public static void logException(Severity severity, String title, String message, Throwable thrown) {
        LOGGER.log(level(severity), title + ": " + message, thrown);
    }

    public static void logException(String title, Throwable thrown) {
        LOGGER.log(Level.SEVERE, title, thrown);
    }

    private static Level level(Severity severity) {
        switch (severity) {
        case ERROR:
            return Level.SEVERE;
        case INFORMATION:
            return Level.INFO;
        default:
            return Level.FINE;
        }
    }
}
