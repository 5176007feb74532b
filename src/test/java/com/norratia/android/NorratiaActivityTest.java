/*
 * Drives the hub activity the way a game opens it: a plain landscape activity calls Norratia.show,
 * and the hub is built from the intent that call started. The checks cover the tabs and pages in
 * each mode, the view-appear and view-disappear broadcasts, tab selection colours, the back
 * button, a launch without extras, and recreation from a saved Bundle. PagesTest also uses the
 * helpers open and find; find resolves view ids by name through Norratia rather than through R
 * constants.
 */
package com.norratia.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NorratiaActivityTest {
    /** The game opens the hub through the SDK's start call. */
    static ActivityController<NorratiaActivity> open(int mode) {
        // Landscape is set on the caller so the recreation test can see the hub carry the
        // orientation over.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        game.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Norratia.show(game, mode);
        return Robolectric.buildActivity(NorratiaActivity.class, shadowOf(game).getNextStartedActivity()).setup();
    }

    static View find(Activity activity, String id) {
        return activity.findViewById(Norratia.getResourceIdByName("id", id));
    }

    /**
     * Actions of every broadcast the application has sent, in sending order.
     */
    private static List<String> broadcasts() {
        List<String> actions = new ArrayList<String>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    @Test
    public void opensInEachModeWithItsTabsAndPages() {
        NorratiaActivity hub = open(NorratiaActivity.DEFAULT_MODE).get();
        assertEquals(List.of(Norratia.VIEW_DID_APPEAR), broadcasts());
        // With the check below, shows that creating the hub replaced the static
        // Typeface.SANS_SERIF with the bundled font, which the default sans-serif face does not
        // equal.
        assertNotEquals(Typeface.create("sans-serif", Typeface.NORMAL), Typeface.SANS_SERIF);
        assertEquals(3, hub.getTabBar().size());
        assertEquals(3, ((ViewPager) find(hub, "pager")).getChildCount());
        assertEquals(Typeface.createFromAsset(hub.getAssets(), "proximanova_light.otf"), Typeface.SANS_SERIF);

        // Watch-only mode drops the share tab: two tabs, profile second, and the share button
        // gone.
        hub = open(NorratiaActivity.WATCH_ONLY_MODE).get();
        assertEquals(2, hub.getTabBar().size());
        assertEquals(2, ((ViewPager) find(hub, "pager")).getChildCount());
        assertEquals(Tab.TabType.PROFILE, hub.getTabBar().get(1).getType());
        assertEquals(View.GONE, find(hub, "tab_share").getVisibility());
    }

    @Test
    public void tabClickShowsItsPageAndBackFinishesTheHub() {
        ActivityController<NorratiaActivity> controller = open(NorratiaActivity.DEFAULT_MODE);
        NorratiaActivity hub = controller.get();
        View share = find(hub, "tab_share");
        share.performClick();
        assertEquals(1, ((ViewPager) find(hub, "pager")).getCurrentItem());
        assertEquals(Tab.TabType.SHARE, hub.getTabBar().getSelectedTab().getType());
        // The selected tab's background takes the active colour, while the others stay
        // transparent, colour 0.
        assertEquals(hub.getColor(Norratia.getResourceIdByName("color", "norratiaButtonActive")),
                ((ColorDrawable) share.getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) find(hub, "tab_watch").getBackground()).getColor());

        find(hub, "tabbar_back").performClick();
        assertTrue(hub.isFinishing());
        // The disappear broadcast is sent during teardown and must be the last one.
        controller.pause().stop().destroy();
        assertEquals(Norratia.VIEW_DID_DISAPPEAR, broadcasts().get(broadcasts().size() - 1));
    }

    @Test
    public void launchedWithoutExtrasLogsTheProgressAndFinishes() {
        // With no intent extras, onCreate fails before any progress, so the hub logs progress 0
        // and finishes itself.
        NorratiaActivity hub = Robolectric.buildActivity(NorratiaActivity.class).setup().get();
        assertTrue(hub.isFinishing());
        assertEquals("There was an error in onCreate, progress = 0",
                ShadowLog.getLogsForTag("NorratiaActivity").get(0).msg);
    }

    @Test
    public void recreationKeepsModeOrientationTabAndKeys() {
        // Keys are set before opening and cleared after saving, so the checks below prove that
        // recreation restored them from the Bundle.
        Norratia.initKeyAndSecret("key", "secret", "Island");
        ActivityController<NorratiaActivity> controller = open(NorratiaActivity.WATCH_ONLY_MODE);
        find(controller.get(), "tab_profile").performClick();
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        Norratia.initKeyAndSecret(null, null, null);
        // Cleared so the broadcast check below sees only what the recreated hub sends.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();

        // Built with no intent at all, so every setting must come from the saved Bundle.
        NorratiaActivity hub = Robolectric.buildActivity(NorratiaActivity.class).setup(saved).get();
        assertEquals(2, hub.getTabBar().size());
        // Profile, clicked before saving, is index 1 in watch-only mode.
        assertEquals(1, hub.getTabBar().getSelectedTab().getIndex());
        assertEquals(1, ((ViewPager) find(hub, "pager")).getCurrentItem());
        assertEquals(2, ((ViewPager) find(hub, "pager")).getChildCount());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, hub.getRequestedOrientation());
        assertEquals("key", Norratia.getDeveloperKey());
        assertEquals("secret", Norratia.getDeveloperSecret());
        assertEquals("Island", Norratia.getApplicationName());
        assertEquals(List.of(Norratia.VIEW_DID_APPEAR), broadcasts());
    }
}
