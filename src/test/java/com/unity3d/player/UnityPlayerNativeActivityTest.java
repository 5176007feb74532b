/*
 * Checks the game activity against the UnityPlayer stub, whose public fields record what the
 * activity passed on. On launch the player becomes the content view's first child, two toasts are
 * shown, and the status bar is hidden unless the activity's manifest meta-data sets
 * hide_status_bar to false. Key, touch and mouse hover events must be consumed and forwarded to
 * the player. Pause, resume, configuration changes, window focus and destroy must also reach it.
 */
package com.unity3d.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {
    private static ActivityController<UnityPlayerNativeActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(UnityPlayerNativeActivity.class, launcher).setup();
    }

    private static boolean statusBarHidden(UnityPlayerNativeActivity activity) {
        return (activity.getWindow().getAttributes().flags & 1024) != 0;
    }

    @Test
    public void launchShowsThePlayerAndTwoToastsWithoutStatusBar() {
        UnityPlayerNativeActivity activity = launch().get();
        assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(statusBarHidden(activity));
    }

    @Test
    public void statusBarShowsWhenThePlayerSettingsSayFalse() {
        // Registers the activity with meta-data hide_status_bar false; UnityPlayer.getSettings
        // reads this meta-data through the package manager.
        ActivityInfo info = new ActivityInfo();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        info.name = UnityPlayerNativeActivity.class.getName();
        info.metaData = new Bundle();
        info.metaData.putBoolean("hide_status_bar", false);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        assertFalse(statusBarHidden(launch().get()));
    }

    @Test
    public void inputAndLifecycleReachThePlayer() {
        ActivityController<UnityPlayerNativeActivity> controller = launch();
        UnityPlayerNativeActivity activity = controller.get();
        UnityPlayer player = activity.mUnityPlayer;
        // Each of the three key actions must be consumed and reach the player unchanged.
        for (int action : new int[] {2, KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_A);
            assertTrue(activity.dispatchKeyEvent(key));
            assertSame(key, player.lastEvent);
        }
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        assertTrue(activity.dispatchTouchEvent(touch));
        assertSame(touch, player.lastEvent);
        MotionEvent hover = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 5, 5, 0);
        // Hover is sent as a mouse event through the generic motion path.
        hover.setSource(InputDevice.SOURCE_MOUSE);
        assertTrue(activity.dispatchGenericMotionEvent(hover));
        assertSame(hover, player.lastEvent);

        controller.pause();
        assertTrue(player.paused);
        controller.resume();
        assertFalse(player.paused);
        Configuration configuration = new Configuration();
        // The same Configuration object is handed on, not a copy.
        activity.onConfigurationChanged(configuration);
        assertSame(configuration, player.configuration);
        controller.windowFocusChanged(true);
        assertTrue(player.focused);
        // Destroying the activity quits the player.
        controller.pause().stop().destroy();
        assertTrue(player.quit);
    }
}
