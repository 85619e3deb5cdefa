package com.telmeno.core.base.common.ad;

/**
 * 一次广告位请求：应用的广告位 id
 */
public class SceneAdRequest {
    private final String sceneAdId;

    public SceneAdRequest(String sceneAdId) {
        this.sceneAdId = sceneAdId;
    }

    public String getSceneAdIdInt() {
        return sceneAdId;
    }
}
