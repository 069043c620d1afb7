/* Stand-in for the device identifier service (MSA) behind OAIDHandler: this device has none. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
