/*
 * Base for reward-dialog content: the constructor inflates the subclass layout into the dialog's
 * container, bindData then fills it from an AdModuleExcitationBean, and the callback lets the view
 * close the dialog or jump.
 */
package com.telmeno.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmeno.core.base.beans.AdModuleExcitationBean;

/**
 * A reward dialog's content: inflates its layout into the dialog's container.
 */
public abstract class BaseRewardView {
    protected final View rootView;
    protected final RewardDialogCallback callback;

    public BaseRewardView(Context context, ViewGroup container, RewardDialogCallback callback) {
        this.callback = callback;
        // getLayoutId runs inside the base constructor, before subclass fields are set, so it must
        // return a constant; inflating with attachToRoot false and then addView attaches it
        // exactly once.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        container.addView(rootView);
    }

    View findView(int id) {
        return rootView.findViewById(id);
    }

    abstract int getLayoutId();

    public abstract void bindData(AdModuleExcitationBean excitationBean);
}
