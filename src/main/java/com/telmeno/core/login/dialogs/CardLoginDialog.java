/*
 * Registration dialog taking an account and an ID card number, which validates the input itself
 * before calling the CardLoginListener. A click checks the privacy box, then runs IdCardValidator
 * on the card text, then requires both fields. Only when all checks pass does it hand this dialog,
 * as a RegisterDialogView, to the listener with the account and card. Errors appear as toasts
 * through the view methods, which the listener may also call.
 */
package com.telmeno.core.login.dialogs;

import anti.addiction.sdk.utils.IdCardValidator;
import anti.addiction.sdk.utils.ToastHelper;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.antiaddictionsdk.R;
import com.telmeno.core.api.AntiAddictionAPI;
import com.telmeno.core.login.views.PrivacyCheckBox;

import java.text.ParseException;

import unnamed.StringResolver;

public class CardLoginDialog extends BaseAntiDialog implements RegisterDialogView, LoginDialogView{

    /**
     * Set only by create; with no listener the register button does nothing, not even validation.
     */
    private CardLoginListener listener;


    public static CardLoginDialog create(CardLoginListener listener){
        CardLoginDialog dialog = new CardLoginDialog();
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Empty text comes back as an empty string, so the TextUtils.isEmpty checks below treat an
     * untouched field as missing.
     */
    private String readText(EditText editText) {
        Editable editable = editText.getText();
        if (editable != null && editable.length() > 0) {
            return editable.toString();
        }
        return "";
    }

    private void onTouristClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onTouristMode();
        }
    }

    private void onRegisterClick(EditText edtAccount, EditText edtCard, PrivacyCheckBox checkBox, View v) {
        if (listener != null) {
            String account = readText(edtAccount);
            String cardInput = readText(edtCard);
            // Order matters: an unchecked privacy box wins over every other error, and empty
            // fields win over the validator's message. For example, an account filled in with the
            // card left empty gives showRegisterError even if the validator returned text. With
            // both filled in and a non-empty validator result, that result is shown instead.
            if (!checkBox.isChecked()) {
                showPrivacyError();
            } else {
                String errorMsg = StringResolver.lookup("");

                // A non-empty return is treated as the error to show and an empty one as a valid
                // number; a ParseException is only printed and leaves the initial looked-up value
                // in place.
                try {
                    errorMsg = IdCardValidator.validate(cardInput);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(cardInput)) {
                    showRegisterError();
                } else if (!TextUtils.isEmpty(errorMsg)) {
                    showMessage(errorMsg);
                } else {
                    listener.onRegister(this, account, cardInput);
                }
            }
        }
    }

    private void onCloseClick(View v) {
        dismissDialog();
        if (listener != null) {
            listener.onClose();
        }
    }


    @Override
    public void showError(String error) {
        ToastHelper.getInstance().show(error);
    }

    @Override
    public void showPrivacyError() {
        ToastHelper.getInstance().show(AdCore.getContext()
                        .getResources()
                        .getString(R.string.module_anti_addiction_dialog_login_not_accept_privacy_error));
    }

    @Override
    public void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    public void closeDialog() {
        dismissDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.antiaddiction_dialog_login_by_type_2;
    }

    @Override
    protected void initDialog(View view) {
        AntiAddictionAPI api = (AntiAddictionAPI) AntiAddictionAPI.getInstance();
        View btnTourist = view.findViewById(R.id.btn_tourist_mode);
        // Tourist mode is offered only when the API reports a verified state.
        if (api.isVerified()) {
            btnTourist.setVisibility(View.VISIBLE);
            btnTourist.setOnClickListener(v -> onTouristClick(v));

        } else {
            btnTourist.setVisibility(View.GONE);
        }
        EditText edtAccount = (EditText) view.findViewById(R.id.edt_account);
        EditText edtCardNumber = (EditText) view.findViewById(R.id.edt_card);
        PrivacyCheckBox checkBox = (PrivacyCheckBox) view.findViewById(R.id.checkbox);
        // The captured views belong to this build; a rebuilt dialog wires new ones.
        view.findViewById(R.id.btn_register).setOnClickListener(v -> onRegisterClick(edtAccount, edtCardNumber, checkBox, v));
        view.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
        // The checkbox gets the same listener, as its DialogCallback for item clicks.
        checkBox.setItemClickListener(listener);
    }

    @Override
    public void showRegisterError() {
        ToastHelper.getInstance().show(AdCore.getContext()
                        .getResources()
                        .getString(R.string.module_anti_addiction_dialog_register_error_info));
    }

    @Override
    public void showMessage(String message) {
        ToastHelper.getInstance().show(message);
    }

    @Override
    public void showWarning(String warning) {
        ToastHelper.getInstance().show(warning);
    }
    @Override
    public void showSuccess() {

    }

    /**
     * Required by LoginDialogView; this dialog's own flow does not call it, and it shows a
     * looked-up string rather than a resource.
     */
    @Override
    public void showPasswordError() {
        ToastHelper.getInstance().show(StringResolver.lookup(""));
    }


    public interface CardLoginListener extends DialogCallback {
        /**
         * 注册
         *
         * @param view    注册对话框
         * @param account 账号
         * @param id      身份证
         */
        void onRegister(RegisterDialogView view, String account, String id);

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
