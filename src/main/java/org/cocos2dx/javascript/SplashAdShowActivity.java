/*
 * Uses a FrameLayout as its whole content, builds an ATSplashAd for the splash placement with a
 * listener, and starts the load. The listener shows the ad in that layout once it has loaded, and
 * forwards show, click, dismiss and failure to the static AppActivity.app. The activity finishes
 * on dismissal or on a load failure, so AppActivity.app must be set before this starts.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

/**
 * Loads and shows the splash placement full screen, reports it to AppActivity, and closes when the
 * ad ends or fails.
 */
public class SplashAdShowActivity extends Activity {

    private ATSplashAd splashAd;
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);

        splashAd = new ATSplashAd(this, IdsDefine.SplashId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                // Showing waits for onAdLoaded, because the layout has nothing to display before
                // then.
                splashAd.show(SplashAdShowActivity.this, container);
            }

            @Override
            public void onNoAdError(AdError adError) {
                // getFullErrorInfo passes the SDK's error description on to AppActivity.
                AppActivity.app.onSplashAdShowFailed(adError.getFullErrorInfo());
                finish();
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                AppActivity.app.onSplashAdShowed();
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                AppActivity.app.onSplashAdClicked();
            }

            @Override
            public void onAdDismiss(ATAdInfo entity) {
                AppActivity.app.onSplashAdDismissed();
                finish();
            }
        });
        splashAd.loadAd();
    }
}
