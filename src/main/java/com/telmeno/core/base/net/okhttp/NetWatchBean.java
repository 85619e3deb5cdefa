/*
 * Mutable record of one call's timings. Each save method stamps its public field with
 * System.currentTimeMillis, except saveRequestRd, which stores the value it is given. Fields stay
 * 0 for phases that never happen; for example, the DNS and connect fields stay 0 when OkHttp
 * reuses a pooled connection. A phase's duration is its end minus its start: dnsEnd 1200 minus
 * dnsStart 1150 gives 50 ms of lookup.
 */
package com.telmeno.core.base.net.okhttp;

/**
 * When each phase of one OkHttp call happened (milliseconds).
 */
public class NetWatchBean {
    /**
     * Not a timestamp: it holds whatever value saveRequestRd is given.
     */
    public long requestRd;
    /**
     * OkHttp ends a call with either callEnd or callFailed, never both, so a listener driven by
     * those events sets at most one of callEnd and callFail.
     */
    public long callStart, callEnd, callFail;
    public long dnsStart, dnsEnd, connectStart, connectEnd, secureConnectStart, secureConnectEnd;
    public long requestHeadersStart, requestHeadersEnd, requestBodyStart, requestBodyEnd;
    public long responseHeadersStart, responseHeadersEnd, responseBodyStart, responseBodyEnd;

    public void saveRequestRd(long rd) { requestRd = rd; }
    /**
     * Wall-clock time, so durations computed from these fields shift if the system clock is
     * changed during a call.
     */
    public void saveCallStart() { callStart = System.currentTimeMillis(); }
    public void saveCallEnd() { callEnd = System.currentTimeMillis(); }
    public void saveCallFail() { callFail = System.currentTimeMillis(); }
    public void saveDnsStart() { dnsStart = System.currentTimeMillis(); }
    public void saveDnsEnd() { dnsEnd = System.currentTimeMillis(); }
    public void saveConnectStart() { connectStart = System.currentTimeMillis(); }
    public void saveConnectEnd() { connectEnd = System.currentTimeMillis(); }
    public void saveSecureConnectStart() { secureConnectStart = System.currentTimeMillis(); }
    public void saveSecureConnectEnd() { secureConnectEnd = System.currentTimeMillis(); }
    public void saveRequestHeadersStart() { requestHeadersStart = System.currentTimeMillis(); }
    public void saveRequestHeadersEnd() { requestHeadersEnd = System.currentTimeMillis(); }
    public void saveRequestBodyStart() { requestBodyStart = System.currentTimeMillis(); }
    public void saveRequestBodyEnd() { requestBodyEnd = System.currentTimeMillis(); }
    public void saveResponseHeadersStart() { responseHeadersStart = System.currentTimeMillis(); }
    public void saveResponseHeadersEnd() { responseHeadersEnd = System.currentTimeMillis(); }
    public void saveResponseBodyStart() { responseBodyStart = System.currentTimeMillis(); }
    public void saveResponseBodyEnd() { responseBodyEnd = System.currentTimeMillis(); }
}
