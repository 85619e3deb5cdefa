// Stand-in for the anti-addiction SDK's default manager (antiaddiction.sdk.core.verify.DefaultAntiAddictionManager):
// opens the project's login, real-name and register dialogs, checks what they hand back and keeps
// the login state in UserManager; limits come from TimeLimitManager.
package antiaddiction.sdk.core.verify;

import android.text.TextUtils;

import com.telmeno.core.api.AntiAddictionAPI;
import com.telmeno.core.api.AuthCallback;
import com.telmeno.core.login.dialogs.AccountLoginDialog;
import com.telmeno.core.login.dialogs.CardLoginDialog;
import com.telmeno.core.login.dialogs.DialogCallback;
import com.telmeno.core.login.dialogs.LoginDialogView;
import com.telmeno.core.login.dialogs.RegisterDialog;
import com.telmeno.core.login.dialogs.RegisterDialogView;
import com.telmeno.core.support.functions.ProtocolPages;

import java.text.ParseException;

import anti.addiction.sdk.utils.IdCardValidator;
import antiaddiction.sdk.core.common.AntiAddictionLog;
import antiaddiction.sdk.core.common.UserManager;
import antiaddiction.sdk.core.time.limit.TimeLimitManager;

public class DefaultAntiAddictionManager implements AntiAddictionManager {

    private static final String TAG = "Manager";
    public static final String LOGIN_SUCCESS = "login_success";

    private final UserManager users = UserManager.getInstance();

    @Override
    public boolean isLimited() {
        return TimeLimitManager.getInstance().isLimited();
    }

    @Override
    public void showLoginDialog(LoginDialogView result, String userId, String deviceId) {
        AntiAddictionLog.info(TAG, "login dialog for device " + deviceId);
        AccountLoginDialog.create(new LoginListener(result)).show();
        result.onShow();
    }

    @Override
    public void requestAuth(AuthCallback callback) {
        CardLoginDialog.create(new CardListener(callback)).show();
    }

    @Override
    public void onAuthPassed(AuthCallback callback) {
        AntiAddictionLog.info(TAG, "auth passed, adult: " + users.isAdult());
    }

    /** Protocol links: to the caller's callback when it takes them, else to the project's pages. */
    private static class Links implements DialogCallback {
        private final DialogCallback callback;

        Links(AuthCallback callback) {
            this.callback = callback instanceof DialogCallback ? (DialogCallback) callback : null;
        }

        @Override
        public void onUserProtocolClicked() {
            if (callback != null) {
                callback.onUserProtocolClicked();
            } else {
                ProtocolPages.openUserProtocol(AntiAddictionAPI.getInstance().getCurrentActivity());
            }
        }

        @Override
        public void onPrivacyPolicyClicked() {
            if (callback != null) {
                callback.onPrivacyPolicyClicked();
            } else {
                ProtocolPages.openPrivacyPolicy(AntiAddictionAPI.getInstance().getCurrentActivity());
            }
        }
    }

    private class LoginListener extends Links implements AccountLoginDialog.AccountLoginListener {
        private final LoginDialogView result;

        LoginListener(LoginDialogView result) {
            super(null);
            this.result = result;
        }

        @Override
        public void onLogin(LoginDialogView view, String account, String psd, boolean isConfirm) {
            if (!isConfirm) {
                view.showPrivacyError();
            } else if (TextUtils.isEmpty(account) || TextUtils.isEmpty(psd)) {
                view.showError("请输入账号和密码");
            } else if (!users.checkPassword(account, psd)) {
                view.showPasswordError();
                result.onFail();
            } else {
                users.login(account);
                view.dismissDialog();
                result.onLoginResult(LOGIN_SUCCESS);
            }
        }

        @Override
        public void onRegister() {
            RegisterDialog.create(new RegisterListener(result)).show();
        }

        @Override
        public void onTouristMode() {
            AntiAddictionLog.info(TAG, "tourist mode");
            result.onCancel();
        }

        @Override
        public void onClose() {
            result.onClose();
        }
    }

    private class RegisterListener extends Links implements RegisterDialog.RegisterListener {
        private final LoginDialogView result;

        RegisterListener(LoginDialogView result) {
            super(null);
            this.result = result;
        }

        @Override
        public void onRegister(RegisterDialogView view, String realName, String id, String account,
                               String password, String confirm, boolean isConfirm) {
            String idError;
            try {
                idError = IdCardValidator.validate(id);
            } catch (ParseException e) {
                idError = e.getMessage();
            }
            if (!isConfirm) {
                view.showPrivacyError();
            } else if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(id) || TextUtils.isEmpty(account)
                    || TextUtils.isEmpty(password)) {
                view.showRegisterError();
            } else if (idError != null) {
                view.showMessage(idError);
            } else if (!password.equals(confirm)) {
                view.showWarning("两次输入的密码不一致");
            } else if (users.hasAccount(account)) {
                view.showWarning("账号已存在");
            } else {
                users.register(account, password, id);
                view.showSuccess();
                view.dismissDialog();
                result.onLoginResult(LOGIN_SUCCESS);
            }
        }

        @Override
        public void onClose() {
            AccountLoginDialog.create(new LoginListener(result)).show();
        }
    }

    private class CardListener extends Links implements CardLoginDialog.CardLoginListener {
        private final AuthCallback callback;

        CardListener(AuthCallback callback) {
            super(callback);
            this.callback = callback;
        }

        @Override
        public void onRegister(RegisterDialogView view, String account, String id) {
            users.register(account, null, id);
            view.showSuccess();
            view.dismissDialog();
            onAuthPassed(callback);
        }

        @Override
        public void onTouristMode() {
            AntiAddictionLog.info(TAG, "tourist mode");
        }

        @Override
        public void onClose() {
            AntiAddictionLog.info(TAG, "real-name dialog closed");
        }
    }
}
