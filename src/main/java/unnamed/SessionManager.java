/*
 * Eagerly created singleton that writes session ids into AdPrefs: onClientReady stores a fresh id
 * from SceneUtil, and refresh writes the current id back unchanged through setSession.
 */
package unnamed;

import com.telmeno.core.base.utils.SceneUtil;

/**
 * The game session, kept in the ad prefs: a new one starts when the game client is ready; the
 * heartbeat refreshes its time.
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    public void onClientReady() {
        AdPrefs.setSession(SceneUtil.newSessionId());
    }

    public void refresh() {
        AdPrefs.setSession(AdPrefs.getSession());
    }
}
