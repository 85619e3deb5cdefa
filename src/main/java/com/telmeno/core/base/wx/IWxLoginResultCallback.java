/*
 * Two outcomes: the signed-in user's info, or a failure message.
 */
package com.telmeno.core.base.wx;

/**
 * Hears the result of a WeChat sign-in.
 */
public interface IWxLoginResultCallback {
    void onLoginSuccess(WxUserInfo wxUserInfo);

    void onLoginFail(String msg);
}
