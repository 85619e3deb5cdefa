// Stand-in for the Sigmob ad SDK (com.sigmob.windad), which can't be had here.
package com.sigmob.windad;

import java.util.UUID;

public final class WindAds {
    private static final WindAds ADS = new WindAds();
    private final String sdkToken = UUID.randomUUID().toString();

    public static WindAds sharedAds() {
        return ADS;
    }

    /** The token a server-side bid names this device's SDK by. */
    public String getSDKToken() {
        return sdkToken;
    }
}
