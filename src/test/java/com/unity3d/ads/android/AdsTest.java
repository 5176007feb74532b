/*
 * Checks the ad SDK's init and hide against the stubbed UnityAds state. Robolectric runs the test
 * on the main thread, so runOnUiThread runs each posted task at once and its effects show on the
 * next line.
 */
package com.unity3d.ads.android;

import android.app.Activity;
import android.provider.Settings;

import com.unity3d.ads.android.data.UnityAdsAdvertisingId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void initReadsTheAdvertisingIdAndIsReadyOnlyWithCampaigns() {
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        UnityAds.init(game);
        assertEquals("device-1", UnityAdsAdvertisingId.advertisingId);
        // No campaigns means not ready; init runs again once one is added.
        assertFalse(UnityAds.ready);
        UnityAds.webdata.campaigns.add("campaign");
        UnityAds.init(game);
        assertTrue(UnityAds.ready);
    }

    @Test
    public void hideClosesTheOpenAdOnceAndNotWhileBlocked() {
        UnityAds.MainView view = new UnityAds.MainView();
        UnityAds.mainview = view;
        // An array, so the lambda can count its calls.
        int[] hides = {0};
        UnityAds.listener = () -> hides[0]++;
        // While blocked, hide changes nothing.
        UnityAds.closeBlocked = true;
        UnityAds.hide(game);
        assertSame(view, UnityAds.mainview);
        assertEquals(0, hides[0]);

        UnityAds.closeBlocked = false;
        UnityAds.hide(game);
        assertEquals("none", view.webview.currentView);
        assertEquals("{\"action\":\"close\"}", view.webview.currentData.toString());
        assertTrue(view.closed);
        assertNull(UnityAds.mainview);
        assertEquals(1, hides[0]);
        assertFalse(UnityAds.closing);

        // With mainview already cleared, another hide leaves the old view untouched.
        view.webview.currentView = null;
        UnityAds.hide(game);
        assertNull(view.webview.currentView);
    }
}
