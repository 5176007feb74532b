/*
 * Holds one static id, set by init.
 */
package com.unity3d.ads.android.data;

import android.app.Activity;
import android.provider.Settings;

/**
 * Stand-in for the ad SDK's advertising id reader: the device's ANDROID_ID stands for the id.
 */
public final class UnityAdsAdvertisingId {
    public static String advertisingId;

    private UnityAdsAdvertisingId() {
    }

    public static void init(Activity activity) {
        advertisingId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
