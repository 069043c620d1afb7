/* Stand-in for the TopOn/AnyThink ad SDK, which is not served here: no ad network is reached. */
package com.anythink.core.api;

public class ATAdInfo {

    /** The price this stand-in's ads bring. */
    private static final double ECPM = 12.5;

    private final String placementId;
    private final String format;
    private final String scenario;

    public ATAdInfo(String placementId, String format, String scenario) {
        this.placementId = placementId;
        this.format = format;
        this.scenario = scenario;
    }

    /**
     * Always 0 in this stub; the AnyThink SDK returns the id of the network that filled the ad.
     */
    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public String getAdsourceId() {
        return placementId;
    }

    public double getEcpm() {
        return ECPM;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getTopOnAdFormat() {
        return format;
    }

    public String getScenarioId() {
        return scenario;
    }

    public String getChannel() {
        return String.valueOf(ATSDK.customMap.get("channel"));
    }

    /**
     * Fixed here, while the SDK reports the currency of the account.
     */
    public String getCurrency() {
        return "CNY";
    }

    public int getSegmentId() {
        return 0;
    }

    @Override
    public String toString() {
        return format + " " + placementId + " scenario=" + scenario + " ecpm=" + ECPM;
    }
}
