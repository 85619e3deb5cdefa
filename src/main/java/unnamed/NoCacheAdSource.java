/*
 * Ad source identified only by a type string given by the caller. It never allows caching, reports
 * no ad size as video, and does nothing on init.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.core.AdConfig;

public class NoCacheAdSource extends AdRequest {

    private String sourceType;

    public NoCacheAdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public boolean canCache(int adSize) {
        return false;
    }

    @Override
    public void init(Context context, AdConfig config) {

    }

    @Override
    public boolean isVideoAd(int adSize) {
        return false;
    }
}
