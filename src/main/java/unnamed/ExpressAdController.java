/*
 * Declares what a controller for an expandable express ad view must provide: it binds feed data
 * and the surrounding layouts, exposes the ad view and its close view, builds animator update
 * listeners, positions and shows the view, reports expanded or animating state, and takes touch
 * events.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

public interface ExpressAdController {

    void bindFeedData(ScrollBoundaryDecider feedAdData);

    @NonNull
    View getView();

    @NonNull
    View getCloseView();

    ValueAnimator.AnimatorUpdateListener createAnimatorListener(int i);

    void bindLayout(RefreshKernel coordinatorContext, View gameLayout, View adLayout);

    void updateLayout(int gravity, int offsetx, int offsety);

    void setVisible(boolean b);

    boolean isExpanded();

    boolean isAnimating();

    void onTouch(MotionEvent motionEvent);
}
