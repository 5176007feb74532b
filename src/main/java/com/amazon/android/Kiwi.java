/*
 * Runs a licence check when an activity is created and turns a recorded failure into a dialog that
 * closes the activity. onCreate asks LicenseService about the package, gathers any refusal in a
 * Verifier and stores a LicenseVerificationException under LICENSE_FAILURE in the static store
 * shared by every activity. onResume then requests the dialog, and onCreateDialog builds it from
 * that stored exception's message, so onCreate must run before onResume for anything to show. The
 * other lifecycle hooks do nothing.
 */
package com.amazon.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.amazon.android.framework.resource.ResourceManager;
import com.amazon.android.license.LicenseService;
import com.amazon.android.license.LicenseVerificationException;
import com.amazon.android.store.ResourceBackedStore;
import com.amazon.android.verification.VerificationError;
import com.amazon.android.verification.Verifier;

/**
 * The app store's hooks into each activity: checks the app's licence and shows its failure.
 */
public final class Kiwi {
    /**
     * The id that onResume passes to showDialog and that onCreateDialog answers to; any other id
     * gets null, so the activity's own dialogs are left to it.
     */
    static final int LICENSE_DIALOG_ID = 0x4B495749;
    static final String LICENSE_FAILURE = "LICENSE_FAILURE";
    /**
     * Static, so one manager and one store serve every activity in the process.
     */
    static final ResourceManager resources = new ResourceManager();
    static final ResourceBackedStore store = new ResourceBackedStore();

    static {
        // Fills the store's @Resource fields, if any, with objects registered by type; the manager
        // has registered at least itself in its constructor.
        resources.populate(store);
    }

    private Kiwi() {
    }

    public static void onCreate(Activity activity, boolean checkLicense) {
        // With checking off this call stores nothing, though a failure stored earlier by another
        // activity still makes onResume show the dialog.
        if (!checkLicense) {
            return;
        }
        Verifier verifier = new Verifier();
        // Any non-null answer counts as a refusal, and its text becomes the error's name.
        final String refusal = LicenseService.check(activity.getPackageName());
        if (refusal != null) {
            // The lambda implements VerificationError.Type, whose getName returns the refusal
            // text.
            verifier.fail(new VerificationError(() -> refusal));
        }
        if (verifier.hasErrors()) {
            // Once stored, the failure stays for the process: no method here removes it, so every
            // later onResume shows the dialog again.
            store.put(LICENSE_FAILURE, new LicenseVerificationException(verifier));
        }
    }

    public static Dialog onCreateDialog(final Activity activity, int id) {
        if (id != LICENSE_DIALOG_ID || !store.contains(LICENSE_FAILURE)) {
            return null;
        }
        // Not cancelable, so Back does not dismiss it; Close is the only way out, and it finishes
        // the activity.
        return new AlertDialog.Builder(activity)
                .setTitle("Licence")
                .setMessage("The licence of this app could not be verified: "
                        + ((Exception) store.get(LICENSE_FAILURE)).getMessage())
                .setCancelable(false)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .create();
    }

    /** Kiwi starts no activity for a result of its own, so every result is left to the activity. */
    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static void onResume(Activity activity) {
        // The activity's onCreateDialog must pass this id on to Kiwi.onCreateDialog, or no dialog
        // is built.
        if (store.contains(LICENSE_FAILURE)) {
            activity.showDialog(LICENSE_DIALOG_ID);
        }
    }

    public static void onStart(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
