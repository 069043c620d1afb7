/* Stand-in for the TopOn/AnyThink ad SDK, which is not served here: no ad network is reached. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAd;
import com.anythink.core.api.AdError;

public class ATInterstitial extends ATBaseAd {

    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        listener.onInterstitialAdLoaded();
    }

    /** Shows the ready ad, plays it and closes it. */
    public void show(Activity activity, String scenario) {
        // This stub fires show, video start, video end and close in one call. In the AnyThink SDK
        // these follow playback and the user closing the ad.
        if (!take()) {
            listener.onInterstitialAdVideoError(new AdError("no ad ready for " + placementId));
            return;
        }
        ATAdInfo info = new ATAdInfo(placementId, "Interstitial", scenario);
        listener.onInterstitialAdShow(info);
        listener.onInterstitialAdVideoStart(info);
        listener.onInterstitialAdVideoEnd(info);
        listener.onInterstitialAdClose(info);
    }
}
