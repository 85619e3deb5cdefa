/*
 * Feed ad view for style 7; it only forwards context and parent to InteractionStyle9View.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Feed style 7: the interaction template with countdown.
 */
public class FeedAdStyle7View extends InteractionStyle9View {
    public FeedAdStyle7View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
