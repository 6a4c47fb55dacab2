// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.impl.operational;

/**
 * The application's settings, read from Java system properties.
 */
public final class ApplicationConfiguration {
    private ApplicationConfiguration() {
    }

    public static String getProperty(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }
}
