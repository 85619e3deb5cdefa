/*
 * Builds an OkHttp request in two stages. The constructor puts the URL, tag and headers on a
 * shared Request.Builder. buildRequest later gets a body from createBody, passes it through
 * wrapBody with a RequestContext, and hands the result to createRequest. newCall wraps the
 * instance in an HttpCallWrapper.
 */
package unnamed;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class ApiRequest {
    protected Request.Builder requestBuilder = new Request.Builder();
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int retryCount;

    protected ApiRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,int retryCount) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.retryCount = retryCount;

        // The URL is checked before initRequest passes it to the builder.
        if (url == null) {
            ExceptionUtils.throwIllegalArgument("url can not be null.");
        }

        initRequest();
    }

    private void initRequest() {
        requestBuilder.url(url).tag(tag);
        applyHeaders();
    }

    /**
     * This runs from the constructor, so an override runs before a subclass's own field
     * initializers. With null or empty headers it returns early and leaves the builder's headers
     * unchanged.
     */
    protected void applyHeaders() {
        Headers.Builder builder = new Headers.Builder();
        if (headers == null || headers.isEmpty()) return;

        for (String key : headers.keySet()) {
            builder.add(key, headers.get(key));
        }
        requestBuilder.headers(builder.build());
    }

    public HttpCallWrapper newCall() {
        return new HttpCallWrapper(this);
    }

    public Request buildRequest(RequestContext requestContext) {
        return createRequest(wrapBody(createBody(), requestContext));
    }

    public int getRetryCount() {
        return retryCount;
    }

    protected abstract Request createRequest(RequestBody body);

    protected abstract RequestBody createBody();

    protected RequestBody wrapBody(RequestBody body, RequestContext requestContext) {
        return body;
    }
}
