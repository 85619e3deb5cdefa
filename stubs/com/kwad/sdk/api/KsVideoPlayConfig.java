// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which can't be had here. The stand-in player has no sound or
// orientation, so the settings are taken and not used.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    public void setVideoSoundEnable(boolean videoSoundEnable) {
    }

    public static class Builder {

        public Builder showLandscape(boolean showLandscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
