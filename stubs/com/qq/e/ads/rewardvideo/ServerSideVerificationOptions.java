// Stand-in for the GDT ad SDK (com.qq.e), which can't be had here.
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    private String userId;
    private String customData;

    public static class Builder {
        private final ServerSideVerificationOptions options = new ServerSideVerificationOptions();

        public Builder setUserId(String userId) {
            options.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            options.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return options;
        }
    }
}
