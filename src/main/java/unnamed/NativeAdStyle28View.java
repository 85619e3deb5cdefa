/*
 * Binds native ad style 28's layout to the ClickCloseAdView base by returning the views it finds
 * by id in rootView, and adds a gradient marquee. The CTA view and the CTA text resolve to the
 * same button, and no ad logo view is exposed. The marquee is styled once in the constructor when
 * the layout contains it, and restarted on every visibility change.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.AdMarqueeView;

public class NativeAdStyle28View extends ClickCloseAdView {
    private final View marqueeView;
    public NativeAdStyle28View(Context context, ViewGroup parent) {
        super(context, parent);

        marqueeView = rootView.findViewById(R.id.adMarqueeView);
        // Styling is skipped when the layout has no marquee view; the cast assumes the view with
        // that id is an AdMarqueeView.
        if(marqueeView != null) {
            ((AdMarqueeView)marqueeView).setAdMarqueeViewStyle(3);
            ((AdMarqueeView)marqueeView).setGradientColors(
                    new int[]{-12919553, -569857, -11927743},
                    new int[]{-42663, -786638, -11796484}
            );
        }
    }

    @NonNull
    @Override
    public View getCtaView() {
        // Same button that getCtaText returns, typed as a plain View.
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    protected void onReset() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_28;
    }

    @Override
    public TextView getCtaText() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public ImageView getTagView() {
        return rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.tv_ad_desc);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Restarts on every visibility change, whether shown or hidden, and is passed the view
        // even if it was not found.
        ViewUtils.startMarquee(marqueeView);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.tv_ad_icon);
    }

    @Override
    public ImageView getAdLogo() {
        // This style exposes no ad logo view.
        return null;
    }
}
