/* Stand-in for the TopOn/AnyThink ad SDK, which is not served here: no ad network is reached. */
package com.anythink.core.api;

public class AdError {

    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    public String getFullErrorInfo() {
        return desc;
    }

    /** Returns the error's text, which callers put in their log lines. */
    public String printStackTrace() {
        return desc;
    }
}
