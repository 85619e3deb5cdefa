package unnamed;

import org.json.JSONObject;

/**
 * The game's remote config, as last kept in the config cache.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private final JsonSpCache cache = new JsonSpCache();

    public static ConfigManager getInstance() {
        return instance;
    }

    public JSONObject getConfig() {
        return cache.load();
    }
}
