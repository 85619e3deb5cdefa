/*
 * Full registration dialog collecting a real name, ID, account, password, password confirmation
 * and privacy consent. The register button forwards every field, unchecked, to a RegisterListener,
 * with this dialog as a RegisterDialogView. Checking the values is left to the listener, which
 * reports back through showRegisterError, showPrivacyError, showMessage, showWarning or
 * showSuccess. Because the base dialog is not cancelable, a key listener here handles the back
 * key, closing the dialog and notifying onClose.
 */
package com.telmeno.core.login.dialogs;

import anti.addiction.sdk.utils.ToastHelper;

import android.content.DialogInterface;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.antiaddictionsdk.R;
import com.telmeno.core.login.views.PrivacyCheckBox;

public class RegisterDialog extends BaseAntiDialog implements RegisterDialogView, DialogInterface.OnDismissListener{

    private RegisterListener listener;

    /**
     * Held as fields because the click handler reads them later; initDialog reassigns them
     * whenever the base class rebuilds the dialog.
     */
    private EditText realNameInput, idInput, accountInput, passwordInput, confirmInput;
    private PrivacyCheckBox privacyCheckBox;

    public static BaseAntiDialog create(RegisterListener listener){
        RegisterDialog dialog = new RegisterDialog();
        dialog.listener = listener;
        return dialog;
    }

    private String readText(EditText editText) {
        Editable editable = editText.getText();
        if (editable != null && editable.length() > 0) {
            return editable.toString();
        }
        return "";
    }

    /**
     * Reads all inputs at click time, so the listener gets what is on screen, with empty fields as
     * empty strings.
     */
    private void onRegisterClick(View v) {
        if (listener != null) {
            listener.onRegister(this, readText(realNameInput), readText(idInput), readText(accountInput),
                    readText(passwordInput), readText(confirmInput), privacyCheckBox.isChecked());
        }
    }

    /**
     * Acts on the back key only when a listener exists. The key listener is removed before
     * dismissing, and returning false leaves the event unconsumed.
     */
    private boolean onKeyBack(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(listener != null) {
                this.dialog.setOnKeyListener(null);
                this.dialog.dismiss();
                listener.onClose();
            }
        }
        return false;
    }
    private void onCloseClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Shown with a plain short Toast rather than ToastHelper, which every other message here uses.
     */
    @Override
    public void showSuccess() {
        Toast.makeText(AdCore.getContext(), R.string.module_anti_addiction_dialog_register_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPrivacyError() {
        ToastHelper.getInstance().show(AdCore.getContext().getResources().getString(R.string.module_anti_addiction_dialog_login_not_accept_privacy_error));
    }

    @Override
    public void showRegisterError() {
        ToastHelper.getInstance().show(AdCore.getContext().getString(R.string.module_anti_addiction_dialog_register_error_info));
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
    public void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.antiaddiction_dialog_register;
    }

    @Override
    protected void initDialog(View view) {
        realNameInput = (EditText) view.findViewById(R.id.edt_real_name);
        idInput = (EditText) view.findViewById(R.id.edt_ID);
        accountInput = (EditText) view.findViewById(R.id.edt_account);
        passwordInput = (EditText) view.findViewById(R.id.edt_password);
        confirmInput = (EditText) view.findViewById(R.id.edt_password_confirm);
        privacyCheckBox = (PrivacyCheckBox) view.findViewById(R.id.checkbox);
        view.findViewById(R.id.btn_register).setOnClickListener(v -> onRegisterClick(v));
        // Set here rather than in the base class; the base creates the dialog before calling
        // initDialog(View), so the field is available.
        dialog.setOnKeyListener((dialog, keyCode, event) -> onKeyBack(dialog, keyCode, event));
        view.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
        privacyCheckBox.setItemClickListener(listener);
    }

    public interface RegisterListener extends DialogCallback{
        void onRegister(RegisterDialogView view, String realName, String id,
                        String account, String password, String confirm, boolean isConfirm);
        void onClose();
    }
}
