/*
 * Feed ad view for style 25; it only forwards context and parent to InteractionStyle9View.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Feed style 25: the interaction template with countdown.
 */
public class FeedAdStyle25View extends InteractionStyle9View {
    public FeedAdStyle25View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
