/*
 * Listens to the download events of a Pangle app-download ad and records only the install.
 * onInstalled marks the loader's statistics bean as installed and stores the app name; every other
 * callback is left empty.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * 穿山甲下载类广告的下载状态：安装完成记入加载器的统计数据
 */
public class DownloadListener implements TTAppDownloadListener {
    private final AdLoader loader;

    public DownloadListener(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        // Both writes go through getStatisticsAdBean, so the loader passed in must be non-null
        // when the install event arrives.
        loader.getStatisticsAdBean().setInstall(true);
        loader.getStatisticsAdBean().setAdAppName(appName);
    }
}
