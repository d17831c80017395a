/*
 * Stand-in for the ad SDK's AdParameters, which no registry serves and which is not rebuilt here:
 * it only carries the placement key that AnalyticsHelper reads.
 */
package com.inappertising.ads.core.model;

public class AdParameters {

    private final String placementKey;

    public AdParameters(String placementKey) {
        this.placementKey = placementKey;
    }

    public String getPlacementKey() {
        return placementKey;
    }
}
