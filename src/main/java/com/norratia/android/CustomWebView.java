/*
 * Wraps a WebView that fills a RelativeLayout and adds two behaviours around it: a pull-to-refresh
 * bar and a vertical shift that follows the window's visible height. A touch listener on the inner
 * view follows each gesture. On down it adds a thin bar (view id 100) at the top; on move it
 * widens the bar as the finger pulls down from the page top, and fires the registered listeners
 * once the pull reaches a share of this view's height; on up it removes the bar. The
 * height-following shift starts only when observeLayoutChanges is called. The remaining public
 * methods pass straight through to the inner view, so they need it to be non-null, which stops
 * holding after destroy().
 */
package com.norratia.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.HashSet;

@SuppressLint("ClickableViewAccessibility")
public class CustomWebView extends RelativeLayout {
    /**
     * Y position of the gesture's baseline; it is lowered during a move whenever the finger goes
     * above it, so the pull is measured from the highest point reached.
     */
    private float touchStartY;
    private WebView webView;
    /**
     * Visible window height seen at the last applied shift; -1 until observeLayoutChanges seeds
     * it.
     */
    private int lastVisibleHeight = -1;
    /**
     * Captured on the first global layout pass and then kept; it is only checked for null, as a
     * sign that this view has layout params yet.
     */
    private ViewGroup.LayoutParams originalLayoutParams = null;

    /**
     * Gate for all pull-to-refresh handling; while false the touch listener only does the
     * down-event scroll nudge.
     */
    private boolean refreshable = false;
    private boolean dragging = false;
    /**
     * Pull distance that triggers a refresh, as a fraction of this view's height: 0.3 on a 1000 px
     * view means 300 px.
     */
    private float refreshDistanceFraction = 0.3f;

    interface RefreshListener {
        void onRefresh();
    }
    /**
     * A set, so adding the same listener twice registers it once; iteration order is unspecified.
     */
    private HashSet<RefreshListener> refreshListeners = new HashSet<RefreshListener>();

    public CustomWebView(Context context) {
        super(context);
        webView = new WebView(context);

        setUpWebView();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context, attrs);

        setUpWebView();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new WebView(context, attrs, defStyleAttr);

