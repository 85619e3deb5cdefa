/*
 * Contract for the anti-addiction gate: set it up once with the Application, then query checks,
 * flags, login state and the exit action.
 */
package com.telmeno.core.api;

import android.app.Activity;
import android.app.Application;

public interface IAntiAddiction {

    void init(Application app);

    /**
     * @return 是否可以直接开始
     */

    boolean checkAndStart(AuthCallback callback);

    boolean getMinorRestricted();

    Activity getCurrentActivity();

    void setMinorRestricted(boolean minorRestricted);

    LimitCallback getExitAction();

    int getLoginState();

    boolean isLoginEnabled();

    boolean isTimerEnabled();
}
