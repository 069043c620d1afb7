/* Stand-in for the device identifier service (MSA) behind OAIDHandler: this device has none. */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    /** Answers that the device supports no identifier. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        // Unlike MSA, always reports unsupported, null supplier.
        listener.OnSupport(false, null);
        return 0;
    }
}
