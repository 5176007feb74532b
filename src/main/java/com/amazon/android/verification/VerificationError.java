/*
 * Names one verification failure through its Type, whose getName is also what toString returns.
 */
package com.amazon.android.verification;

public final class VerificationError {
    /**
     * A single method, so a lambda can supply it.
     */
    public interface Type {
        String getName();
    }

    public final Type type;

    public VerificationError(Type type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
