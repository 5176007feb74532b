/*
 * init and hide only post AdsInitTask or AdsCloseTask to the UI thread; these static fields are
 * all the state they share.
 */
package com.unity3d.ads.android;

import android.app.Activity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK, whose ad service is not rebuilt here: it keeps the state that
 * AdsInitTask and AdsCloseTask step through, where a run can read it.
 */
public final class UnityAds {
    /** Set while the ads may not be closed. */
    public static boolean closeBlocked;
    public static MainView mainview;
    public static Listener listener;
    public static final WebData webdata = new WebData();
    public static boolean ready, shown, closing;

    private UnityAds() {
    }

    /** The game's call: initialises the ads for the activity. */
    public static void init(Activity activity) {
        activity.runOnUiThread(new AdsInitTask(activity));
    }

    /** The game's call: hides the open ad. */
    public static void hide(Activity activity) {
        activity.runOnUiThread(new AdsCloseTask());
    }

    static void markReady() {
        ready = true;
    }

    static void beginClose() {
        closing = true;
    }

    static void markHidden() {
        shown = false;
    }

    static void endClose() {
        closing = false;
    }

    public interface Listener {
        void onHide();
    }

    /** The ad server's campaigns, as a run gives them. */
    public static final class WebData {
        public final List<String> campaigns = new ArrayList<String>();

        public boolean initCampaigns() {
            return !campaigns.isEmpty();
        }
    }

    /** The open ad's view. */
    public static final class MainView {
        public final WebView webview = new WebView();
        public boolean closed;

        /**
         * Ignores data and only sets closed.
         */
        public void closeAds(JSONObject data) {
            closed = true;
        }
    }

    public static final class WebView {
        public String currentView;
        public JSONObject currentData;

        public void setWebViewCurrentView(String view, JSONObject data) {
            currentView = view;
            currentData = data;
        }
    }
}
