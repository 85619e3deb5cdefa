// Stand-in for the anti-addiction SDK's manager interface (antiaddiction.sdk.core.verify.AntiAddictionManager).
package antiaddiction.sdk.core.verify;

import com.telmeno.core.api.AuthCallback;
import com.telmeno.core.login.dialogs.LoginDialogView;

public interface AntiAddictionManager {

    /** Whether play is stopped now (night curfew or today's play time used up); shows the limit dialog. */
    boolean isLimited();

    /** Opens the account login dialog; reports to {@code view}. */
    void showLoginDialog(LoginDialogView view, String userId, String deviceId);

    /** Opens the real-name (ID card) dialog. */
    void requestAuth(AuthCallback callback);

    void onAuthPassed(AuthCallback callback);
}
