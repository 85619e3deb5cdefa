/*
 * Feed ad view for style 8; it only forwards context and parent to InteractionStyle9View.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Feed style 8: the interaction template with countdown.
 */
public class FeedAdStyle8View extends InteractionStyle9View {
    public FeedAdStyle8View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
