/*
 * Wraps a CustomWebView that loads the "url" argument, reloads its inner WebView on
 * pull-to-refresh and watches layout changes. handleClose destroys the view, so the owner calls it
 * when closing and does not use the view afterwards.
 */
package com.norratia.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import embedded.support.library.fragment.SupportFragment;

/**
 * Shows the argument "url" in a refreshable CustomWebView that moves above the keyboard.
 */
public class WebFragment extends SupportFragment {
    /**
     * Set in onCreateView, so handleClose needs the view to have been created.
     */
    private CustomWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new CustomWebView(getActivity());
        // A plain client keeps the links the page follows inside the view.
        webView.setWebViewClient(new WebViewClient());
        webView.setIsRefreshable(true);
        webView.addPullToRefreshListener(new CustomWebView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the page currently shown, which may differ from the argument once links
                // have been followed.
                webView.getWebView().reload();
            }
        });
        webView.observeLayoutChanges();
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }

    public void handleClose() {
        webView.destroy();
    }
}
