/*
 * News-feed native ad template 23 with one image. It names its layout, uses the whole root view as
 * the click target, and takes a news title as subtitle plus a close button. It returns null for
 * the summary, bottom button, logo and ad tag views.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

/**
 * 模板样式23：新闻资讯样式，原生广告图文
 */
public class NewsSingleImageAdView extends ClickCloseAdView {

    public NewsSingleImageAdView(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_23;
    }

    @NonNull
    @Override
    public View getAdClickView() {
        // The entire card responds to clicks, not a single button.
        return rootView;
    }

    @Override
    public TextView getSummaryView() {
        return null;
    }

    @Override
    public TextView getSubTitleView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public TextView getBottomButton() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ImageView getAdTagView() {
        return null;
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    protected void initBanner() {
        // The banner renders into the news_single_img container, which is looked up again on each
        // call.
        setBannerRender(new AdvancedBannerRender(getBannerContainer(), true));
    }

}
