/*
 * Activity that builds a JavaScript-enabled WebView in code as its entire content. It takes its
 * title from the start intent and loads the URL from the same intent.
 */
package com.telmeno.core.adcore.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * The SDK's web page: shows the URL it was started with ({@link IWebConsts.ParamsKey}) in a WebView.
 */
public class CommonWebViewActivity extends Activity {
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        setTitle(getIntent().getStringExtra(IWebConsts.ParamsKey.TITLE));
        String url = getIntent().getStringExtra(IWebConsts.ParamsKey.URL);
        // TextUtils.isEmpty covers both a missing extra (null) and an empty one, and either leaves
        // a blank page.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView created in onCreate before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
