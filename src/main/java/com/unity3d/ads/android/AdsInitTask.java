/*
 * Initializes the advertising id for the given activity, then loads campaigns, and marks ads ready
 * only if that load succeeds.
 */
package com.unity3d.ads.android;

import android.app.Activity;

import com.unity3d.ads.android.data.UnityAdsAdvertisingId;

final class AdsInitTask implements Runnable {
   final Activity activity;

   AdsInitTask(Activity activity) {
      this.activity = activity;
   }

   public final void run() {
      UnityAdsAdvertisingId.init(this.activity);
      if(UnityAds.webdata.initCampaigns()) {
         UnityAds.markReady();
      }

   }
}
