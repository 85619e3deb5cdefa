/*
 * A single eager instance sends the user's openId, access token, unionId and nickname in one bind
 * request, and turns either outcome into a WxBindResult for the BindCallback. A success carries
 * code 0 and the response parsed as JSON by fastjson. A failure carries code -1, the error's
 * message and no data.
 */
package com.telmeno.core.base.wx;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.core.AdCore;

/**
 * Binds a signed-in WeChat user to the account through {@link WxBindNetController}.
 */
public class WxBindManager {
    private static final WxBindManager instance = new WxBindManager();

    public static WxBindManager getInstance() {
        return instance;
    }

    public void bindWeChatInfoToAccount(WxUserInfo info, BindCallback callback) {
        // A new controller is made for every call, using the application held by AdCore.
        new WxBindNetController(AdCore.getApplication()).bindWx(info.getOpenId(), info.getAccessToken(),
                info.getUnionId(), info.getNickName(),
                response -> callback.onResult(result(true, 0, null, JSON.parse(response.toString()))),
                error -> callback.onResult(result(false, -1, error.getMessage(), null)));
    }

    private static WxBindResult result(boolean success, int code, String msg, Object data) {
        WxBindResult result = new WxBindResult();
        result.setSuccess(success);
        result.setCode(code);
        result.setMsg(msg);
        result.setData(data);
        return result;
    }

    public interface BindCallback {
        void onResult(WxBindResult result);
    }
}
