package unnamed;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;

/**
 * Receives either an error code and message or a loaded position configuration.
 */
public interface PositionConfigCallback {
    void onError(int code, String message);
    void onConfigLoaded(PositionConfigBean positionConfigBean);
}
