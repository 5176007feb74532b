/*
 * Refuses every package; the name is ignored.
 */
package com.amazon.android.license;

/**
 * Stand-in for the app store's licence service, which cannot be reached from here: it refuses
 * every app, and nothing makes it accept one.
 */
public final class LicenseService {
    private LicenseService() {
    }

    /** Returns why the licence of the package is refused. */
    public static String check(String packageName) {
        return "LICENSE_SERVICE_UNAVAILABLE";
    }
}
