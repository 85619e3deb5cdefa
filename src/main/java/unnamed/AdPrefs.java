/*
 * Static accessors that read and write ad values in one MMKV store, whose id is a looked-up
 * string; each call fetches the store again through MMKVUtils. Missing strings read as empty and
 * missing times read as 0. Saving a session also records the current wall-clock time, so
 * getSessionTime reports when setSession last ran.
 */
package unnamed;

import com.telmeno.core.base.utils.MMKVUtils;
import com.tencent.mmkv.MMKV;

public class AdPrefs {

    private static final String STORE_ID = StringResolver.lookup("");

    private static final String KEY_SESSION = StringResolver.lookup("");
    private static final String KEY_SESSION_TIME = StringResolver.lookup("");
    private static final String KEY_SHOW_TIME = StringResolver.lookup("");
    private static final String KEY_TOKEN = StringResolver.lookup("");

    public static String getToken() {
        return getStore().getString(KEY_TOKEN, "");
    }

    public static String getSession() {
        return getStore().getString(KEY_SESSION, "");
    }

    public static long getSessionTime() {
        return getStore().getLong(KEY_SESSION_TIME, 0L);
    }

    /**
     * The show time is whatever the caller last passed to setShowTime; nothing in this class
     * stamps it.
     */
    public static long getShowTime() {
        return getStore().getLong(KEY_SHOW_TIME, 0L);
    }

    public static MMKV getStore() {
        return MMKVUtils.mmkvWithID(STORE_ID);
    }

    public static void setToken(String token) {
        getStore().encode(KEY_TOKEN, token);
    }

    public static void setSession(String session) {
        getStore().encode(KEY_SESSION, session);
        getStore().encode(KEY_SESSION_TIME, System.currentTimeMillis());
    }

    public static void setShowTime(long time) {
        getStore().encode(KEY_SHOW_TIME, time);
    }
}
