/*
 * Small working replacement for ByteDance's AppLog SDK (com.bytedance.applog), which no registry
 * serves. Each report goes through the ILogger of the InitConfig, as there is no server here;
 * nothing is reported before init.
 */
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

public class AppLog {

    private static InitConfig config;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        report("init aid=" + config.aid + " channel=" + config.channel + " uriConfig=" + config.uriConfig
                + " enablePlay=" + config.enablePlay + " package=" + context.getPackageName());
    }

    public static void onResume(Context context) {
        report("onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        report("onPause " + context.getClass().getName());
    }

    public static void onEventV3(String event, JSONObject params) {
        report("event " + event + " " + params);
    }

    private static void report(String line) {
        if (config != null && config.logger != null) {
            config.logger.log(line, null);
        }
    }
}
