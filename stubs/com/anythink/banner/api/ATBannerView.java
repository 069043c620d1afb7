/* Stand-in for the TopOn/AnyThink ad SDK, which is not served here: no ad network is reached. */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

public class ATBannerView extends FrameLayout {

    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /** The banner arrives on the main thread after the call returns, and shows at once. */
    public void loadAd() {
        // This stub never calls onBannerFailed; the AnyThink SDK reports banner load failures
        // through it.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBannerLoaded();
                listener.onBannerShow(new ATAdInfo(placementId, "Banner", ""));
            }
        });
    }
}
