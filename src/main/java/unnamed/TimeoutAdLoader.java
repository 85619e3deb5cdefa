package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

public class TimeoutAdLoader extends BaseTimeoutAdLoader {
    public TimeoutAdLoader(Context ctx, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String key) {
        super(ctx, adRequest, positionConfigItem, adListener, params, key);
        adStyleType = 45;
    }
}
