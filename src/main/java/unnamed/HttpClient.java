/*
 * Runs OkHttp calls for the request helper and posts their results to the main thread. dispatch
 * enqueues the wrapped call; on an answer it checks the status, lets the RequestContext parse the
 * body on OkHttp's thread, then posts onResponse. Network errors, non-2xx codes and parse errors
 * all go to one failure path. That path retries through clones while retryCount allows, then posts
 * onFailure.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The HTTP helper's client: one OkHttpClient; replies are delivered on the main thread.
 */
public class HttpClient {
    private static final HttpClient instance = new HttpClient();
    OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs each task through the main-thread Handler, so context callbacks always run on the UI
     * thread.
     */
    private final Executor executor = mainHandler::post;

    public static HttpClient getInstance() {
        return instance;
    }

    public static RequestBuilder post() {
        return new RequestBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Executor getExecutor() {
        return executor;
    }

    public <T> void dispatch(HttpCallWrapper call, RequestContext<T> context) {
        call.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                fail(failed, e, 0);
            }

            @Override
            public void onResponse(Call done, Response response) {
                int code = response.code();
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code: " + code);
                    }
                    // Parsing happens here on the OkHttp thread, before the finally block closes
                    // the response.
                    T result = context == null ? null : context.parse(response, code);
                    if (context != null) {
                        executor.execute(() -> context.onResponse(result, code));
                    }
                } catch (Exception e) {
                    fail(done, e, code);
                } finally {
                    response.close();
                }
            }

            private void fail(Call failed, Exception e, int code) {
                if (context == null) {
                    return;
                }
                // Post-decrement: a count of 2 allows two retries, and the third failure is
                // reported. A clone is needed because an OkHttp call can run only once; reusing
                // this callback keeps the same context and counter.
                if (context.retryCount-- > 0) {
                    failed.clone().enqueue(this);
                    return;
                }
                executor.execute(() -> context.onFailure(failed, e, code));
            }
        });
    }
}
