/*
 * Callbacks for taps on the user agreement and on the privacy policy.
 */
package com.telmeno.core.login.dialogs;

public interface DialogCallback {
    void onUserProtocolClicked();

    void onPrivacyPolicyClicked();
}
