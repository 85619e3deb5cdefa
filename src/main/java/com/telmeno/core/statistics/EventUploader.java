/*
 * Posts a batch of statistics events, as one JSON array, to the upload path. The host and service
 * name come from the two overrides of BaseNetController. upload passes the caller's success and
 * error listeners straight to the request, so its outcome reaches the caller only through them.
 */
package com.telmeno.core.statistics;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.IServerFunName;
import com.telmeno.core.base.net.NetServerUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts statistics events to the statistics (Sensors) service.
 */
public class EventUploader extends BaseNetController {
    private static final String UPLOAD_PATH = "/statistics/upload";

    public EventUploader(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return IServerFunName.COMMERCE_SHENCE_SERVICE;
    }

    @Override
    protected String getHost() {
        return NetServerUtils.getHostXmsensors();
    }

    public void upload(JSONArray events, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestBuilder().Url(getUrl(UPLOAD_PATH)).JsonArray(events)
                .Success(listener).Fail(errorListener).Method(Request.Method.POST).build().request();
    }
}
