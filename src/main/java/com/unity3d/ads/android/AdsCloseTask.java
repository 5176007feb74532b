package com.unity3d.ads.android;

import org.json.JSONObject;

final class AdsCloseTask implements Runnable {
   public final void run() {
      // The whole close runs only while closeBlocked is false.
      if(!UnityAds.closeBlocked) {
         UnityAds.beginClose();
         JSONObject closeData = new JSONObject();

         try {
            closeData.put("action", "close");
         } catch (Exception e) {
            // If building the close data fails, everything after beginClose is skipped.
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

         UnityAds.markHidden();
         // The listener is notified only when set.
         if(UnityAds.listener != null) {
            UnityAds.listener.onHide();
         }

         UnityAds.endClose();
      }

   }
}
