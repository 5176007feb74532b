/*
 * Wraps a Verifier that holds errors in a framework exception. The constructor turns the
 * verifier's error type names into the exception's detail text, checks that the verifier really
 * has errors, and keeps the verifier so that toString can hand off to it.
 */
package com.amazon.android.license;

import com.amazon.android.framework.exception.KiwiException;
import com.amazon.android.util.Assert;
import com.amazon.android.verification.VerificationError;
import com.amazon.android.verification.Verifier;
import java.util.Iterator;

public class LicenseVerificationException extends KiwiException {
    private static final long serialVersionUID = 1;
    public final Verifier verifier;

    public LicenseVerificationException(Verifier inVerifier) {
        // Java requires the super call to come first, so the names are joined before the
        // has-errors check below runs.
        super("LICENSE_VERIFICATION_FAILURE", "VERIFICATION_ERRORS", joinErrorNames(inVerifier));
        Assert.check(inVerifier.hasErrors(), "Created a verification exception with a Verifier that has no errors");
        this.verifier = inVerifier;
    }

    // Comma-separated names of all errors collected by the verifier.
    private static String joinErrorNames(Verifier inVerifier) {
        StringBuilder errorNames = new StringBuilder();
        Iterator errors = inVerifier.iterator();
        while (errors.hasNext()) {
            VerificationError error = (VerificationError) errors.next();
            // A comma goes before every name except the first, so errors of types A and B give
            // "A,B".
            if (errorNames.length() != 0) {
                errorNames.append(",");
            }
            errorNames.append(error.type.getName());
        }
        return errorNames.toString();
    }

    @Override
    public String toString() {
        return this.verifier.toString();
    }
}
