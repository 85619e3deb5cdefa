/*
 * Base for server controllers. A subclass supplies its service name and inherits URL building plus
 * a request builder bound to the context it was constructed with.
 */
package com.telmeno.core.base.net;

import android.content.Context;

/**
 * Base of the controllers that call one server service: the URL is host + service name + path.
 */
public abstract class BaseNetController {
    protected Context mContext;

    protected BaseNetController(Context context) {
        mContext = context;
    }

    protected abstract String getFunName();

    /**
     * Overridable. The default host comes from NetServerUtils.getBaseHost, which depends on the
     * current net mode.
     */
    protected String getHost() {
        return NetServerUtils.getBaseHost();
    }

    /**
     * Uses this controller's own getFunName. The two-argument overload lets a subclass target
     * another service on the same host.
     */
    protected String getUrl(String path) {
        return getUrl(getFunName(), path);
    }

    protected String getUrl(String funName, String path) {
        return NetServerUtils.getUrl(getHost(), funName, path);
    }

    protected NetRequest.NetRequestBuilder requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }
}
