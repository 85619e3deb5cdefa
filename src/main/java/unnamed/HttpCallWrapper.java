/*
 * Wraps one ApiRequest and turns it into an OkHttp Call against the shared client from HttpClient.
 * prepareCall builds the Request from the context. When any timeout field is positive, it derives
 * a client copy with per-call timeouts and fills the unset ones with 10000 ms. enqueue prepares
 * the call, attaches the request and its retry count to the context, then hands this wrapper to
 * HttpClient for dispatch; getCall returns null until prepareCall has run.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpCallWrapper {

    private ApiRequest config;
    private OkHttpClient okHttpClient;
    private Call call;
    private Request request;
    private long readTimeoutMs;
    private long writeTimeoutMs;
    private long connectTimeoutMs;

    public HttpCallWrapper(ApiRequest apiRequest) {
        this.config = apiRequest;
    }

    private Request buildRequest(RequestContext context) {
        return config.buildRequest(context);
    }

    public Call prepareCall(RequestContext context) {
        request = buildRequest(context);
        // Example: a read timeout of 5000 with the others at 0 gives 5000 read, 10000 write and
        // 10000 connect. All three at zero uses the shared client unchanged.
        if (readTimeoutMs > 0 || writeTimeoutMs > 0 || connectTimeoutMs > 0) {
            // The defaults are written back into the fields, so later calls on this wrapper reuse
            // them.
            if (readTimeoutMs <= 0) {
                readTimeoutMs = 10000;
            }
            if (writeTimeoutMs <= 0) {
                writeTimeoutMs = 10000;
            }
            if (connectTimeoutMs <= 0) {
                connectTimeoutMs = 10000;
            }
            // newBuilder copies the shared client's settings and shares its connection pool,
            // changing only the three timeouts.
            okHttpClient = HttpClient.getInstance().getOkHttpClient().newBuilder()
                    .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                    .build();
            call = okHttpClient.newCall(request);
        } else {
            call = HttpClient.getInstance().getOkHttpClient().newCall(request);
        }
        return call;
    }

    public void enqueue(RequestContext context) {
        prepareCall(context);

        if (context != null) {
            // A null context skips attachment, but dispatch still receives it.
            context.attachRequest(request, getConfig().getRetryCount());
        }
        HttpClient.getInstance().dispatch(this, context);
    }

    public Call getCall() {
        return call;
    }

    public ApiRequest getConfig() {
        return config;
    }
}
