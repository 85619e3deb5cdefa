/*
 * Client for the account service. Each public call builds a JSON body and hands it to the private
 * post helper, which sends it as a POST to getUrl of the endpoint path. getFunName gives the base
 * controller the service name. None of the calls returns a value; results arrive through the
 * Volley success or error listener passed in.
 */
package com.telmeno.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The account service: device login, WeChat login and account queries (POST, JSON).
 */
public class LoginApi extends BaseNetController {

    public LoginApi(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return "user-service";
    }

    public void deviceLogin(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        post("/api/user/deviceLogin", new JSONObject(), success, fail);
    }

    public void wxLogin(String headImgUrl, String nickName, String openId, String unionId,
                        Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        JSONObject json = new JSONObject();
        // A JSONException while filling the body is only printed; the request is still sent with
        // the fields added before it.
        try {
            json.put("headImgUrl", headImgUrl);
            json.put("nickName", nickName);
            json.put("openId", openId);
            json.put("unionId", unionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("/api/user/wxLogin", json, success, fail);
    }

    public void queryAccount(HashMap<String, String> params, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // The params map becomes the JSON body key for key, every value as a string.
        post("/api/user/queryAccount", new JSONObject(params), success, fail);
    }

    public void queryLoginInfo(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        post("/api/user/loginInfo", new JSONObject(), success, fail);
    }

    private void post(String path, JSONObject json, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // Every endpoint shares this builder chain, so method, JSON body and both listeners are
        // always set the same way; build creates the request and request sends it.
        requestBuilder()
                .Url(getUrl(path))
                .Json(json)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}
