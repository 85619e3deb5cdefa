// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api), which can't be had here.
// The request's size, which the stand-in express ad renders at; its extras and custom ext go to the ad server,
// which the stand-in has not, so they are taken and not used.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    final int width;
    final int height;

    private RequestParameters(Builder builder) {
        width = builder.width;
        height = builder.height;
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder addCustExt(String key, String value) {
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
