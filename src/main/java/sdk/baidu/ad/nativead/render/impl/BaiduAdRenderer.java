/*
 * Adapts a Baidu NativeResponse to BaseNativeAd. The getters map its fields to the material a
 * template renders. doRegister hands the views to the SDK, and the SDK's exposure and click
 * callbacks are forwarded as the base class's show and click notifications.
 */
package sdk.baidu.ad.nativead.render.impl;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.telmeno.core.adcore.core.AdListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseNativeAd;
import unnamed.StringResolver;

/**
 * 百度自渲染信息流广告的素材，供原生广告样式渲染；注册的视图上报曝光与点击
 */
public class BaiduAdRenderer extends BaseNativeAd<NativeResponse> {

    public BaiduAdRenderer(NativeResponse nativeResponse, AdListener adListener) {
        super(nativeResponse, adListener);
    }

    @Override
    protected void doRegister(@NonNull ViewGroup parent, @NonNull List<View> clickableViewList) {
        mNativeAdObj.registerViewForInteraction(parent, clickableViewList, clickableViewList, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                notifyAdShow();
            }

            @Override
            public void onAdClick() {
                notifyAdClick();
            }
        });
    }

    @Override
    public void unRegisterView() {
    }

    @Override
    public String getSourceType() {
        return StringResolver.lookup("");
    }

    @Override
    public String getSource() {
        // The brand name serves as the source shown with the ad.
        return mNativeAdObj.getBrandName();
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once and cached in mImageUrlList: the multi-picture list wins when it is
        // non-empty, else the single image URL is used, else the list stays empty. Example: no
        // multi-pictures and image "x.jpg" give [x.jpg] on this and every later call.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            List<String> urls = mNativeAdObj.getMultiPicUrls();
            if (urls != null && !urls.isEmpty()) {
                mImageUrlList.addAll(urls);
            } else if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            }
        }
        return mImageUrlList;
    }

    @Override
    public View getAdvancedView() {
        // Image-text material has no extra view; BaiduVideoAdRenderer overrides this for video.
        return null;
    }

    @Override
    public String getBtnText() {
        String text = mNativeAdObj.getActButtonString();
        // A null or empty button string falls back to DEFAULT_BTN_TEXT.
        return TextUtils.isEmpty(text) ? DEFAULT_BTN_TEXT : text;
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.getAdActionType() == 2;
    }

    /** 百度的广告标识画在素材里，不另加角标 */
    @Override
    public int getAdTag() {
        return 0;
    }
}
