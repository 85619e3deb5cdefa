/*
 * Keeps the game's login and remote-config startup steps behind one shared instance. fetchAccount
 * logs in through the user service, copies the user and device IDs into AppGlobalData, then tells
 * GameEngineMgr the account is ready. fetchConfig sends a GET for the config, saves the reply in
 * JsonSpCache, then tells GameEngineMgr the config is ready. Both calls return before the network
 * answers. A failure is only logged, so the matching ready flag is then never set.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.net.NetWorker;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.xmile.hongbao.data.AppGlobalData;
import com.xmile.hongbao.def.AppConfigDef;
import com.xmile.hongbao.utils.AdLogger;

import org.json.JSONObject;

/**
 * The game's remote config, as last kept in the config cache.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * Reads the cache again on every call, so once a fetch has saved its reply, this returns the
     * new config.
     */
    public JSONObject getConfig() {
        return new JsonSpCache().load();
    }

    /**
     * Logs the device in; when the account answers the game's account flag is set.
     */
    public void fetchAccount() {
        ModuleService.getService(IUserService.class).getLoginManager().requestLogin(result -> {
            // The globals are filled before setAccountReady, so code that reacts to the flag
            // already finds the IDs.
            AppGlobalData.xmWXUserLoginResult = result;
            AppGlobalData.xmUserId = result.getUserId();
            AppGlobalData.xmDeviceId = result.getDeviceId();
            GameEngineMgr.getInstance().setAccountReady();
        }, error -> AdLogger.error("ConfigManager::fetchAccount->" + error));
    }

    /**
     * Asks the server for the config; when it arrives it is kept and the game's config flag is set.
     * Answers the config kept so far.
     */
    public JSONObject fetchConfig(Response.Listener<JSONObject> listener) {
        String url = AppConfigDef.configUrl + "?gameId=" + AppConfigDef.gameId;
        NetWorker.getRequestQueue(AdCore.getContext()).add(new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            // Saving comes before the ready flag and the listener, so both already see the new
            // config through getConfig.
            new JsonSpCache().save(response);
            GameEngineMgr.getInstance().setConfigReady();
            if (listener != null) {
                listener.onResponse(response);
            }
        }, error -> AdLogger.error("ConfigManager::fetchConfig->" + error)));
        // Runs right after the request is queued, so it gives the previously saved config, not
        // this request's reply; the listener may be null.
        return getConfig();
    }
}
