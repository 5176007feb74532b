/*
 * Collects errors in the order fail is called; hasErrors becomes true with the first one, and the
 * iterator walks them in that order.
 */
package com.amazon.android.verification;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects the errors found while verifying.
 */
public final class Verifier {
    private final List<VerificationError> errors = new ArrayList<VerificationError>();

    public void fail(VerificationError error) {
        errors.add(error);
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public Iterator<VerificationError> iterator() {
        return errors.iterator();
    }

    @Override
    public String toString() {
        // Prints "Verifier" followed by the list, so one error named "x" gives "Verifier[x]".
        return "Verifier" + errors;
    }
}
