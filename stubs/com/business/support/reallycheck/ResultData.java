/*
 * Small working replacement for the device-check library (com.business.support.reallycheck),
 * which no registry serves: it looks at this device itself.
 */
package com.business.support.reallycheck;

public class ResultData {

    private final boolean error;

    ResultData(boolean error) {
        this.error = error;
    }

    /** True when the check found what it looks for. */
    public boolean isError() {
        return error;
    }
}
