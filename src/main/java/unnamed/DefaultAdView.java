/*
 * Default feed ad view; it adds nothing to InteractionStyle9View and only passes context and
 * parent through.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Feed style by default: the interaction template with countdown.
 */
public class DefaultAdView extends InteractionStyle9View {
    public DefaultAdView(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
