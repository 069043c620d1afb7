/* Stand-in for the TopOn/AnyThink ad SDK, which is not served here: no ad network is reached. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAd;
import com.anythink.core.api.AdError;

public class ATSplashAd extends ATBaseAd {

    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        super(placementId);
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    @Override
    protected void onLoaded() {
        listener.onAdLoaded();
    }

    /** Shows the ready ad until its countdown ends. */
    public void show(Activity activity, ViewGroup container) {
        if (!take()) {
            listener.onNoAdError(new AdError("no ad ready for " + placementId));
            return;
        }
        ATAdInfo info = new ATAdInfo(placementId, "Splash", "");
        // Unlike TopOn, nothing is drawn into container; onAdDismiss follows onAdShow before show
        // returns.
        listener.onAdShow(info);
        listener.onAdDismiss(info);
    }
}
