/*
 * Inherits all layout, binding and countdown behavior from InteractionStyle9View; only the class
 * differs, giving style 16 its own type.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Feed style 16 (and ads with no media): the interaction template with countdown.
 */
public class AdStyle16View extends InteractionStyle9View {
    public AdStyle16View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
