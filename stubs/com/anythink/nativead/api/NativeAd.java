/* Stand-in for the TopOn/AnyThink ad SDK, which is not served here: no ad network is reached. */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {

    private final Context context;
    private final ATAdInfo info;
    private ATNativeEventListener eventListener;

    NativeAd(Context context, String placementId) {
        this.context = context;
        this.info = new ATAdInfo(placementId, "Native", "");
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    /**
     * Unlike the TopOn SDK, which calls this listener when the close button is tapped, this stub
     * drops it, so it never fires.
     */
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer<CustomNativeAd> renderer) {
        View adView = renderer.createView(context, info.getNetworkFirmId());
        renderer.renderAdView(adView, new CustomNativeAd(info.getTopOnPlacementId()));
        view.removeAllViews();
        view.addView(adView);
    }

    /** A click on clickView counts as a click on the ad. */
    public void prepare(final ATNativeAdView view, View clickView, FrameLayout.LayoutParams layoutParams) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onAdClicked(view, info);
            }
        });
    }

    public void destory() {
        eventListener = null;
    }
}
