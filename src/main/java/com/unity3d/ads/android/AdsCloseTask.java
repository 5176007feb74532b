package com.unity3d.ads.android;

import org.json.JSONObject;

final class AdsCloseTask implements Runnable {
   public final void run() {
      // The whole close runs only while i_3 is false.
      if(!UnityAds.i_3) {
         UnityAds.access$3200();
         JSONObject closeData = new JSONObject();

         try {
            closeData.put("action", "close");
         } catch (Exception e) {
            // If building the close data fails, everything after access$3200 is skipped.
            return;
         }

         if(UnityAds.mainview != null && UnityAds.mainview.webview != null) {
            UnityAds.mainview.webview.setWebViewCurrentView("none", closeData);
         }

         if(UnityAds.mainview != null) {
            UnityAds.mainview.closeAds(closeData);
            // Cleared after closing, so a repeated close skips both view steps.
            UnityAds.mainview = null;
         }

         UnityAds.access$3300();
         // q is notified only when set.
         if(UnityAds.q != null) {
            UnityAds.q.onHide();
         }

         UnityAds.access$3400();
      }

   }
}
