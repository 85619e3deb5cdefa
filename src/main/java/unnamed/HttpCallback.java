/*
 * Request context that turns a successful response into its body text for onResponse.
 */
package unnamed;

import okhttp3.Response;

/**
 * A request context whose result is the response body as text.
 */
public abstract class HttpCallback extends RequestContext<String> {
    @Override
    public String parse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
