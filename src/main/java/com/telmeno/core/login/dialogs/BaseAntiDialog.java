/*
 * Shared lifecycle for the SDK's dialogs, shown on whatever Activity the AntiAddictionAPI reports
 * as current. show builds the AlertDialog lazily through initDialog and rebuilds it when the
 * current Activity differs from the one it was built for. While the current Activity is missing or
 * finishing, it retries after 1500 ms. Subclasses supply the layout and wire their views in
 * initDialog(View). onDismiss discards the dialog, so the next show starts from a fresh view.
 */
package com.telmeno.core.login.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.telmeno.core.api.AntiAddictionAPI;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import unnamed.StringResolver;

public abstract class BaseAntiDialog implements DialogInterface.OnDismissListener{

    /**
     * Counts failed attempts, not retries: the first and second failures each schedule a retry and
     * the third stops, so show is tried at most three times in a row.
     */
    public static final int MAX_RETRY_TIMES = 3;

    protected AlertDialog dialog;
    protected int currentRetryTimes = 0;
    protected String currentDialogActivityName;
    protected Runnable retryRunnable = null;
    /**
     * Activities are compared by their toString text; a null Activity maps to an empty string.
     */
    private String toSafeString(Object obj){
        return obj != null ? obj.toString(): "";
    }

    private void scheduleRetry(){
        currentRetryTimes ++;
        if (currentRetryTimes >= MAX_RETRY_TIMES){
            LogUtils.loge(null, StringResolver.lookup(""));
            return;
        }
        if(retryRunnable == null) {
            retryRunnable = this::show;
        }
        ThreadUtils.runInUIThreadDelayed(retryRunnable, 1500);
    }
    public void dismiss(){
        if(dialog != null) {
            dialog.dismiss();
        }
    }

    protected void initDialog(){
        final Activity currentActivity = AntiAddictionAPI.getInstance().getCurrentActivity();
        currentDialogActivityName = toSafeString(currentActivity);
        final View view  = LayoutInflater.from(currentActivity).inflate(getLayoutId(), null, false);

        // The dialog is not cancelable, so neither the back key nor an outside touch closes it;
        // subclasses provide their own ways to close.
        dialog = new AlertDialog.Builder(currentActivity)
                .setView(view)
                .setCancelable(false)
                .create();

        // Registering this object as the dismiss listener is what clears the dialog field on any
        // dismissal.
        dialog.setOnDismissListener(this);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        // Runs after the AlertDialog exists, so subclasses may use the dialog field while wiring
        // views.
        initDialog(view);
    }

    protected abstract void initDialog(View view);
    protected abstract int getLayoutId();

    public boolean isShowing(){
        return dialog != null ? dialog.isShowing() : false;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        if(this.dialog != null){
            this.dialog = null;
        }
    }

    public void show(){
        if(isShowing()){
            return;
        }
        final Activity currentActivity = AntiAddictionAPI.getInstance().getCurrentActivity();
        if(currentActivity == null){
            scheduleRetry();
            return;
        }
        // True only when an earlier build recorded an Activity and the current one's string
        // differs; before the first build the name is null.
        final boolean activityChanged = (currentDialogActivityName != null)
                && !currentDialogActivityName
                .equals(toSafeString(currentActivity));
        if(dialog == null || activityChanged){
            initDialog();
            if(activityChanged){
                LogUtils.logw(null, StringResolver.lookup(""));
            }
        }
        if(!currentActivity.isFinishing()){
            // The retry counter is reset only on a successful show.
            currentRetryTimes = 0;
            dialog.show();
        }else{
            LogUtils.logw(null, StringResolver.lookup(""));
            scheduleRetry();
        }
    }
}
