/*
 * Adds an ad position id to SceneAdPath. The constructor always passes null for both path fields,
 * so getActivityEntrance and getActivitySource always return null here, and getSceneAdIdInt
 * returns the same string as getAdProductId.
 */
package com.telmeno.core.base.common.ad;

/**
 * An ad request of a scene: the ad position it asks for, with the path it came by.
 */
public class SceneAdRequest extends SceneAdPath {
    private final String adProductId;

    public SceneAdRequest(String adProductId) {
        super(null, null);
        this.adProductId = adProductId;
    }

    public String getAdProductId() {
        return adProductId;
    }

    /** The scene's ad id (the position id), as the statistics report it. */
    public String getSceneAdIdInt() {
        return adProductId;
    }
}
