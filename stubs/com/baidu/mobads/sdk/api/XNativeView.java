// Stand-in for the Baidu Mobile Ads SDK (com.baidu.mobads.sdk.api), which can't be had here.
// The video view of a feed ad: an empty frame that stands for the player.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class XNativeView extends FrameLayout {
    private XAdNativeResponse item;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(XAdNativeResponse item) {
        this.item = item;
    }

    /**
     * Only sets a label; the real view plays video.
     */
    public void render() {
        setContentDescription(item.getTitle());
    }
}
