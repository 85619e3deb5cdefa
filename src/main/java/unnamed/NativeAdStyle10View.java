/*
 * Native ad view for a large-image layout with no icon. Each getter looks up a fixed view id in
 * rootView, while the icon name, icon image and ad image getters return null. The constructor
 * styles and starts a marquee view if the layout has one. release stops that marquee after the
 * parent's release. initBannerRender builds an AdvancedBannerRender over the banner container.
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
import com.telmeno.core.adcore.ad.view.AdMarqueeView;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

/**
 * 自渲染、大图、无图标
 *
 */

public class NativeAdStyle10View extends ClickCloseAdView {

    /**
     * This field is kept so release can stop the marquee started in the constructor. It is null
     * when the layout has no adMarqueeView.
     */
    private final View marqueeView;

    public NativeAdStyle10View(Context context, ViewGroup parent,int adMarqueeViewStyle) {
        super(context, parent);
        marqueeView=rootView.findViewById(R.id.adMarqueeView);
        if (marqueeView!=null) {
            AdMarqueeView adMarqueeView = (AdMarqueeView) marqueeView;
            adMarqueeView.setAdMarqueeViewStyle(adMarqueeViewStyle);
            // Style 2 gets one solid colour pair and style 3 gets two gradient arrays. Any other
            // style keeps the marquee's own colours.
            if (adMarqueeViewStyle == 2) {
                adMarqueeView.setColors(new int[]{-25423, -25423});
            } else if (adMarqueeViewStyle == 3) {
                adMarqueeView.setGradientColors(new int[]{-12919553, -569857, -11927743}, new int[]{-42663, -786638, -11796484});
            }
            ViewUtils.startMarquee(marqueeView);
        }
    }

    /**
     * Same id as getButtonTextView, so the labelled button is also the click target.
     */
    @NonNull
    @Override
    public View getClickView() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_10;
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
        return  null;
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
    public void release(boolean keepCloseBtnWhenError) {
        super.release(keepCloseBtnWhenError);
        // The marquee is stopped only after the parent has released its views.
        ViewUtils.stopMarquee(marqueeView);
    }

    @Override
    public ImageView getIconImageView() {
        return null;
    }

    @Override
    public ImageView getAdImageView() {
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
