/*
 * Small working replacement for the device-check library (com.business.support.reallycheck),
 * which no registry serves: it looks at this device itself.
 */
package com.business.support.reallycheck;

import android.content.Context;

import java.io.File;

/** Looks for an su binary where rooted devices keep one. */
public class RootCheck {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    public static ResultData validCheck(Context context) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return new ResultData(true);
            }
        }
        return new ResultData(false);
    }
}
