/*
 * Turns WeChat authorization outcomes into a WxBindResult serialized as JSON for a
 * CompletionHandlerWrapper. A failure is logged and reported at once as unsuccessful, with code
 * -1, the message and no data. A success is passed to WxBindManager to bind the user info to the
 * account, and the bind result comes back through complete. With no handler, results are dropped.
 */
package com.telmeno.core.base.wx;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.web.CompletionHandlerWrapper;

import unnamed.StringResolver;

public class DefaultWxLoginListener implements IWxLoginResultCallback
{
    //微信登陆结果回调
    private final CompletionHandlerWrapper completionHandler;

    public DefaultWxLoginListener(CompletionHandlerWrapper completionContext) {
        completionHandler = completionContext;
    }

    private void complete(WxBindResult result) {
        if (completionHandler != null) {
            completionHandler.complete(JSON.toJSONString(result));
        }
    }

    /**
     * 微信授权失败
     *
     * @param msg 失败信息
     */
    @Override
    public void onLoginFail(String msg) {
        LogUtils.loge(null, StringResolver.lookup("") + msg);
        if (completionHandler != null) {
            WxBindResult result = new WxBindResult();
            result.setSuccess(false);
            result.setCode(-1);
            result.setMsg(msg);
            result.setData(null);
            completionHandler.complete(JSON.toJSONString(result));
        }
    }

    /**
     * 微信授权成功
     *
     * @param wxUserInfo 获得的微信UserInfo
     */
    @Override
    public void onLoginSuccess(WxUserInfo wxUserInfo) {
        // Binding proceeds only when the scene-ad service has a WeChat login callback set and user
        // info is present; otherwise the handler is never completed for this success.
        IModuleSceneAdService sceneAdSdk = ModuleService.getService(IModuleSceneAdService.class);
        if (sceneAdSdk.getWxLoginCallback() != null && wxUserInfo != null) {
            WxBindManager.getInstance().bindWeChatInfoToAccount(wxUserInfo, (result) -> complete(result));
        }
    }
}
