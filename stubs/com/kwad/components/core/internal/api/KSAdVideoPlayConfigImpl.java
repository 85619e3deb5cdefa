// Stand-in for the Kuaishou ad SDK (com.kwad.components), which can't be had here. The stand-in video view has
// no sound, so the setting is taken and not used.
package com.kwad.components.core.internal.api;

public class KSAdVideoPlayConfigImpl {

    public void setVideoSoundEnable(boolean videoSoundEnable) {
    }
}