        setUpWebView();
    }

    private void setUpWebView() {
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The web view is added first, so the refresh bar added later is drawn over it.
        addView(webView);

        webView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public final boolean onTouch(View v, MotionEvent mE) {
                // Bail early if not enabled.
                if (!v.isEnabled()) {
                    // Returning true consumes the event, so a disabled view passes no touches to
                    // the web page.
                    return true;
                }

                // On touch down, nudge the scroll position by one pixel and back.
                switch (mE.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The offset is saved before the first scrollTo so the second call puts
                        // the page back exactly where it was, leaving no net scroll.
                        int yAbs = webView.getScrollY();

                        webView.scrollTo(webView.getScrollX(), webView.getScrollY() + 1);
                        webView.scrollTo(webView.getScrollX(), yAbs);
                }

                if (refreshable) {
                    switch (mE.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            dragging = true;
                            touchStartY = mE.getY();

                            // Add the pTR view if not already present and not scrolled down
                            if (findViewById(100) == null && getScrollY() == 0) {
                                // The bar starts 0 px wide; its height is 4 units of xdpi/160,
                                // e.g. 320/160*4 = 8 px on a 320 xdpi screen.
                                RelativeLayout.LayoutParams pullToRefreshParams = new RelativeLayout.LayoutParams(0,
                                        Math.round(getContext().getResources().getDisplayMetrics().xdpi / 160 * 4));
                                pullToRefreshParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                pullToRefreshParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                                LinearLayout pullToRefresh = new LinearLayout(getContext());
                                pullToRefresh.setLayoutParams(pullToRefreshParams);
                                pullToRefresh.setId(100);
                                pullToRefresh.setBackgroundResource(Norratia.getResourceIdByName(
                                        "color", "norratiaButtonActive"));
                                addView(pullToRefresh);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Only pulls made while the page cannot scroll further up count; moves
                            // in the middle of the page leave the bar as it is.
                            if (dragging && !webView.canScrollVertically(-1)) {
                                LinearLayout pullToRefresh = findViewById(100);
                                if (pullToRefresh != null) {
                                    float delta = mE.getY() - touchStartY;
                                    // Moving up shifts the baseline with the finger: with the
                                    // start at 200 and the finger at 180, delta is -20, so the
                                    // baseline becomes 180 and delta 0.
                                    if (delta < 0) {
                                        touchStartY += delta;

                                        delta = 0;
                                    }

                                    // Progress from 0 to 1: with height 1000 and fraction 0.3, a
                                    // 150 px pull gives 150/300 = 0.5. A zero height or fraction
                                    // makes any downward pull divide to infinity, which clamps to
                                    // 1.
                                    float f = Math.min(Math.max(delta / (getHeight() * refreshDistanceFraction), 0.0f), 1.0f);

                                    // Removing the bar means later moves in this gesture find no
                                    // id-100 view, so the listeners fire at most once per gesture,
                                    // until the next down adds a bar again.
                                    if (f == 1.0f) {
                                        Norratia.Logger.debug("CustomWebView", "Reloading page.");
                                        removeView(pullToRefresh);

                                        for (RefreshListener r : refreshListeners) {
                                            r.onRefresh();
                                        }
                                    }

                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pullToRefresh
                                            .getLayoutParams();
                                    // The square root makes the bar grow fastest early: f 0.25
                                    // gives half the width, f 0.5 about 71 percent.
                                    layoutParams.width = (int) (getWidth() * Math.pow(f, 0.5));

                                    pullToRefresh.setLayoutParams(layoutParams);
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // Ends the gesture: later moves are ignored until the next down, and
                            // any bar still shown is removed.
                            dragging = false;

                            View pullToRefresh = findViewById(100);
                            if (pullToRefresh != null){
                                removeView(pullToRefresh);
                            }
                            break;
                    }
                }

                // Returning false lets the web view handle every event as well, so scrolling and
                // taps on the page still work during a pull.
                return false;
            }
        });
    }

    /**
     * Height in pixels of the part of the window the platform reports as visible.
     */
    private int getVisibleDisplayHeight() {
        Rect rect=new Rect();
        getWindowVisibleDisplayFrame(rect);

        return rect.bottom-rect.top;
    }

    /**
     * Registers a global layout listener that shifts this view vertically whenever the visible
     * window height changes; each call adds another listener. setTranslationY needs API 11, hence
     * the version check.
     */
    final void observeLayoutChanges() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Seeding with the current height means the first layout pass applies no shift unless
            // the height has already changed.
            lastVisibleHeight = getVisibleDisplayHeight();
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    if (originalLayoutParams == null) {
                        originalLayoutParams = getLayoutParams();
                    }

                    // Until the view has layout params, the pass does nothing and
                    // lastVisibleHeight keeps its value.
                    if (originalLayoutParams == null) return;

                    // Obtain the current visible height.
                    int currentVisibleHeight = getVisibleDisplayHeight();

                    // If the visible height hasn't changed, then there's no effect to apply.
                    if (currentVisibleHeight != lastVisibleHeight) {
                        // Store the total height of the root layout.
                        int rootLayoutHeight = getRootView().getHeight();

                        View mainView = getRootView().findViewById(Norratia.getResourceIdByName("id", "norratia_main"));

                        // Without a norratia_main view, lastVisibleHeight is not updated, so the
                        // next layout pass tries again.
                        if (mainView == null) return;

                        int mainViewBottom = mainView.getBottom();

                        // Calculate the difference between the total and visible heights.
                        int rootLayoutHeightDifference = rootLayoutHeight - currentVisibleHeight;

                        // rootLayoutHeight minus the difference equals the visible height, so the
                        // shift is visible height minus main view bottom: root 1920, visible 1200
                        // and bottom 1800 give -600, moving the view up 600 px.
                        if (rootLayoutHeightDifference > 0) {
                            setTranslationY(rootLayoutHeight - rootLayoutHeightDifference - mainViewBottom);
                        } else {
                            // With no shortfall the difference is zero or negative, so the shift
                            // is 0 or downward, which undoes an earlier upward move.
                            setTranslationY(-rootLayoutHeightDifference);
                        }
                        // The logged number is the height difference, not the translation applied.
                        Norratia.Logger.debug("ClickCorrectWebView", "translating by " + rootLayoutHeightDifference);

                        lastVisibleHeight = currentVisibleHeight;
                    }
                }
            });
        }
    }

    public void addPullToRefreshListener(RefreshListener refreshListener) {
        refreshListeners.add(refreshListener);
    }

    /**
     * Removes the inner view before destroying it and nulls the field, so a second call does
     * nothing; afterwards getWebView returns null and the delegating methods have no view to call.
     */
    public void destroy() {
        if (webView != null) {
            removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public WebSettings getSettings() {
        return webView.getSettings();
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadData(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void postUrl(String url, byte[] postData) {
        webView.postUrl(url, postData);
    }

    public void removePullToRefreshListener(RefreshListener refreshListener) {
        refreshListeners.remove(refreshListener);
    }

    public void setIsRefreshable(boolean isRefreshable) {
        refreshable = isRefreshable;
    }

    /**
     * Takes effect on the next move event, where the view height is multiplied by this value to
     * get the trigger distance.
     */
    public void setRefreshDistanceHeightFraction(float refreshDistanceFraction) {
        this.refreshDistanceFraction = refreshDistanceFraction;
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        webView.setWebViewClient(webViewClient);
    }
}
