/*
 * Callback for device login: success delivers the account bean, failure delivers a message string.
 */
package com.telmeno.core.base.common.account;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;

/**
 * Hears the result of the device login.
 */
public interface DeviceLoginListener {
    void onSuccess(WxUserLoginResult result);

    void onFail(String msg);
}
