/*
 * Account-and-password login dialog that collects input and forwards it, unchecked, to an
 * AccountLoginListener. The login button passes this dialog as a LoginDialogView, along with the
 * raw account, the password and the privacy-box state. The listener then decides what is wrong and
 * calls back showError, showPasswordError, showPrivacyError or closeDialog. The tourist, register
 * and close buttons dismiss the dialog before telling the listener. Dismissal drops the
 * AlertDialog in the base class, so the next show builds fresh, empty fields.
 */
package com.telmeno.core.login.dialogs;

import anti.addiction.sdk.utils.ToastHelper;

import android.content.DialogInterface;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.antiaddictionsdk.R;
import com.telmeno.core.api.AntiAddictionAPI;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.login.views.PrivacyCheckBox;

import unnamed.StringResolver;

public class AccountLoginDialog extends BaseAntiDialog implements LoginDialogView {

    /**
     * Set only by create; each click handler checks it for null before calling it.
     */
    private AccountLoginListener listener;

    public static BaseAntiDialog create(AccountLoginListener listener) {
        AccountLoginDialog dialog = new AccountLoginDialog();
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Returns an empty string instead of null when the field has no text, so the listener never
     * receives null for the account or password.
     */
    private String readText(EditText editText) {
        Editable editable = editText.getText();
        if (editable != null && editable.length() > 0) {
            return editable.toString();
        }
        return "";
    }

    /**
     * Dismisses before notifying, so the listener runs with this dialog already closed.
     */
    private void onTouristClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onTouristMode();
        }
    }

    /**
     * The dialog stays open here; closing it is left to the listener, through the LoginDialogView
     * it receives.
     */
    private void onLoginClick(EditText edtAccount, EditText edtPassword, PrivacyCheckBox checkBox, View v) {
        if (listener != null) {
            listener.onLogin(this, readText(edtAccount), readText(edtPassword), checkBox.isChecked());
        }
    }

    private void onRegisterClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onRegister();
        }
    }

    private void onCloseClick(View v) {
        dismissDialog();
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Each error method logs the text and then shows it as a toast; the password and privacy
     * variants load their text from string resources.
     */
    @Override
    public void showError(String error) {
        LogUtils.logi(StringResolver.lookup(""), StringResolver.lookup("") + error);
        ToastHelper.getInstance().show(error);
    }

    @Override
    public void showPasswordError() {
        String password = AdCore.getContext().getString(R.string.module_anti_addiction_dialog_login_password_error);
        LogUtils.logi(StringResolver.lookup(""), StringResolver.lookup("") + password);
        ToastHelper.getInstance().show(password);
    }

    @Override
    public void showPrivacyError() {
        String privacy = AdCore.getContext().getString(R.string.module_anti_addiction_dialog_login_not_accept_privacy_error);
        LogUtils.logi(StringResolver.lookup(""), StringResolver.lookup("") + privacy);
        ToastHelper.getInstance().show(privacy);
    }

    /**
     * Null-checked because onDismiss in the base class clears the dialog field after any
     * dismissal.
     */
    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void closeDialog() {
        dismissDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.antiaddiction_dialog_login;
    }

    @Override
    protected void initDialog(View view) {
        AntiAddictionAPI api = (AntiAddictionAPI) AntiAddictionAPI.getInstance();
        View btnTourist = view.findViewById(R.id.btn_tourist_mode);
        // The tourist button is shown and wired only when the API reports a verified state;
        // otherwise it is hidden and has no click handler.
        if (api.isVerified()) {
            btnTourist.setVisibility(View.VISIBLE);
            btnTourist.setOnClickListener(v -> onTouristClick(v));
        } else {
            btnTourist.setVisibility(View.GONE);
        }
        EditText edtAccount = (EditText) view.findViewById(R.id.edt_account);
        EditText edtPwd = (EditText) view.findViewById(R.id.edt_password);
        PrivacyCheckBox checkBox = (PrivacyCheckBox) view.findViewById(R.id.checkbox);
        // The lambdas capture the views found in this build, so each click reads the current
        // contents of these fields.
        view.findViewById(R.id.btn_login).setOnClickListener(v -> onLoginClick(edtAccount, edtPwd, checkBox, v));
        view.findViewById(R.id.btn_register).setOnClickListener(v -> onRegisterClick(v));
        view.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
        // The checkbox receives the same listener, as its DialogCallback for item clicks.
        checkBox.setItemClickListener(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    public interface AccountLoginListener extends DialogCallback {
        /**
         * 登录
         *
         * @param view       登录对话框
         * @param account    账号
         * @param psd        密码
         * @param isConfirm  隐私协议是否选中
         */
        void onLogin(LoginDialogView view, String account, String psd, boolean isConfirm);

        /**
         * 切换注册方式
         */
        void onRegister();

        /**
         * 游客模式
         */
        void onTouristMode();

        /**
         * 关闭
         */
        void onClose();
    }
}
