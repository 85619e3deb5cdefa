/*
 * A process-wide singleton that gates the start of play behind anti-addiction checks and tracks
 * app and activity state for them. init comes first: it sets the timer switch from AdCore,
 * forwards whole-app foreground and background changes to TimeLimitManager, and remembers the
 * latest live activity. checkAndStart lazily creates a DefaultAntiAddictionManager and then does
 * one of three things: blocks, starts authentication (through a login dialog when minorRestricted
 * is set), or reports auth as passed. Getters expose the flags, the login state and the exit
 * action, which by default logs and quits the app.
 */
package com.telmeno.core.api;

import antiaddiction.sdk.core.common.AntiAddictionLog;
import antiaddiction.sdk.core.common.UserManager;
import antiaddiction.sdk.core.time.limit.TimeLimitManager;
import antiaddiction.sdk.core.verify.AntiAddictionManager;
import antiaddiction.sdk.core.verify.DefaultAntiAddictionManager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.login.dialogs.LoginDialogView;

import unnamed.StringResolver;

public class AntiAddictionAPI implements IAntiAddiction {

    private static final String tag = StringResolver.lookup("");
    /**
     * volatile, so that the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    private static volatile IAntiAddiction instance;
    private final LimitCallback defaultExitAction = () -> exitApp();
    private AntiAddictionManager manager;
    private Activity currentActivity;
    /**
     * Starts as true, but init overwrites it through setEnabled with the AdCore setting.
     */
    private boolean timerEnabled = true;
    private boolean loginEnabled = true;
    private LimitCallback exitAction;
    /**
     * checkAndStart reads this to decide whether an unauthenticated user first sees the login
     * dialog. When it is false, auth is requested directly.
     */
    private boolean minorRestricted = false;
    private boolean verified = false;

    private AntiAddictionAPI() {
    }

    private static void exitApp() {
        AntiAddictionLog.warn(StringResolver.lookup(""),
                StringResolver.lookup(""));
        AppUtils.exitApp();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * objects. The exit action is set before the object is published to instance, so no caller
     * ever sees a null exitAction.
     */
    public static IAntiAddiction getInstance() {
        if (instance == null) {
            synchronized (AntiAddictionAPI.class) {
                if (instance == null) {
                    AntiAddictionAPI tmp = new AntiAddictionAPI();
                    tmp.setExitAction(tmp.defaultExitAction);
                    instance = tmp;
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Application application) {
        setEnabled(AdCore.isAntiAddictionEnabled());
        // ProcessLifecycleOwner reports ON_STOP and ON_START for the app as a whole. Moving
        // between the app's own activities therefore does not pause or resume the time limit.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onAppBackground() {
                onAppStopped();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onAppForeground() {
                onAppStarted();
            }
        });
        // Created, started and resumed all record the activity, so currentActivity follows the
        // most recent one to reach any of those states.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is the one recorded. If activity A is
                // destroyed after B has resumed, B stays current.
                if (currentActivity == activity) {
                    currentActivity = null;
                }

            }
        });
    }

    @Override
    public boolean checkAndStart(AuthCallback callback) {
        // Created on the first call rather than in init, so checkAndStart works even if init never
        // ran. Later calls reuse the same manager.
        if (manager == null) {
            manager = new DefaultAntiAddictionManager();
        }
        if (manager.isLimited()) {
            AntiAddictionLog.info(StringResolver.lookup(""), StringResolver.lookup(""));
            return false;
        }
        // Both branches hand callback to the manager and return false. A false result therefore
        // does not by itself tell "limited" apart from "waiting for auth".
        if (!UserManager.getInstance().isAuthenticated()) {
            // getInstance() returns this same object, because the private constructor leaves
            // getInstance as the only creator.
            if (getInstance().getMinorRestricted()) {
                manager.showLoginDialog(new LoginDialogView() {
                    @Override
                    public void onLoginResult(String type) {
                        // Only a login result equal to the looked-up type leads to auth. Any other
                        // type, or closing or cancelling the dialog, leaves the user
                        // unauthenticated with nothing requested.
                        if (StringResolver.lookup("").equals(type)) {
                            manager.requestAuth(callback);
                        }
                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFail() {

                    }
                }, Machine.getAndroidId(Utils.getApp()), Machine.getAndroidId(Utils.getApp()));
            } else {
                manager.requestAuth(callback);
            }
            return false;
        }
        // Reached only by an authenticated user whose manager is not limited. The callback goes to
        // onAuthPassed, and true tells the caller to start at once.
        manager.onAuthPassed(callback);
        return true;
    }

    @Override
    public boolean getMinorRestricted() {
        return minorRestricted;
    }

    @Override
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void setMinorRestricted(boolean minorRestricted) {
        this.minorRestricted = minorRestricted;
    }

    @Override
    public LimitCallback getExitAction() {
        return exitAction;
    }

    @Override
    public int getLoginState() {
        // Authenticated is checked first, so a user who is both authenticated and logged in
        // reports 2. Logged in only gives 1, and neither gives 0.
        if (UserManager.getInstance().isAuthenticated()) {
            return 2;
        } else if (UserManager.getInstance().isLoggedIn()) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    @Override
    public boolean isTimerEnabled() {
        return timerEnabled;
    }

    public boolean isVerified() {
        return verified;
    }

    /**
     * The process observer registered in init calls this, and it forwards the background event to
     * the shared TimeLimitManager.
     */
    public void onAppStopped() {
        AntiAddictionLog.info(StringResolver.lookup(""),
                StringResolver.lookup(""));
        TimeLimitManager.getInstance().onAppBackground();
    }

    /**
     * The foreground counterpart of onAppStopped, driven by ON_START.
     */
    public void onAppStarted() {
        AntiAddictionLog.info(StringResolver.lookup(""),
                StringResolver.lookup(""));
        TimeLimitManager.getInstance().onAppForeground();
    }

    /**
     * 设置是否开启防沉迷模块。
     *
     * @param enable true-开启 | false-关闭
     */
    public void setEnabled(boolean enable) {
        // Switches the shared TimeLimitManager and keeps timerEnabled in step, so isTimerEnabled
        // reports the last value passed here.
        TimeLimitManager.setEnabled(enable);
        timerEnabled = enable;
    }

    /**
     * Replaces the action that getExitAction returns. getInstance installs defaultExitAction
     * first, so a call here overrides that default.
     */
    public void setExitAction(LimitCallback action) {
        this.exitAction = action;
    }
}
