/*
 * Feed ad view for style 6; it only forwards context and parent to InteractionStyle9View.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Feed style 6: the interaction template with countdown.
 */
public class FeedAdStyle6View extends InteractionStyle9View {
    public FeedAdStyle6View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
