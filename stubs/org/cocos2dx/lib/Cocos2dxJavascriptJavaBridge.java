/*
 * Stand-in for the Cocos2d-x engine's JS bridge (org.cocos2dx.lib). There is no JS engine here:
 * each script it is handed goes to the log, so a run shows what the game receives.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
