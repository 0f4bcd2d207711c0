/*
 * Stand-in for the WindMill (ToBid) ad SDK's information on a shown ad.
 */
package com.windmill.sdk.models;

public class AdInfo {
    private final String eCPM;
    private final String networkName;
    private final String networkPlacementId;

    public AdInfo(String eCPM, String networkName, String networkPlacementId) {
        this.eCPM = eCPM;
        this.networkName = networkName;
        this.networkPlacementId = networkPlacementId;
    }

    public String geteCPM() {
        return eCPM;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }
}
