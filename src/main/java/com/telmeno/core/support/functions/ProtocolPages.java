/*
 * Opens the privacy policy or user agreement in whatever app views URLs. Each public method names
 * a string resource; open reads the URL from it and starts a view intent from the given activity.
 */
package com.telmeno.core.support.functions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.telmeno.core.R;

/**
 * 打开隐私政策、用户协议页面。
 */
public final class ProtocolPages {

    private ProtocolPages() {
    }

    public static void openPrivacyPolicy(Activity activity) {
        open(activity, R.string.module_anti_addiction_privacy_policy_url);
    }

    public static void openUserProtocol(Activity activity) {
        open(activity, R.string.module_anti_addiction_user_protocol_url);
    }

    private static void open(Activity activity, int urlRes) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(urlRes))));
    }
}
