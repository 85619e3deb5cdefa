/*
 * Adapts the ad SDK's NativeUnifiedADData to BaseNativeAd for template rendering. doRegister first
 * sets the event listener, which forwards exposure, click and error to the base notifications,
 * then binds the ad into a NativeAdContainer. The getters read the material from the SDK object;
 * source and source type are the values given at construction.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.util.Collections;
import java.util.List;

/**
 * 优量汇原生广告：供模板渲染；绑定在 NativeAdContainer 里，曝光与点击由 SDK 回到广告监听
 */
public class AdDataWrapper extends BaseNativeAd<NativeUnifiedADData> {
    private final String sourceType;
    private final String positionId;

    public AdDataWrapper(NativeUnifiedADData adData, PositionConfigBean.PositionConfigItem positionConfigItem,
                         String sourceType, String positionId, AdListener adListener) {
        super(adData, adListener);
        this.sourceType = sourceType;
        this.positionId = positionId;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup parent, @NonNull List<View> clickableViewList) {
        mNativeAdObj.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyAdShow();
            }

            @Override
            public void onADClicked() {
                notifyAdClick();
            }

            @Override
            public void onADError(AdError error) {
                // A display error becomes notifyAdShowFailed with the SDK's error code and
                // message.
                notifyAdShowFailed(new ErrorInfo(error.getErrorCode(), error.getErrorMsg()));
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        // the template's container sits in the NativeAdContainer that NativeAdContainerWrapper put around it
        ViewGroup container = parent instanceof NativeAdContainer ? parent : (ViewGroup) parent.getParent();
        // Null is passed for the layout-params argument, and clickableViewList names the views
        // that register clicks.
        mNativeAdObj.bindAdToView(parent.getContext(), (NativeAdContainer) container, null, clickableViewList);
    }

    @Override
    public void unRegisterView() {
    }

    @Override
    public String getSource() {
        return positionId;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getButtonText();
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
        // Always a one-element list, even when the SDK returns a null image URL.
        return Collections.singletonList(mNativeAdObj.getImgUrl());
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.isAppAd();
    }

    @Override
    public int getAdTag() {
        // Returns a drawable resource id, where BaiduAdRenderer returns 0.
        return R.drawable.sceneadsdk_gdt_ad_tag;
    }
}
