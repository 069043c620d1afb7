/*
 * Small working replacement for the device-check library (com.business.support.reallycheck),
 * which no registry serves: it looks at this device itself.
 */
package com.business.support.reallycheck;

import android.content.Context;
import android.os.Build;

/** Looks for the build properties that emulators report. */
public class EmulatorCheck {

    public static ResultData validCheck(Context context) {
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk_")
                || Build.MANUFACTURER.contains("Genymotion");
        return new ResultData(emulator);
    }
}
