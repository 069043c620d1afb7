/*
 * Robolectric tests that call AppActivity's static ad entry points as the game script would and
 * check three outputs: the scripts that reached the engine, the analytics events logged under the
 * analytics log tags, and AppActivity's own log. Loads are expected to finish while the loopers
 * are idled, so most tests call initSDK or initAds before asserting. Delayed reloads are checked
 * by moving the main looper's clock forward with later.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.wzadt.mobi.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.cocos2dx.javascript.StartTest.count;
import static org.cocos2dx.javascript.StartTest.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reward video, interstitials, native, banner and splash, as the game calls them. */
public class AdsTest extends AppTest {

    /**
     * The reward and interstitial tests need mediation started on top of initSDK; idle lets the
     * first loads finish before readiness is checked.
     */
    private void initAds() {
        initSDK();
        AppActivity.initNBMediation(IdsDefine.AppId);
        idle();
    }

    @Test
    public void rewardVideoRewardsTheGameAndStoresEcpm() throws Exception {
        initAds();
        AppActivity.registerUserToBi("open-1");
        assertTrue(AppActivity.rewardVideoReady());
        AppActivity.showRewardVideo("scenario_1", "double_gold");

        List<String> engine = engine();
        // Compares positions in the engine log, so openAd must reach the game before the reward
        // callback carrying 12.5-@CNY; the Ad_ecpm preference checked below is expected to hold
        // 12.
        assertTrue(engine.indexOf("JaveCallBack.openAd();") < engine.indexOf("JaveCallBack.onRewardAd('12.5-@CNY');"));
        assertEquals("double_gold", bi("ad_reward_impression").get(0).getString("action"));
        assertEquals("reward", bi("ad_impression").get(0).getString("ad_type"));
        assertEquals(1, bi("show_ad").size());
        // Both wxOpenId and SUPER_OPENID carry the id given to registerUserToBi, and ScenarioId
        // carries the first argument of showRewardVideo.
        assertEquals("open-1", bi("topon_AdInfo").get(0).getString("wxOpenId"));
        assertEquals("open-1", bi("topon_AdInfo").get(0).getString("SUPER_OPENID"));
        assertEquals("scenario_1", bi("topon_AdInfo").get(0).getString("ScenarioId"));
        assertEquals(12, activity.getSharedPreferences("Ad_ecpm", Context.MODE_PRIVATE).getInt("num", 0));
        assertEquals("RewardedVideo", sent("DataEyeAnalyticsSDK", "ad_imp").get(0).getString("AdType"));
    }

    @Test
    public void rewardVideoNotReadyIsCountedFailedShowRetriesAndLoopReloads() throws Exception {
        initAds();
        // With no ad loaded, the first show is counted as no_rewardVideo and the second must log a
        // play failure.
        AppActivity.showRewardVideo(IdsDefine.RewardID, "a");
        assertFalse(AppActivity.rewardVideoIsReady());
        assertEquals(1, bi("no_rewardVideo").size());
        AppActivity.showRewardVideo(IdsDefine.RewardID, "b");
        assertTrue(last(messages("AppActivity")).startsWith("onRewardedVideoAdPlayFailed error:"));
        idle();
        // The reload after a failure is delayed: nothing is logged after idling, and exactly one
        // loadDelay appears after 10 s more of main-looper time.
        assertEquals(0, count(messages("AppActivity"), "onRewardedVideoAd loadDelay"));
        later(10000);
        assertEquals(1, count(messages("AppActivity"), "onRewardedVideoAd loadDelay"));

        // loopLoadStart's first reload must come within 8 s and the next within a further 30 s,
        // each logging one toponload message.
        activity.loopLoadStart();
        later(8000);
        assertEquals(1, messages("toponload").size());
        later(30000);
        assertEquals(2, messages("toponload").size());
    }

    @Test
    public void interstitialsShowAndCloseToTheGame() throws Exception {
        initAds();
        assertTrue(AppActivity.interstitialReady());
        AppActivity.showInterstitial();
        assertEquals(1, bi("show_interstitialAd").size());
        assertEquals("int", bi("ad_impression").get(0).getString("ad_type"));
        // Each interstitial show must end with one closeAd to the game; the count is cumulative,
        // so it reaches 2 after the second kind.
        assertEquals(1, count(engine(), "JaveCallBack.closeAd();"));

        assertTrue(AppActivity.interstitialReady2());
        AppActivity.showInterstitial2();
        // Impressions accumulate across shows, so the native interstitial is the second
        // ad_impression event.
        assertEquals("nativeint", bi("ad_impression").get(1).getString("ad_type"));
        assertEquals(2, count(engine(), "JaveCallBack.closeAd();"));

        // insert_loopLoadStart must have started one toponload_inset load within 13 s.
        activity.insert_loopLoadStart();
        later(13000);
        assertEquals(1, messages("toponload_inset").size());
    }

