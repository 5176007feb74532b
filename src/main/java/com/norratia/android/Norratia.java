/*
 * Static state shared by the SDK: the developer key, secret and app name set by initKeyAndSecret,
 * plus the application context and requested orientation taken from the game's activity. show or
 * setApplicationContextFrom must run before getResourceIdByName, the notify methods or
 * TypefaceLoader, because all of them read the stored context. Notices go out as broadcasts
 * carrying one of the two action strings. Logger wraps android.util.Log under a fixed tag or one
 * the caller gives.
 */
package com.norratia.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * The SDK's static facade: the game's keys, the application context and the hub's notices.
 */
public final class Norratia {
    public static final String VIEW_DID_APPEAR = "com.norratia.android.VIEW_DID_APPEAR";
    public static final String VIEW_DID_DISAPPEAR = "com.norratia.android.VIEW_DID_DISAPPEAR";
    /**
     * Null until initKeyAndSecret runs; the getters return them as they are.
     */
    private static String developerKey, developerSecret, applicationName;
    /**
     * Package-private so TypefaceLoader can read it; null until setApplicationContextFrom runs.
     */
    static Context applicationContext;
    private static int activityOrientation;

    private Norratia() {
    }

    /** Opens the hub over the game's activity in the given NorratiaActivity mode. */
    public static void show(Activity activity, int mode) {
        setApplicationContextFrom(activity);
        // The context must be stored first, because the broadcast is sent through it.
        notifyViewDidAppear();
        // The mode travels as the intent's "mode" extra.
        activity.startActivity(new Intent(activity, NorratiaActivity.class).putExtra("mode", mode));
    }

    public static void initKeyAndSecret(String key, String secret, String appName) {
        developerKey = key;
        developerSecret = secret;
        applicationName = appName;
    }

    public static String getDeveloperKey() {
        return developerKey;
    }

    public static String getDeveloperSecret() {
        return developerSecret;
    }

    public static String getApplicationName() {
        return applicationName;
    }

    public static void setApplicationContextFrom(Activity activity) {
        // The application context lives as long as the process, so keeping it in a static field
        // holds on to no activity.
        applicationContext = activity.getApplicationContext();
        // getActivityOrientation returns this value from the most recent call.
        activityOrientation = activity.getRequestedOrientation();
    }

    public static int getActivityOrientation() {
        return activityOrientation;
    }

    public static int getResourceIdByName(String type, String name) {
        // Resolves a resource in the app's own package at run time, for example type "id" and name
        // "tab_watch"; the platform returns 0 when no resource matches.
        return applicationContext.getResources().getIdentifier(name, type, applicationContext.getPackageName());
    }

    public static void notifyViewDidAppear() {
        // The intent carries only the action, with no component and no extras.
        applicationContext.sendBroadcast(new Intent(VIEW_DID_APPEAR));
    }

    public static void notifyViewDidDisappear() {
        applicationContext.sendBroadcast(new Intent(VIEW_DID_DISAPPEAR));
    }

    public static final class Logger {
        private static final String TAG = "Norratia";

        private Logger() {
        }

        public static void debug(String message) {
            Log.d(TAG, message);
        }

        /**
         * Uses the caller's tag in place of TAG.
         */
        public static void debug(String tag, String message) {
            Log.d(tag, message);
        }

        public static void error(String tag, String message) {
            Log.e(tag, message);
        }
    }
}
