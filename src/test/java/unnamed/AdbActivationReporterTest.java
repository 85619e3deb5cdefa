/*
 * Checks that AdbActivationReporter posts a single activation JSON built from the static game id,
 * signature and channel code. It must post nothing when any of the three is empty, and nothing
 * more once the activation has been reported. setUp starts a JDK HttpServer on an ephemeral
 * loopback port. The server queues each request's method with its path, its Content-Type and its
 * body, and answers 200 with no body. The shared HttpClient's OkHttpClient is swapped for one
 * whose interceptor sends every request to that server with its path kept, and the tests read
 * results by polling the queue.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.xmile.hongbao.data.AppGlobalData;
import com.xmile.hongbao.def.AppConfigDef;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdbActivationReporterTest {
    private HttpServer server;
    /**
     * Each entry holds three strings: method plus path, the Content-Type header, and the UTF-8
     * body.
     */
    private final BlockingQueue<String[]> requests = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back below. A backlog of 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(new String[]{exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("Content-Type"),
                    new String(exchange.getRequestBody().readAllBytes(), UTF_8)});
            // A length of -1 sends a 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String local = "http://127.0.0.1:" + server.getAddress().getPort();
        // the report goes to its fixed service address: the client sends it to the local server instead
        HttpClient.getInstance().okHttpClient = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(local + chain.request().url().encodedPath()).build())).build();
        // The game id and channel code are strings here, but the expected JSON carries them as the
        // numbers 1001 and 7.
        AppConfigDef.gameId = "1001";
        AppGlobalData.signatureD = "sig";
        AppGlobalData.channelCode = "7";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postsTheActivationJson() throws Exception {
        AdbActivationReporter.reportActivation(false);
        // poll waits up to five seconds and returns null on timeout, which assertArrayEquals then
        // reports as a failure.
        assertArrayEquals(new String[]{"POST /callshow-account/openapi/adb/active", "application/json; charset=utf-8",
                "{\"gameId\":1001,\"signature\":\"sig\",\"channelCode\":7}"}, requests.poll(5, SECONDS));
        // a click once the activation is reported sends it no more
        AdbActivationReporter.reportActivation(true);
        // Nothing arriving within 500 ms is taken as proof that no second request was sent.
        assertNull(requests.poll(500, MILLISECONDS));
    }

    @Test
    public void skipsWithoutGameIdSignatureOrChannel() throws Exception {
        // Each call leaves exactly one field empty and restores the one before it, so every one of
        // the three is shown to block the report on its own.
        AppConfigDef.gameId = "";
        AdbActivationReporter.reportActivation(false);
        AppConfigDef.gameId = "1001";
        AppGlobalData.signatureD = "";
        AdbActivationReporter.reportActivation(false);
        AppGlobalData.signatureD = "sig";
        AppGlobalData.channelCode = "";
        AdbActivationReporter.reportActivation(false);
        assertNull(requests.poll(500, MILLISECONDS));
    }
}
