/*
 * Small working replacement for the ReYun tracking SDK (com.reyun.tracking.sdk), which no
 * registry serves: each report goes to the log, as there is no server here.
 */
package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

public class Tracking {

    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
        Log.i("Tracking", "install and startup of " + application.getPackageName() + " appKey=" + appKey
                + " channel=" + channelId);
    }

    public static void setDebugMode(boolean debug) {
        Log.d("Tracking", "debug mode " + debug);
    }
}
