/*
 * Reads and writes string flags in the default SPUtils preferences, and places a view by gravity
 * and offsets.
 */
package com.xmile.hongbao.utils;

import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPUtils;

/**
 * The placements' view helpers and their persisted flags.
 */
public class ViewUtils {

    public static String getString(String key, String def) {
        return SPUtils.getInstance().getString(key, def);
    }

    public static void putString(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }

    /**
     * Places a view in its FrameLayout parent by gravity, then shifts it by the offsets (pixels).
     */
    public static void applyPosition(View view, int gravity, float offsetX, float offsetY) {
        // The cast needs FrameLayout params, that is, a FrameLayout parent. Offsets use
        // translation, so layout is unchanged. Example: Gravity.BOTTOM with 0 and -40 puts the
        // view 40 px above the bottom edge.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = gravity;
        view.setLayoutParams(params);
        view.setTranslationX(offsetX);
        view.setTranslationY(offsetY);
    }
}
