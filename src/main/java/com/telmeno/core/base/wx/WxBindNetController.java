/*
 * Sends the WeChat binding request. bindWx packs the open ID, token, union ID and nickname into a
 * JSON body and POSTs it through the base class's request builder, passing the Volley success and
 * error listeners straight through. The two-argument getUrl override builds its URLs on the
 * commerce host from a function name and path.
 */
package com.telmeno.core.base.wx;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetServerUtils;

import org.json.JSONObject;

import unnamed.StringResolver;

public class WxBindNetController extends BaseNetController {
    private static final String BIND_PATH = StringResolver.lookup("");

    protected WxBindNetController(Context context) {
        super(context);
    }

    public void bindWx(String wxOpenID, String wxToken, String unionId, String nickname, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        JSONObject json = new JSONObject();
        try {
            // A failure while filling the body is only printed; the request below still goes out
            // with whichever fields were added.
            json.put(StringResolver.lookup(""), wxOpenID);
            json.put(StringResolver.lookup(""), wxToken);
            json.put(StringResolver.lookup(""), unionId);
            json.put(StringResolver.lookup(""), nickname);

        } catch (Exception e) {
            e.printStackTrace();
        }

        requestBuilder()
                .Url(getUrl(BIND_PATH))
                .Json(json)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    @Override
    protected String getUrl(String funName, String path) {
        return NetServerUtils.getUrl(NetServerUtils.getHostCommerceNew(), funName, path);
    }

    @Override
    protected String getFunName() {
        return StringResolver.lookup("");
    }

}
