/*
 * Every method has an empty default body, so an implementer overrides only the dialog events and
 * errors it reacts to, and calling any other method does nothing.
 */
package com.telmeno.core.login.dialogs;

public interface LoginDialogView {
    default void onLoginResult(String type) {
    }

    default void onShow() {
    }

    default void onClose() {
    }

    default void onCancel() {
    }

    default void onFail() {
    }

    default void showError(String error) {
    }

    default void showPasswordError() {
    }

    default void showPrivacyError() {
    }

    default void dismissDialog() {
    }

    default void closeDialog() {
    }
}
