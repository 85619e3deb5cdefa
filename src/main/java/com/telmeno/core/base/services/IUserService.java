/*
 * Wraps a WxLoginManager that init builds from the Application, and every getter reads through it.
 * Init must run before getWxUserInfo or getUserAttributionTime, because until then both
 * dereference null.
 */
package com.telmeno.core.base.services;

import android.app.Application;

import com.telmeno.core.WxLoginManager;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.base.IModuleService;

public class IUserService implements IModuleService {
    private WxLoginManager loginManager;

    @Override
    public void init(Application app) {
        loginManager = new WxLoginManager(app);
    }

    public WxLoginManager getLoginManager() {
        return loginManager;
    }

    public WxUserLoginResult getWxUserInfo() {
        return loginManager.getLoginResult();
    }

    public long getUserAttributionTime() {
        return loginManager.getEffectiveCtime();
    }
}
