/*
 * Delegates everything to InteractionStyle9View; the subclass exists so that style 33 has a
 * distinct type.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Feed style 33: the interaction template with countdown.
 */
public class AdStyle33View extends InteractionStyle9View {
    public AdStyle33View(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
