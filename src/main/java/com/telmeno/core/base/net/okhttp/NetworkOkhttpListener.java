/*
 * OkHttp EventListener that turns each phase callback into a NetWatchUtil save, keyed by the
 * request's URL string. The factory from get() gives every call its own listener instance, but all
 * recorded state lives in NetWatchUtil. Two concurrent calls to the same URL therefore write under
 * one key. callStart calls createWatch before any save for that key.
 */
package com.telmeno.core.base.net.okhttp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Records each phase of an OkHttp call in {@link NetWatchUtil}, keyed by the call's URL.
 */
public class NetworkOkhttpListener extends EventListener {

    /**
     * Meant for OkHttpClient.Builder.eventListenerFactory. The lambda ignores the call it receives
     * and returns a fresh listener each time.
     */
    public static EventListener.Factory get() {
        return call -> new NetworkOkhttpListener();
    }

    /**
     * The full URL, query included. URLs built by NetServerUtils.getUrl end in a millisecond
     * timestamp, so such requests seldom share a key.
     */
    private static String key(Call call) {
        return call.request().url().toString();
    }

    @Override
    public void callStart(Call call) {
        // Order matters: createWatch runs before saveCallStart for the same key.
        NetWatchUtil.createWatch(key(call));
        NetWatchUtil.saveCallStart(key(call));
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        NetWatchUtil.saveDnsStart(key(call));
    }

    /**
     * OkHttp fires no DNS or connect events when it reuses a pooled connection, so these saves are
     * skipped for such calls.
     */
    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        NetWatchUtil.saveDnsEnd(key(call));
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        NetWatchUtil.saveConnectStart(key(call));
    }

    /**
     * Fired only for HTTPS connections. Plain HTTP calls never reach the two secure-connect saves.
     */
    @Override
    public void secureConnectStart(Call call) {
        NetWatchUtil.saveSecureConnectStart(key(call));
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        NetWatchUtil.saveSecureConnectEnd(key(call));
    }

    /**
     * Within connection setup, OkHttp fires connectStart, then secureConnectStart and
     * secureConnectEnd, and finally connectEnd.
     */
    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        NetWatchUtil.saveConnectEnd(key(call));
    }

    @Override
    public void requestHeadersStart(Call call) {
        NetWatchUtil.saveRequestHeadersStart(key(call));
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        NetWatchUtil.saveRequestHeadersEnd(key(call));
    }

    @Override
    public void requestBodyStart(Call call) {
        // Fired only for requests that have a body, so bodiless GET calls skip both request-body
        // saves.
        NetWatchUtil.saveRequestBodyStart(key(call));
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        NetWatchUtil.saveRequestBodyEnd(key(call));
    }

    @Override
    public void responseHeadersStart(Call call) {
        NetWatchUtil.saveResponseHeadersStart(key(call));
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        NetWatchUtil.saveResponseHeadersEnd(key(call));
    }

    @Override
    public void responseBodyStart(Call call) {
        NetWatchUtil.saveResponseBodyStart(key(call));
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        NetWatchUtil.saveResponseBodyEnd(key(call));
    }

    @Override
    public void callEnd(Call call) {
        // A successful call ends here. A failing one ends in callFailed instead, never in both.
        NetWatchUtil.saveCallEnd(key(call));
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // The IOException is not passed on: only the failure time is recorded.
        NetWatchUtil.saveCallFail(key(call));
    }
}
