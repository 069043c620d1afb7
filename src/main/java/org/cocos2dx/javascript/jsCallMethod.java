/*
 * Each public method builds a fixed JavaScript statement and hands it to evalString, which posts
 * it through the given activity's runOnGLThread. Callers may therefore be on any thread, and the
 * scripts run in the order they were posted. Only saveImageBack and onRewardAd splice a caller's
 * string into the script, inside single quotes, so that string must contain no single quote or
 * backslash or the statement will not parse.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The calls from the host to the game's script. Each sends one JaveCallBack call to the game on
 * the GL thread.
 */
public class jsCallMethod {

    private static AppActivity app;

    public static void init(AppActivity activity) {
        app = activity;
    }

    public static void gameOnShow(AppActivity activity) {
        evalString(activity, "JaveCallBack.gameOnShow();");
    }

    public static void gameOnHide(AppActivity activity) {
        evalString(activity, "JaveCallBack.gameOnHide();");
    }

    public static void saveImageBack(AppActivity activity, String callbackId) {
        // The id goes between the quotes as given, so "cb-1" becomes
        // JaveCallBack.saveImageBack('cb-1'); and the game gets back the id it passed in.
        evalString(activity, "JaveCallBack.saveImageBack('" + callbackId + "');");
    }

    public static void copyTextBack(AppActivity activity) {
        evalString(activity, "JaveCallBack.copyTextBack();");
    }

    public static void closeAd(AppActivity activity) {
        evalString(activity, "JaveCallBack.closeAd();");
    }

    public static void openAd(AppActivity activity) {
        evalString(activity, "JaveCallBack.openAd();");
    }

    public static void clickInterstitialAdVideo(AppActivity activity) {
        evalString(activity, "JaveCallBack.clickInterstitialAdVideo();");
    }

    public static void clickNativeAdVideo(AppActivity activity) {
        evalString(activity, "JaveCallBack.clickNativeAdVideo();");
    }

    public static void clickRewardedAdVideo(AppActivity activity) {
        evalString(activity, "JaveCallBack.clickRewardedAdVideo();");
    }

    /**
     * jsonStr is put in one single-quoted JS string, as setOpenId does.
     */
    public static void onRewardAd(AppActivity activity, String jsonStr) {
        evalString(activity, "JaveCallBack.onRewardAd('" + jsonStr + "');");
    }

    private static void evalString(AppActivity activity, final String script) {
        // The script engine lives on the GL thread, so evaluation is posted there rather than run
        // on the caller's thread.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
