// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which can't be had here.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
