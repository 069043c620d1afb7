/* Stand-in for the TopOn/AnyThink ad SDK, which is not served here: no ad network is reached. */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAd;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd extends ATBaseAd {

    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        listener.onRewardedVideoAdLoaded();
    }

    /** Plays the ready ad to its end and closes it. */
    public void show(Activity activity, String scenario) {
        ATAdInfo info = new ATAdInfo(placementId, "RewardedVideo", scenario);
        if (!take()) {
            listener.onRewardedVideoAdPlayFailed(new AdError("no ad ready for " + placementId), info);
            return;
        }
        // Unlike TopOn, which plays the video first, all four callbacks fire at once, before show
        // returns.
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
    }
}
