/*
 * Callback contract for one HTTP request: parse turns the raw Response into T, then onResponse or
 * onFailure receives the outcome, each tagged with the caller's id; updateProgress does nothing
 * unless overridden.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What a request of the HTTP helper answers to: parses the response (off the main thread) and
 * hears the result or the failure on the main thread. Failed calls are retried retryCount times.
 */
public abstract class RequestContext<T> {
    int retryCount;

    /**
     * Stores only retryCount; the Request argument itself is not kept.
     */
    public void attachRequest(Request request, int retryCount) {
        this.retryCount = retryCount;
    }

    public void updateProgress(float progress, long total, int id) {
    }

    public abstract T parse(Response response, int id) throws Exception;

    public abstract void onFailure(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
