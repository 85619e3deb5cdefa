/*
 * Adds two hidden, full-width FrameLayouts to the current AppActivity's content view: one anchored
 * at the bottom, the other at the default top-start position. getInstance rebuilds both when
 * AppActivity.instance changes, so callers get containers in the live activity. Both start GONE,
 * and nothing here shows them.
 */
package com.xmile.hongbao.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xmile.hongbao.AppActivity;

/**
 * The ad containers laid over the game in AppActivity: the banner's along the bottom, and the
 * feed ad's, which the feed placement positions.
 */
public class ExpressAdContainer {
    private static ExpressAdContainer instance;
    private final Activity activity;
    private final FrameLayout container;
    private final FrameLayout containerView;

    private ExpressAdContainer(Activity activity) {
        this.activity = activity;
        ViewGroup content = activity.findViewById(android.R.id.content);
        container = new FrameLayout(activity);
        container.setVisibility(View.GONE);
        content.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        containerView = new FrameLayout(activity);
        containerView.setVisibility(View.GONE);
        content.addView(containerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public static ExpressAdContainer getInstance() {
        // Example: after the activity is recreated, AppActivity.instance points at the new one.
        // The check then fails, and fresh containers are added there.
        if (instance == null || instance.activity != AppActivity.instance) {
            instance = new ExpressAdContainer(AppActivity.instance);
        }
        return instance;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }
}
