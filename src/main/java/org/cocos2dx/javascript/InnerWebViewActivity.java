/*
 * Passes a WebView through a static hand-off slot: launch stores it and starts the activity, then
 * onCreate claims it and clears the slot. The activity must be started through launch, or onCreate
 * finds the slot empty and has no view to show.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows a WebView that was loaded ahead, full screen. Back goes back in its history, and closes
 * the page when there is none. The view is handed back, not destroyed, so it can be opened again.
 */
public class InnerWebViewActivity extends Activity {

    private static WebView pending;
    private WebView webView;

    public static void launch(Activity activity, WebView webView) {
        pending = webView;
        activity.startActivity(new Intent(activity, InnerWebViewActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = pending;
        // Clearing the slot means the static field holds the view only between launch and
        // onCreate.
        pending = null;
        setContentView(webView);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // A view can have only one parent, so detaching it here lets the same WebView go into the
        // next InnerWebViewActivity; otherwise setContentView there would throw
        // IllegalStateException.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        super.onDestroy();
    }
}
