/*
 * Base for fluent request builders: setters return this cast to the subclass type T, so chained
 * calls keep the subclass's methods.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ParamsBuilder<T extends ParamsBuilder> {
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int adType;
    protected Object extra;
    protected String posId;

    public T addParam(String key, String value) {
        // The map is created lazily and keeps insertion order; a repeated key overwrites its value
        // in its original position.
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, value);
        return (T) this;
    }

    public T setPosId(String posId) {
        this.posId = posId;
        return (T) this;
    }
}
