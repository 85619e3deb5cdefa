/*
 * Persists one boolean flag in a shared-preferences store opened with AdCore's context; reading it
 * returns true when nothing has been stored yet.
 */
package unnamed;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

public class AdPreferences {

    private final SharePrefenceUtils prefs = new SharePrefenceUtils(AdCore.getContext(), StringResolver.lookup(""));

    public void setFlag(boolean flag) {
        prefs.putBoolean(StringResolver.lookup(""), flag);
    }

    public boolean isFlag() {
        return prefs.getBoolean(StringResolver.lookup(""), true);
    }

}
