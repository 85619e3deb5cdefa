package unnamed;

import org.json.JSONObject;

/**
 * The placements' refresh settings from the remote config, each "seconds,max shows".
 */
public class AppConfigProvider {
    private static final AppConfigProvider instance = new AppConfigProvider();
    private JSONObject config = new JSONObject();

    public static AppConfigProvider getInstance() {
        return instance;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public String[] getBannerRefreshConfig() {
        return read("Banner_Refresh");
    }

    public String[] getFeedShowConfig() {
        return read("Feed_Show");
    }

    private String[] read(String key) {
        String value = config.optString(key);
        return value.isEmpty() ? null : value.split(",");
    }
}
