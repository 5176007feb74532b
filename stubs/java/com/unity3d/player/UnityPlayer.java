/*
 * Records each call in public fields and runs no game; getSettings gives an empty Bundle when the
 * activity is not found or has no meta-data.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.InputEvent;
import android.widget.TextView;

/**
 * Stand-in for the game engine's player, which is not rebuilt here: a placeholder view that keeps
 * what the activity last told it.
 */
public class UnityPlayer extends TextView {
    private final Activity activity;
    public boolean paused, quit, focused;
    public InputEvent lastEvent;
    public Configuration configuration;

    public UnityPlayer(Activity activity) {
        super(activity);
        this.activity = activity;
        setText("Game");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF2E7D32);
        setFocusable(true);
    }

    /** The player's settings: the meta-data of the activity in the manifest. */
    public Bundle getSettings() {
        try {
            Bundle metaData = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public void quit() {
        quit = true;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Takes every key and motion event. */
    public boolean injectEvent(InputEvent event) {
        lastEvent = event;
        return true;
    }

    public void configurationChanged(Configuration configuration) {
        this.configuration = configuration;
    }

    public void windowFocusChanged(boolean hasFocus) {
        focused = hasFocus;
    }
}
