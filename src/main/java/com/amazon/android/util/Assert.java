/*
 * Turns a false condition into an IllegalStateException that carries the given message.
 */
package com.amazon.android.util;

public final class Assert {
    private Assert() {
    }

    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
