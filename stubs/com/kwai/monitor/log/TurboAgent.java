/*
 * Small working replacement for Kuaishou's Turbo monitor SDK (com.kwai.monitor.log), which no
 * registry serves: each report goes to the log, as there is no server here; nothing is reported
 * before init.
 */
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {

    private static TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        report("init " + config.appName + " channel=" + config.appChannel + " debug=" + config.enableDebug
                + " package=" + config.context.getPackageName());
    }

    public static void onAppActive() {
        report("app active");
    }

    public static void onNextDayStay() {
        report("next day stay");
    }

    public static void onPageResume(Activity activity) {
        report("page resume " + activity.getClass().getName());
    }

    public static void onPagePause(Activity activity) {
        report("page pause " + activity.getClass().getName());
    }

    private static void report(String line) {
        if (config != null) {
            Log.i("TurboAgent", config.appId + " " + line);
        }
    }
}
