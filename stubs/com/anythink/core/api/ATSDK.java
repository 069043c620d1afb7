/* Stand-in for the TopOn/AnyThink ad SDK, which is not served here: no ad network is reached. */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ATSDK {

    private static final String TAG = "ATSDK";
    static Map<String, Object> customMap = new HashMap<>();

    public static void init(Context context, String appId, String appKey) {
        // appKey is ignored and nothing is set up in this stub, unlike the AnyThink SDK, which
        // initialises with it.
        Log.i(TAG, "init " + appId);
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "network log debug " + debug);
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap = new HashMap<>(map);
        Log.i(TAG, "custom map " + customMap);
    }
}
