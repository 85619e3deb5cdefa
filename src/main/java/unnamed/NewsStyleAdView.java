/*
 * News-style ad layout built on the closable ad view. It inflates its own layout and maps the
 * title, info, button and banner container to view ids in that layout. The action button also
 * serves as the clickable view. The banner is drawn by an AdvancedBannerRender with a corner
 * radius taken from a dimension resource. Image, tag and extra views return null, so this style
 * shows no close control when bound.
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

public class NewsStyleAdView extends ClickCloseAdView {
    public NewsStyleAdView(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }

    @Override
    public @NonNull
    View getClickableView() {
        return getButton();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_15;
    }

    @Override
    public TextView getButton() {
        return rootView.findViewById(R.id.tv_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public TextView getInfoView() {
        return rootView.findViewById(R.id.news_info);
    }

    @Override
    protected void bindRender() {
        // getDimensionPixelSize converts the dimension to whole pixels before the render receives
        // it.
        int radius = getContext().getResources().getDimensionPixelSize(R.dimen.ad_style_15_corner);
        AdvancedBannerRender render = new AdvancedBannerRender(getBannerContainer(), radius);
        setBannerRender(render);
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    public View getExtraView() {
        return null;
    }

    @Override
    public ImageView getTagView() {
        return null;
    }
}
