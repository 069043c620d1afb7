/* Stand-in for the TopOn/AnyThink ad SDK, which is not served here: no ad network is reached. */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

/** Builds the view of a native ad and fills it from the ad's material. */
public interface ATNativeAdRenderer<T> {
    View createView(Context context, int networkFirmId);

    void renderAdView(View view, T ad);
}
