/*
 * Sends three report calls (POST, GET and PUT) through the base controller's request builder, each
 * with a JSON body. Success and failure go to the caller's Volley listeners. Each method resolves
 * its URL with getUrl, fills the body and sets the HTTP method. Any exception while building or
 * sending the request is logged and not rethrown.
 */
package com.telmeno.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

import unnamed.StringResolver;

public class ReportNetController extends BaseNetController {

    /**
     * Uses the runtime simple class name, so a subclass logs under its own name.
     */
    private final String tag = getClass().getSimpleName();

    public ReportNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringResolver.lookup("");
    }
    /**
     * POST 请求，id 大于 0 时才附带。
     */
    public void reportAction(int type, int id, String externalUserId,Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String url = getUrl(StringResolver.lookup(""));

        try {
            JSONObject json = new JSONObject();
            json.put(StringResolver.lookup(""),type);
            // Example: an id of 0 or -5 leaves the field out of the body, while an id of 7
            // includes it.
            if(id>0)json.put(StringResolver.lookup(""),id);
            // With org.json, putting a null value removes the key, so a null externalUserId is
            // simply left out of the body.
            json.put(StringResolver.lookup(""),externalUserId);
            requestBuilder().Url(url).Json(json)
                    .Success(success)
                    .Fail(error).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            LogUtils.loge(tag,e);
            e.printStackTrace();
        }
    }

    /**
     * GET 请求，携带空 JSON。
     */
    public void fetchInfo(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String url = getUrl(StringResolver.lookup(""));

        try {
            // The GET still passes an empty JSON object, so it follows the same builder path as
            // the other two calls.
            JSONObject json = new JSONObject();
            requestBuilder().Url(url).Json(json)
                    .Success(success)
                    .Fail(error).Method(Request.Method.GET).build().request();
        } catch (Exception e) {
            LogUtils.loge(tag,e);
            e.printStackTrace();
        }
    }
    /**
     * PUT 请求。
     */
    public void updateStatus(int transfer, int status, String userWithDrawId, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String url = getUrl(StringResolver.lookup(""));

        try {
            JSONObject json = new JSONObject();
            json.put(StringResolver.lookup(""),transfer);
            json.put(StringResolver.lookup(""),status);
            // All three fields are written with no conditions, but a null userWithDrawId drops
            // that key, as in reportAction.
            json.put(StringResolver.lookup(""),userWithDrawId);
            requestBuilder().Url(url).Json(json)
                    .Success(success)
                    .Fail(error).Method(Request.Method.PUT).build().request();
        } catch (Exception e) {
            LogUtils.loge(tag,e);
            e.printStackTrace();
        }
    }
}
