/*
 * Decides whether a touch lands on a view tree that cannot scroll any further down or up. Both
 * tree checks walk from the root toward the deepest visible child under the touch point. They stop
 * early when a visible view can still scroll that way or when a child is tagged "fixed". The touch
 * point is shifted into each child's coordinates before recursing and shifted back afterwards, so
 * the caller's PointF is unchanged on return.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.util.SmartUtil;

public class ViewScrollUtils {

    /**
     * Returns false when the visible root can still scroll down. For a ViewGroup that is not
     * itself scrollable, it asks the topmost child under the touch, scanning children from last to
     * first because later children draw on top. When no child is under the touch, it returns true
     * only if enableSPAS is set or the root can scroll up.
     */
    public static boolean isAtBottomOfTree(@NonNull View rootView, PointF touchPoint, boolean enableSPAS) {
        boolean atImax = false;
        if(canScrollDown(rootView) && rootView.getVisibility() == View.VISIBLE){
            return false;
        }
        if (rootView instanceof ViewGroup && touchPoint != null && !SmartUtil.isScrollableView(rootView)) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            final int childCount = viewGroup.getChildCount();
            PointF touchPointInChild = new PointF();
            for (int i = childCount; i > 0; --i) {
                final View child = viewGroup.getChildAt(i - 1);
                if (isPointInChild(viewGroup, child, touchPoint.x, touchPoint.y, touchPointInChild)) {
                    if("fixed".equals(child.getTag()))
                        return false;
                    touchPoint.offset(touchPointInChild.x, touchPointInChild.y);
                    boolean result = isAtBottomOfTree(child, touchPoint, enableSPAS);
                    touchPoint.offset(-touchPointInChild.x, -touchPointInChild.y);
                    return result;
                }
            }
        }
        if(enableSPAS || canScrollUp(rootView)) {
            atImax = true;
        }
        return atImax;
    }

    /**
     * Does the same walk as isAtBottomOfTree for the upward direction. Unlike that method, it also
     * descends into scrollable views, and it returns true when no child is under the touch.
     */
    public static boolean isAtTopOfTree(@NonNull View rootView, PointF touchPoint) {
        boolean atImin = true;
        if(canScrollUp(rootView) && rootView.getVisibility() == View.VISIBLE){
            return false;
        }
        if (rootView instanceof ViewGroup && touchPoint != null) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            final int childCount = viewGroup.getChildCount();
            PointF touchPointInChild = new PointF();
            for (int i = childCount; i > 0; --i) {
                final View child = viewGroup.getChildAt(i - 1);
                if (isPointInChild(viewGroup, child, touchPoint.x, touchPoint.y, touchPointInChild)) {
                    if("fixed".equals(child.getTag()))
                        return false;
                    touchPoint.offset(touchPointInChild.x, touchPointInChild.y);
                    boolean result = isAtTopOfTree(child, touchPoint);
                    touchPoint.offset(-touchPointInChild.x, -touchPointInChild.y);
                    return result;
                }
            }
        }
        return atImin;
    }

    /**
     * Below API 14 it checks list positions or scrollY. From API 14 on, it uses
     * canScrollVertically(1); canScrollUp mirrors this with -1.
     */
    public static boolean canScrollDown(@NonNull View target) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (target instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) target;
                final int childCount = absListView.getChildCount();
                return childCount > 0 && (absListView.getLastVisiblePosition() < childCount - 1
                        || absListView.getChildAt(childCount - 1).getBottom() > target.getPaddingBottom());
            } else {
                return target.getScrollY() < 0;
            }
        } else {
            return target.canScrollVertically(1);
        }
    }

    public static boolean canScrollUp(@NonNull View target) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (target instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) target;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < target.getPaddingTop());
            } else {
                return target.getScrollY() > 0;
            }
        } else {
            return target.canScrollVertically(-1);
        }
    }

    /**
     * Converts parent coordinates to the child's frame by adding the parent's scroll and
     * subtracting the child's left and top. The result is tested against the half-open bounds [0,
     * width) and [0, height). touchPointInChild receives the offset, not the child point: parentX
     * 50, scroll 0 and left 20 give child x 30 and an offset of -20. Invisible children never
     * match.
     */
    public static boolean isPointInChild(@NonNull View parent, @NonNull View child, float parentX, float parentY, PointF touchPointInChild) {
        if(!(child.getVisibility() == View.VISIBLE))
            return false;
        final float[] point = new float[]{parentX, parentY};
        point[0] += parent.getScrollX() - child.getLeft();
        point[1] += parent.getScrollY() - child.getTop();
        final boolean isInChild = point[0] >= 0 && point[1] >= 0 && point[0] < child.getWidth()
                && point[1] < child.getHeight();
        if (isInChild && touchPointInChild != null) {
            touchPointInChild.set(point[0] - parentX, point[1] - parentY);
        }
        return isInChild;
    }
}
