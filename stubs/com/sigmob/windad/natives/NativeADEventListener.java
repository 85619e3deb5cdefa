// Stand-in for the Sigmob ad SDK (com.sigmob.windad), which can't be had here.
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;

public interface NativeADEventListener {
    void onAdExposed();

    void onAdClicked();

    void onAdError(WindAdError error);
}
