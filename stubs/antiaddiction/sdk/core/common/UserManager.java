// Stand-in for the anti-addiction SDK's user store (antiaddiction.sdk.core.common.UserManager):
// keeps the accounts registered on this device (password, ID number) and the logged-in account
// in SharedPreferences. Every account carries an ID number, so a logged-in user is authenticated.
package antiaddiction.sdk.core.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import anti.addiction.sdk.utils.IdCardValidator;

public final class UserManager {

    private static final UserManager instance = new UserManager();
    private static final String KEY_ACCOUNT = "account";

    public static UserManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("anti_addiction_user", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return prefs().contains(KEY_ACCOUNT);
    }

    public boolean isAuthenticated() {
        return isLoggedIn() && prefs().contains("id_" + prefs().getString(KEY_ACCOUNT, ""));
    }

    /** Whether the logged-in user is 18 or older by the birth date in the ID number. */
    public boolean isAdult() {
        String id = prefs().getString("id_" + prefs().getString(KEY_ACCOUNT, ""), null);
        return id != null && IdCardValidator.isAdult(id);
    }

    public boolean hasAccount(String account) {
        return prefs().contains("id_" + account);
    }

    public boolean checkPassword(String account, String password) {
        return password.equals(prefs().getString("pwd_" + account, null));
    }

    /** Stores the account (password may be null for a real-name login) and logs it in. */
    public void register(String account, String password, String idNumber) {
        prefs().edit().putString("pwd_" + account, password).putString("id_" + account, idNumber).apply();
        login(account);
    }

    public void login(String account) {
        prefs().edit().putString(KEY_ACCOUNT, account).apply();
    }
}
