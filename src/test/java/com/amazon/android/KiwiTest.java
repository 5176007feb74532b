/*
 * Checks the licence gate shared by the app's activities, and the pieces behind it. Each activity
 * type is built by Robolectric from one intent that carries the extras any of them reads. Each
 * must open on a dialog that cannot be cancelled and shows the reason LicenseService.check
 * returns, and it finishes only after its positive button is clicked and the main looper runs.
 * LicenseVerificationException must join a Verifier's errors with commas and reject a Verifier
 * that has none, and Kiwi.store must hold a stored value.
 */
package com.amazon.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.amazon.android.license.LicenseVerificationException;
import com.amazon.android.verification.VerificationError;
import com.amazon.android.verification.Verifier;
import com.norratia.android.Norratia;
import com.norratia.android.NorratiaActivity;
import com.norratia.android.ReplayActivity;
import com.norratia.android.WebActivity;
import com.unity3d.player.UnityPlayerNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KiwiTest {
    @Test
    public void everyActivityEndsWithTheLicenceDialogWhoseButtonFinishesIt() {
        Intent intent = new Intent().putExtra("mode", 0).putExtra("url", "https://example.com/").putExtra("title", "Replay");
        for (Class<? extends Activity> type : java.util.Arrays.asList(UnityPlayerNativeActivity.class,
                NorratiaActivity.class, WebActivity.class, ReplayActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // Done before setup, so the application context is already set when the activity is
            // created; it is replaced for each type in turn.
            Norratia.setApplicationContextFrom(controller.get());
            Activity activity = controller.setup().get();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(type.getName(), dialog.isShowing());
            assertFalse(shadowOf(dialog).isCancelable());
            assertTrue(shadowOf(dialog).getMessage().toString().contains("could not be verified: "
                    + "LICENSE_VERIFICATION_FAILURE: VERIFICATION_ERRORS=LICENSE_SERVICE_UNAVAILABLE"));
            assertFalse(activity.isFinishing());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs any work the click posted before finishing is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void licenceExceptionNamesTheVerifierErrorsAndNeedsOne() {
        Verifier verifier = new Verifier();
        verifier.fail(new VerificationError(() -> "A"));
        verifier.fail(new VerificationError(() -> "B"));
        // Two errors named A and B give a message ending in "=A,B": the names in the order they
        // failed, joined with commas.
        assertTrue(new LicenseVerificationException(verifier).getMessage().endsWith("=A,B"));
        try {
            new LicenseVerificationException(new Verifier());
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Created a verification exception with a Verifier that has no errors", e.getMessage());
        }
    }

    @Test
    public void kiwisPopulatedStoreKeepsValues() {
        // Reads back the same boxed value, and a key that was never put reports absent.
        Kiwi.store.put("key", 7);
        assertTrue(Kiwi.store.contains("key"));
        assertEquals(7, Kiwi.store.get("key"));
        assertFalse(Kiwi.store.contains("other"));
    }
}
