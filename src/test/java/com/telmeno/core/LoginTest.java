/*
 * Runs the device-login manager against a local socket server that counts requests and holds every
 * reply until the test counts down a latch, so several login calls can queue behind one request in
 * flight. Setup uses reflection to swap NetWorker's static default queue for a queue whose URLs
 * all point at that server. Teardown puts the saved queue back before stopping the test queue and
 * closing the socket. The tests check that waiting callers and a later listener share one request
 * and one result, that an error reaches every waiter, and that a stored result is served when the
 * server fails.
 */
package com.telmeno.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.account.DeviceLoginListener;
import com.telmeno.core.base.net.NetWorker;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.MMKVUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    // code and data share the blank hidden key: the data object reads as code 0 (success); a number is an error code
    private static final String OK = "{\"\":{\"userId\":\"u1\",\"bindWeixinFlag\":true}}";
    private static final String FAIL = "{\"\":500}";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Incremented only after a request's headers and body have been read. The tests compare it
     * with 1 to prove that later calls were answered without a new request.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Holds every reply until the test counts it down. The first test queues two calls and a
     * listener before releasing it, and the second releases it at once. Each server wait gives up
     * after 5 seconds and replies anyway.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private final List<Object> heard = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the server thread reads it while writing each reply, while the test thread
     * switches it between OK and FAIL between calls.
     */
    private volatile String answer = OK;
    private ServerSocket server;
    private RequestQueue queue;
    /**
     * The queue NetWorker held before setup, kept so tearDown can restore it for later tests that
     * run in the same process.
     */
    private Object appQueue;
    private Field defaultQueue;

    @Before
    public void startLoginServer() throws Exception {
        // a plain HTTP responder: like servers that skip invalid header lines, it takes the signed header,
        // whose name is a hidden string (blank here)
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            // Ends once tearDown closes the server socket: accept then throws, the catch swallows
            // it, and isClosed stops the loop.
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    int length = 0;
                    // Reads header lines up to the empty line that ends them, noting
                    // Content-Length so the body can be consumed before the reply is written.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            // 15 is the length of "content-length:", so the trimmed remainder is
                            // the number, for example "content-length: 42" gives 42.
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    in.skip(length);
                    requests.incrementAndGet();
                    release.await(5, TimeUnit.SECONDS);
                    byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    // The exact Content-Length plus Connection: close let the client read the
                    // whole body and finish. The try-with-resources then closes the socket.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(body);
                } catch (Exception ignored) {
                }
            }
        }).start();
        // the account host is a hidden string (blank here): the test's network sends its URLs to the local server
        String base = "http://127.0.0.1:" + server.getLocalPort() + "/";
        // The HurlStack URL rewriter prefixes every request URL with the local base, so requests
        // the login code builds reach this server. NoCache keeps every call on the network so
        // requests counts real calls.
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack(url -> base + url)));
        queue.start();
        defaultQueue = NetWorker.class.getDeclaredField("defaultQueue");
        defaultQueue.setAccessible(true);
        appQueue = defaultQueue.get(null);
        // The field is static, so setting it with a null target replaces the queue for every
        // NetWorker caller until tearDown restores it.
        defaultQueue.set(null, queue);
    }

    @After
    public void stopLoginServer() throws Exception {
        defaultQueue.set(null, appQueue);
        queue.stop();
        server.close();
    }

    @Test
    public void deviceLoginAnswersEveryQueuedListenerAndIsCached() {
        IUserService users = ModuleService.getService(IUserService.class);
        WxLoginManager login = users.getLoginManager();
        // Both calls are made while the reply is held, and the listener is added after them. All
        // three must be answered from the one request, which gives the three entries awaited
        // below.
        login.requestLogin(heard::add, heard::add);
        login.requestLogin(heard::add, heard::add);
        login.setLoginListener(listener());
        release.countDown();
        await(() -> heard.size() == 3);

        assertEquals(1, requests.get());
        WxUserLoginResult result = (WxUserLoginResult) heard.get(0);
        assertEquals("u1", result.getUserId());
        assertSame(result, heard.get(1));
        assertSame(result, heard.get(2));
        assertTrue(login.isBindWeixin());
        assertSame(result, users.getWxUserInfo());
        // The result is now cached, so this call answers synchronously, with no await, with the
        // same object and without a new request reaching the server.
        login.requestLogin(heard::add, heard::add);
        assertSame(result, heard.get(3));
        assertEquals(1, requests.get());
    }

    @Test
    public void anErrorFallsBackToTheCachedResult() {
        // Released first so the FAIL reply comes back at once and nothing waits on the latch.
        release.countDown();
        answer = FAIL;
        WxLoginManager login = new WxLoginManager(app);
        login.requestLogin(heard::add, heard::add);
        // A null first argument still delivers the failure to the error callback, giving the
        // second VolleyError.
        login.queryLoginInfo(null, heard::add);
        await(() -> heard.size() == 2);
        assertTrue(heard.get(0) instanceof VolleyError);
        assertTrue(heard.get(1) instanceof VolleyError);
        login.setLoginListener(listener());
        // A listener added after the failure hears onFail immediately, with no await, so "fail" is
        // already the third entry.
        assertEquals("fail", heard.get(2));

        answer = OK;
        // A fresh manager with a working server logs in, and the await below waits until the
        // result has been saved to the store.
        new WxLoginManager(app).requestLogin(heard::add, heard::add);
        // saved in the background (store and key are hidden strings, blank here)
        await(() -> MMKVUtils.mmkvWithID("").decodeString("", "").contains("u1"));
        answer = FAIL;
        heard.clear();
        // A third manager meets FAIL again, yet its success callback gets the stored user instead
        // of an error.
        new WxLoginManager(app).requestLogin(heard::add, heard::add);
        await(() -> !heard.isEmpty());
        assertEquals("u1", ((WxUserLoginResult) heard.get(0)).getUserId());
    }

    private DeviceLoginListener listener() {
        return new DeviceLoginListener() {
            @Override
            public void onSuccess(WxUserLoginResult result) {
                heard.add(result);
            }

            @Override
            public void onFail(String msg) {
                heard.add("fail");
            }
        };
    }

    /**
     * Polls up to 250 times with 20 ms sleeps (about 5 seconds), idling Robolectric's main looper
     * each time so main-thread callbacks can run. The final assert fails the test if the condition
     * never held.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
