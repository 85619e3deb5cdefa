/*
 * Reads two comma-separated settings from ConfigManager's config through one eagerly created
 * singleton, and returns them split or null.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The placements' refresh settings in the game's remote config, each "seconds,max shows".
 */
public class AppConfigProvider {
    private static final AppConfigProvider instance = new AppConfigProvider();

    public static AppConfigProvider getInstance() {
        return instance;
    }

    public String[] getBannerRefreshConfig() {
        return read("Banner_Refresh");
    }

    public String[] getFeedShowConfig() {
        return read("Feed_Show");
    }

    private static String[] read(String key) {
        JSONObject config = ConfigManager.getInstance().getConfig();
        // A missing config or key becomes an empty value and therefore null; "30,5" splits into
        // {"30", "5"} with no trimming and no number parsing.
        String value = config == null ? "" : config.optString(key);
        return value.isEmpty() ? null : value.split(",");
    }
}
