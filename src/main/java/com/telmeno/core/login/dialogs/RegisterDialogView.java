/*
 * Unlike the login view, every method here is abstract, so an implementer must handle success,
 * each error kind, messages, warnings and dismissal.
 */
package com.telmeno.core.login.dialogs;

public interface RegisterDialogView {
    void showSuccess();

    void showPrivacyError();

    void showRegisterError();

    void showMessage(String message);

    void showWarning(String warning);

    void dismissDialog();
}
