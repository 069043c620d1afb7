/* Stand-in for the device identifier service (MSA) behind OAIDHandler: this device has none. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
