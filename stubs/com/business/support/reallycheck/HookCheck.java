/*
 * Small working replacement for the device-check library (com.business.support.reallycheck),
 * which no registry serves: it looks at this device itself.
 */
package com.business.support.reallycheck;

import android.content.Context;
import android.content.pm.PackageManager;

/** Looks for the hooking frameworks Xposed, LSPosed and Substrate, loaded or installed. */
public class HookCheck {

    private static final String[] CLASSES = {"de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS"};
    private static final String[] PACKAGES = {"de.robv.android.xposed.installer", "org.lsposed.manager",
            "com.saurik.substrate"};

    public static ResultData validCheck(Context context) {
        for (String name : CLASSES) {
            try {
                Class.forName(name);
                return new ResultData(true);
            } catch (ClassNotFoundException e) {
                // not loaded
            }
        }
        PackageManager pm = context.getPackageManager();
        for (String name : PACKAGES) {
            try {
                pm.getPackageInfo(name, 0);
                return new ResultData(true);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return new ResultData(false);
    }
}
