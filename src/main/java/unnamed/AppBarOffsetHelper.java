/*
 * Connects a CoordinatorLayout's AppBarLayout children to a refresh listener. When the root view
 * is a CoordinatorLayout, nested scrolling on the refresh layout is turned off, and each direct
 * AppBarLayout child reports whether it is fully expanded or fully collapsed. Any error is
 * swallowed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.listener.CoordinatorLayoutListener;

/*
封装操作AppBarLayout的逻辑
 */
public class AppBarOffsetHelper {

    public static void bindAppBarListener(View inputRootView,RefreshKernel coordinatorContext,CoordinatorLayoutListener callback){
        try {
            if (inputRootView instanceof CoordinatorLayout) {
                coordinatorContext.getRefreshLayout().setEnableNestedScroll(false);
                addAppBarListeners((ViewGroup) inputRootView, callback);
            }
        } catch (Throwable t){}
    }

    private static void addAppBarListeners(ViewGroup parentLayout, CoordinatorLayoutListener callback) {
        int childCount = parentLayout.getChildCount();
        // Only direct children are scanned, from last to first, and each call adds another
        // listener.
        for (int idx = childCount - 1;idx >= 0;idx--) {
            View child = parentLayout.getChildAt(idx);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout)child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // The first flag is true at offset 0, the expanded state. The second is
                        // true when the offset cancels the scroll range: a range of 300 and an
                        // offset of -300 give 0, fully collapsed.
                        callback.onCoordinatorUpdate(verticalOffset >= 0,
                                appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                    }
                });
            }
        }
    }
}
