/*
 * Passes its context and parent straight to InteractionStyle9View, which does all the inflating,
 * binding and countdown work.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Feed style 18: the interaction template with countdown.
 */
public class AdStyle18View extends InteractionStyle9View {
    public AdStyle18View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
