/* Stand-in for the TopOn/AnyThink ad SDK, which is not served here: no ad network is reached. */
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class ATNative {

    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd cached;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Drops the extras in this stub; the AnyThink SDK passes them on with the ad request.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    /** The ad arrives on the main thread after the call returns, and waits for getNativeAd. */
    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cached = new NativeAd(context, placementId);
                listener.onNativeAdLoaded();
            }
        });
    }

    /** Hands out the waiting ad once; null when none has arrived. */
    public NativeAd getNativeAd() {
        NativeAd ad = cached;
        cached = null;
        return ad;
    }
}
