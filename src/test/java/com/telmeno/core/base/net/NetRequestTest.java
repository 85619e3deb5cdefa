/*
 * Covers two paths through the base network requests. A GET request goes through the real queue to
 * an in-process HttpServer on a free port, and its text reply and request line are checked. Signed
 * requests are built by NetRequest and then driven by hand through getBody, parseNetworkResponse
 * and deliverResponse. One AtomicReference serves as both success and failure callback, so each
 * test reads whatever was delivered and checks its type or value.
 */
package com.telmeno.core.base.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.sun.net.httpserver.HttpServer;
import com.telmeno.core.base.utils.FileUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The base layer's requests. Signed requests carry their header under a hidden (blank) name, which an
 * HTTP server refuses, so their body and answer handling are checked on the request the builder makes.
 */
@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {
    private final AtomicReference<Object> result = new AtomicReference<>();

    @Test
    public void getRequestFetchesTheUrlFromALocalServer() throws Exception {
        AtomicReference<String> asked = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.set(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // Declares exactly 3 bytes, the length of "win".
            exchange.sendResponseHeaders(200, 3);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("win".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/notice?price=3";
            GETNetRequest.requestBuilder(RuntimeEnvironment.getApplication()).Url(url)
                    .Success(result::set).Fail(result::set).build().request();
            // Polls up to 500 × 10 ms, idling the main looper because Volley delivers responses on
            // the main thread.
            for (int i = 0; i < 500 && result.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            // Stopped in finally so the port is released even when the request times out.
            server.stop(0);
        }
        assertEquals("win", result.get());
        // The method and the query string must reach the server unchanged.
        assertEquals("GET /notice?price=3", asked.get());
    }

    private StarbabaJsonObjectRequest signedRequest() throws Exception {
        NetRequest request = NetRequest.requestBuilder(RuntimeEnvironment.getApplication()).Url("http://127.0.0.1/api")
                .Json(new JSONObject().put("a", 1)).Success(result::set).Fail(result::set).build();
        // transformHeader(false) and transformJson supply the header and body a built request
        // would use. createRequest turns them into the Volley request without queueing it.
        return (StarbabaJsonObjectRequest) request.createRequest(request.transformHeader(false), request.transformJson());
    }

    @Test
    public void signedRequestWrapsTheBodyAndDeliversTheDataOfAGzipAnswer() throws Exception {
        StarbabaJsonObjectRequest request = signedRequest();
        // The body wraps the given JSON one level down, under the envelope key.
        assertEquals("{\"\":{\"a\":1}}", new String(request.getBody(), StandardCharsets.UTF_8));
        // The reply is gzip-compressed, so parseNetworkResponse must unzip it before reading the
        // envelope. Only the inner object reaches the success callback.
        byte[] answer = FileUtil.getGZIPBytes("{\"\":{\"x\":1}}".getBytes(StandardCharsets.UTF_8));
        request.deliverResponse(request.parseNetworkResponse(new NetworkResponse(answer)).result);
        assertEquals("{\"x\":1}", String.valueOf(result.get()));
    }

    @Test
    public void signedRequestGivesStarbabaServerErrorForAnotherCode() throws Exception {
        StarbabaJsonObjectRequest request = signedRequest();
        // A number in place of the data object is read as an error code, so 7 arrives as a
        // StarbabaServerError with code 7.
        request.deliverResponse(request.parseNetworkResponse(new NetworkResponse("{\"\":7}".getBytes(StandardCharsets.UTF_8))).result);
        assertEquals(7, ((StarbabaServerError) result.get()).getErrorCode());
    }

    @Test
    public void requestsWithoutAHeaderValueStillGiveTheirHeaders() throws Exception {
        // Volley method 1 is POST. A null header value gives no headers, while the gzip variant
        // with an empty string value still gives one.
        assertEquals(0, new StarbabaJsonObjectRequest(1, "http://127.0.0.1/api", null, null, result::set, result::set).getHeaders().size());
        assertEquals(1, new StarbabaJsonObjectGzipRequest(1, "http://127.0.0.1/api", null, "", result::set, result::set).getHeaders().size());
    }
}
