/*
 * Feed ad view for style 9; it only forwards context and parent to InteractionStyle9View.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Feed style 9: the interaction template with countdown.
 */
public class FeedAdStyle9View extends InteractionStyle9View {
    public FeedAdStyle9View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
