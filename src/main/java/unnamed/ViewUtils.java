/*
 * Null-tolerant view helpers: visibility changes, detaching a view from a ViewGroup parent, and
 * starting or stopping an AdMarqueeView; a null or any other view type is ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.view.AdMarqueeView;

public class ViewUtils {

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void removeFromParent(View view) {
        // instanceof also rejects a null parent, so a view that is already detached is left as it
        // is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void startMarquee(View view) {
        if (view instanceof AdMarqueeView) {
            ((AdMarqueeView) view).start();
        }
    }

    public static void stopMarquee(View view) {
        if (view instanceof AdMarqueeView) {
            ((AdMarqueeView) view).stop();
        }
    }
}
