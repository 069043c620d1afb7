/*
 * Small working replacement for the device-check library (com.business.support.reallycheck),
 * which no registry serves: it looks at this device itself.
 */
package com.business.support.reallycheck;

import android.content.Context;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/** Looks for a proxy or a VPN tunnel that traffic could be captured through. */
public class WireSharkCheck {

    public static ResultData validCheck(Context context) {
        if (!TextUtils.isEmpty(System.getProperty("http.proxyHost"))) {
            return new ResultData(true);
        }
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.isUp() && (nif.getName().startsWith("tun") || nif.getName().startsWith("ppp"))) {
                    return new ResultData(true);
                }
            }
        } catch (SocketException e) {
            // no interfaces to read
        }
        return new ResultData(false);
    }
}
