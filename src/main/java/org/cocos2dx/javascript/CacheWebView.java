/*
 * Constructs a WebView with its settings fixed up front, so the same instance can be loaded ahead
 * and later handed to InnerWebViewActivity.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that is loaded ahead and kept for a later open. JavaScript is on, and the pages it
 * navigates to stay in this view.
 */
public class CacheWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public CacheWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // Without any WebViewClient, a followed link would be handed to another app instead of
        // loading here.
        setWebViewClient(new WebViewClient());
    }
}
