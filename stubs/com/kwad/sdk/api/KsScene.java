// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which can't be had here.
// A request: the position id, the reward callback data and the S2S bid answer it carries.
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {
    final long posId;
    final Map<String, String> rewardCallbackExtraData;
    final String bidResponse;

    private KsScene(Builder builder) {
        posId = builder.posId;
        rewardCallbackExtraData = builder.rewardCallbackExtraData;
        bidResponse = builder.bidResponse;
    }

    public static class Builder {
        private final long posId;
        private Map<String, String> rewardCallbackExtraData;
        private String bidResponse;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder rewardCallbackExtraData(Map<String, String> data) {
            rewardCallbackExtraData = data;
            return this;
        }

        public Builder setBidResponse(String bidResponse) {
            this.bidResponse = bidResponse;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
