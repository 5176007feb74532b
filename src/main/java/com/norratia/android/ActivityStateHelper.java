/*
 * Holds one process-wide int that setActivityState writes and that code in the package may read
 * directly.
 */
package com.norratia.android;

/**
 * Keeps the state of the hub: 1 once NorratiaActivity is set up.
 */
public final class ActivityStateHelper {
    static int activityState;

    private ActivityStateHelper() {
    }

    public static void setActivityState(int state) {
        activityState = state;
    }
}
