/*
 * Carries a framework failure with all its detail in the message: type "Missing", key "name" and
 * value "x" give "Missing: name=x".
 */
package com.amazon.android.framework.exception;

/**
 * A failure of the framework: its type and one context key and value, all in the message.
 */
public class KiwiException extends Exception {
    private static final long serialVersionUID = 1;

    public KiwiException(String type, String contextKey, String contextValue) {
        super(type + ": " + contextKey + "=" + contextValue);
    }
}
