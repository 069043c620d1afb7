/* Stand-in for the TopOn/AnyThink ad SDK, which is not served here: no ad network is reached. */
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

/** A full-screen placement: its ad arrives on the main thread after load() returns. */
public abstract class ATBaseAd {

    protected final String placementId;
    private boolean ready = false;

    protected ATBaseAd(String placementId) {
        this.placementId = placementId;
    }

    protected abstract void onLoaded();

    /**
     * Always succeeds here; in the AnyThink SDK a load can fail and be reported instead.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                onLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /** Takes the ready ad for a show; false when there is none. */
    protected boolean take() {
        boolean had = ready;
        ready = false;
        return had;
    }
}
