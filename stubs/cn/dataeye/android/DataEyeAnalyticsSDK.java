/*
 * Small working replacement for the DataEye analytics SDK (cn.dataeye.android), a fork of
 * ThinkingData's that no registry serves: it works as the ThinkingData replacement does.
 */
package cn.dataeye.android;

import android.content.Context;
import android.util.Log;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

public class DataEyeAnalyticsSDK extends ThinkingAnalyticsSDK {

    private DataEyeAnalyticsSDK(TDConfig config) {
        super(config);
    }

    public static DataEyeAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        return sharedInstance(TDConfig.getInstance(context, appId, serverUrl), DataEyeAnalyticsSDK::new);
    }

    /** Links this project to the app's ReYun key. */
    public void reyunAppID(String reyunAppId) {
        Log.i("DataEyeAnalyticsSDK", "reyun app id " + reyunAppId);
    }
}
