/*
 * Holds one ValueCallback and passes every result string given to complete straight to it. Each
 * call is forwarded, so a second complete delivers a second value.
 */
package com.telmeno.core.base.web;

import android.webkit.ValueCallback;

/**
 * Hands a native answer back to the web page that asked for it.
 */
public class CompletionHandlerWrapper {
    private final ValueCallback<String> handler;

    public CompletionHandlerWrapper(ValueCallback<String> handler) {
        this.handler = handler;
    }

    public void complete(String result) {
        handler.onReceiveValue(result);
    }
}
