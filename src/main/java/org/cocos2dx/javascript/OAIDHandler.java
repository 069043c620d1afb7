/*
 * init registers a listener with the device identifier SDK; when the SDK reports support and gives
 * a supplier, the OAID is stored in a static field that getOAID returns.
 */
package org.cocos2dx.javascript;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the device's identifier service for the OAID. getOAID gives "" until it has answered with
 * one.
 */
public class OAIDHandler {

    private static String oaid = "";

    public static void init(Context context) {
        MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                // When the service is unsupported or gives no supplier, the field keeps its
                // previous value, so callers cannot tell an unsupported device from one that has
                // not answered yet.
                if (isSupport && supplier != null) {
                    oaid = supplier.getOAID();
                }
            }
        });
    }

    public static String getOAID() {
        return oaid;
    }
}
