/*
 * Extends the Baidu renderer with a video view. For the video style, getAdvancedView builds and
 * renders a new XNativeView on every call. It uses the activity from setActivity when there is
 * one, and the constructor's context otherwise.
 */
package sdk.baidu.ad.nativead.render.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.telmeno.core.adcore.core.AdListener;

/**
 * 百度带 Activity 的素材：视频样式（37）在图文之外给出视频视图，有 Activity 时在其中创建
 */
public class BaiduVideoAdRenderer extends BaiduAdRenderer {
    private final Context context;
    private Activity activity;

    public BaiduVideoAdRenderer(Context context, NativeResponse nativeResponse, AdListener adListener) {
        super(nativeResponse, adListener);
        this.context = context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getAdvancedView() {
        if (mNativeAdObj.getStyleType() != 37) {
            return null;
        }
        // Example: before setActivity, or after setActivity(null), the view is created with the
        // constructor's context.
        XNativeView videoView = new XNativeView(activity != null ? activity : context);
        videoView.setNativeItem((XAdNativeResponse) mNativeAdObj);
        videoView.render();
        return videoView;
    }
}
