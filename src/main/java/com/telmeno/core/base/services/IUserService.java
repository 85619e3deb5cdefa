package com.telmeno.core.base.services;

import android.app.Application;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.base.IModuleService;

public class IUserService implements IModuleService {
    private WxUserLoginResult wxUserInfo;

    @Override
    public void init(Application app) {
    }

    public WxUserLoginResult getWxUserInfo() {
        return wxUserInfo;
    }

    public long getUserAttributionTime() {
        return wxUserInfo == null ? 0 : wxUserInfo.getCtime();
    }
}