    @Test
    public void nativeAdShowsHidesClosesAndReportsClicks() throws Exception {
        initSDK();
        AppActivity.loadAndShowNative("");
        View container = activity.findViewById(R.id.unity_native);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("native", bi("ad_impression").get(0).getString("ad_type"));

        // button searches the native container for its first Button; clicking it must reach the
        // game as clickNativeAdVideo and be reported as an ad_click.
        button((ViewGroup) container).performClick();
        assertEquals("JaveCallBack.clickNativeAdVideo();", last(engine()));
        assertEquals("native", bi("ad_click").get(0).getString("ad_type"));

        AppActivity.hiddenNativeView();
        assertEquals(View.GONE, container.getVisibility());
        AppActivity.showNative();
        assertEquals(View.VISIBLE, container.getVisibility());
        // closeNativeView removes the container from the view tree rather than hiding it; after
        // idling, two onNativeAdLoaded lines are expected in all.
        AppActivity.closeNativeView();
        assertNull(activity.findViewById(R.id.unity_native));
        idle();
        assertEquals(2, count(messages("AppActivity"), "onNativeAdLoaded"));
    }

    @Test
    public void onlyOneNativeContainerAndNoneWithoutAnAd() {
        initSDK();
        AppActivity.loadAndShowNative("");
        AppActivity.loadAndShowNative("");
        assertEquals(1, containers());
        idle();
        AppActivity.loadAndShowNative("");
        assertEquals(1, containers());
    }

    /**
     * Counts only direct children of the content frame that carry the native container id.
     */
    private int containers() {
        int n = 0;
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getId() == R.id.unity_native) {
                n++;
            }
        }
        return n;
    }

    /**
     * Breadth-first search for the first Button below group; returns null when there is none.
     */
    private static Button button(ViewGroup group) {
        List<ViewGroup> todo = new ArrayList<>();
        todo.add(group);
        while (!todo.isEmpty()) {
            ViewGroup g = todo.remove(0);
            for (int i = 0; i < g.getChildCount(); i++) {
                View child = g.getChildAt(i);
                if (child instanceof Button) {
                    return (Button) child;
                }
                if (child instanceof ViewGroup) {
                    todo.add((ViewGroup) child);
                }
            }
        }
        return null;
    }

    @Test
    public void bannerShowsHidesAndRefreshes() throws Exception {
        initSDK();
        AppActivity.showBanner();
        assertEquals("banner", bi("ad_inventory").get(0).getString("ad_type"));
        ViewGroup container = activity.findViewById(R.id.adview_container);
        assertEquals(1, container.getChildCount());
        idle();
        assertEquals(1, bi("ad_impression").size());

        // Hide and show toggle the same BannerView; by the end three impressions and still only
        // one inventory event are expected.
        AppActivity.hideBanner();
        assertEquals(View.GONE, AppActivity.BannerView.getVisibility());
        AppActivity.showBanner();
        assertEquals(View.VISIBLE, AppActivity.BannerView.getVisibility());
        AppActivity.refreshBanner();
        idle();
        assertEquals(3, bi("ad_impression").size());
        assertEquals(1, bi("ad_inventory").size());
    }

    @Test
    public void splashShowsAndReportsToAppActivity() {
        initSDK();
        // Discards an activity already started during setup, so the next read is the one
        // showSplash started.
        shadowOf(activity).getNextStartedActivity();
        AppActivity.showSplash();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashAdShowActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the started SplashAdShowActivity from its intent; idling lets the ad load, show
        // and dismiss, and the dismissal must finish it.
        SplashAdShowActivity splash = Robolectric.buildActivity(SplashAdShowActivity.class, intent).setup().get();
        idle();
        List<String> log = messages("AppActivity");
        assertTrue(log.indexOf("----------- onSplashAdShowed ----------") < log.indexOf("----------- onSplashAdDismissed ----------"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAgainIsSkippedWhileOneShows() {
        initSDK();
        shadowOf(activity).getNextStartedActivity();
        // While the flag marks a splash as showing, showSplashAgain must start nothing; once it is
        // cleared, the splash activity starts.
        AppActivity.setIsShowSplash(true);
        AppActivity.showSplashAgain();
        assertNull(shadowOf(activity).getNextStartedActivity());
        AppActivity.setIsShowSplash(false);
        AppActivity.showSplashAgain();
        assertEquals(SplashAdShowActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
