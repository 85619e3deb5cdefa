/*
 * Native ad view for a large-image layout with an icon, mapping each getter to a fixed view id in
 * rootView. Unlike the style 10 view, it exposes the icon name and icon image views and has no
 * marquee. The ad image getter still returns null. initBannerRender puts an AdvancedBannerRender
 * over the banner container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

/**
 * 自渲染、大图、带图标
 *
 */

public class NativeAdStyle7View extends ClickCloseAdView {
    public NativeAdStyle7View(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @NonNull
    @Override
    public View getClickView() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_7;
    }

    @Override
    public TextView getButtonTextView() {
        return (TextView) rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.fl_ad_img);
    }


    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getIconNameTextView() {
        return  (TextView) rootView.findViewById(R.id.tv_ad_icon_name);
    }

    @Override
    public ImageView getTagImageView() {
        return (ImageView) rootView.findViewById(R.id.iv_tag);
    }
    @Override
    public TextView getTitleTextView() {
        return (TextView) rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public ImageView getIconImageView() {
        return (ImageView) rootView.findViewById(R.id.iv_ad_icon);
    }

    @Override
    public ImageView getAdImageView() {
        // No separate ad image view is exposed; getBannerContainer supplies the image container.
        return null;
    }

    @Nullable
    @Override
    public ViewGroup getShakeGroup() {
        return (ViewGroup) rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    protected void initBannerRender() {
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }
}
