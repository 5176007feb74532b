/*
 * Checks the web page activity, whose CustomWebView is the first child of the container with id
 * 12321 and loads the intent's url. A downward pull from the top shows a bar with id 100 and
 * reloads once when the pull passes 30% of the page height. A shrunken display moves the page up
 * by the height it lost. An outside touch or back releases the web view and finishes the activity,
 * and this still holds after recreation.
 */
package com.norratia.android;

import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private static final String URL = "https://example.com/page";

    private static WebActivity launch() {
        ActivityController<WebActivity> controller =
                Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", URL));
        // Set before setup, so the context is in place while the activity is created.
        Norratia.setApplicationContextFrom(controller.get());
        return controller.setup().get();
    }

    private static CustomWebView page(WebActivity activity) {
        return (CustomWebView) ((ViewGroup) activity.findViewById(12321)).getChildAt(0);
    }

    private static void touch(View view, int action, float y) {
        // Each event is at x 10 and the given y, with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void pullingDownAtTheTopReloadsOncePerGesture() {
        CustomWebView page = page(launch());
        WebView web = page.getWebView();
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // A page 1000 px high gives a 300 px threshold: moving to 150 only shows the bar, 301
        // reloads, 350 does not reload again, and lifting the finger removes the bar.
        float pull = page.getHeight() * 0.3f;
        touch(web, MotionEvent.ACTION_DOWN, 0);
        touch(web, MotionEvent.ACTION_MOVE, pull / 2);
        View bar = page.findViewById(100);
        assertTrue(bar.getLayoutParams().width > 0);
        assertEquals(0, shadowOf(web).getReloadInvocations());
        touch(web, MotionEvent.ACTION_MOVE, pull + 1);
        touch(web, MotionEvent.ACTION_MOVE, pull + 50);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        touch(web, MotionEvent.ACTION_UP, pull + 50);
        assertNull(page.findViewById(100));
    }

    @Test
    public void theViewMovesAboveTheKeyboardAndBack() {
        WebActivity activity = launch();
        CustomWebView page = page(activity);
        Rect visible = new Rect();
        page.getWindowVisibleDisplayFrame(visible);
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // Shrinking the display by 200 px acts as an open keyboard; the page must move by the
        // display's new bottom minus the main view's bottom, for example 800 - 200 - 700 = -100,
        // which is 100 px up.
        display.setHeight(visible.height() - 200);
        page.getViewTreeObserver().dispatchOnGlobalLayout();
        int mainBottom = activity.findViewById(Norratia.getResourceIdByName("id", "norratia_main")).getBottom();
        assertEquals(visible.height() - 200 - mainBottom, page.getTranslationY(), 0f);
        display.setHeight(visible.height());
        page.getViewTreeObserver().dispatchOnGlobalLayout();
        // Restoring the height puts the page back.
        assertEquals(0f, page.getTranslationY(), 0f);
    }

    @Test
    public void anOutsideTouchOrBackClosesThePage() {
        WebActivity activity = launch();
        CustomWebView page = page(activity);
        // The outside touch is consumed.
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0)));
        assertNull(page.getWebView());
        assertTrue(activity.isFinishing());

        activity = launch();
        page = page(activity);
        activity.onBackPressed();
        assertNull(page.getWebView());
        assertTrue(activity.isFinishing());

        ActivityController<WebActivity> controller =
                Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", URL)).setup();
        // A recreated activity still releases its new page's web view on back.
        activity = controller.recreate().get();
        page = page(activity);
        activity.onBackPressed();
        assertNull(page.getWebView());
    }
}
