/*
 * Compile-time constants read by the ad, analytics and attribution setup: the ad SDK app id and
 * key, two analytics keys, and one placement id per ad format: native, rewarded, interstitial,
 * native interstitial, banner and splash.
 */
package org.cocos2dx.javascript;

/**
 * Keys and ad placement ids of this app. Fill them in from the TopOn, BI and ReYun consoles.
 */
public class IdsDefine {
    public static final String AppId = "YOUR_TOPON_APP_ID";
    public static final String AppKey = "YOUR_TOPON_APP_KEY";
    public static final String BiKey = "YOUR_BI_APP_ID";
    public static final String ReYunKey = "YOUR_REYUN_APP_KEY";

    public static final String NativeId = "YOUR_NATIVE_PLACEMENT_ID";
    public static final String RewardID = "YOUR_REWARD_PLACEMENT_ID";
    public static final String IncVideoId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static final String IncId = "YOUR_NATIVE_INTERSTITIAL_PLACEMENT_ID";
    public static final String BannerId = "YOUR_BANNER_PLACEMENT_ID";
    /**
     * SplashAdShowActivity loads this placement.
     */
    public static final String SplashId = "YOUR_SPLASH_PLACEMENT_ID";
}
