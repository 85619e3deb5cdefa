/*
 * Closable ad layout for a video draw style. It maps its views to ids in its own layout and draws
 * the banner with an AdvancedBannerRender using image style 2. getButton restyles the action
 * button on every call: a bottom-left to top-right gradient with rounded corners from the stored
 * colors, plus the stored text color when it is nonzero. The colors must therefore be set before
 * the button is fetched. The extra view is null, so no close control is shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class VideoDrawAdView extends ClickCloseAdView {

    /**
     * At least two colors are always kept here, because getButton only builds a gradient from two
     * or more.
     */
    private int[] gradientColors = new int[]{0xFFF5454D, 0xFFC835F4};
    private int textColor = Color.parseColor(StringResolver.lookup(""));

    public VideoDrawAdView(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }

    @Override
    public @NonNull View getClickableView() {
        return rootView.findViewById(R.id.click_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_video_draw_style_layout;
    }

    public void setGradientColors(int[] gradientColors) {
        // Null or empty input leaves the current colors unchanged. A single color is doubled into
        // a flat gradient, so {c} becomes {c, c}.
        if (gradientColors != null && gradientColors.length > 1) {
            this.gradientColors = gradientColors;
        } else if (gradientColors != null && gradientColors.length == 1) {
            this.gradientColors = new int[] {gradientColors[0], gradientColors[0]};
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public TextView getButton() {
        TextView button = rootView.findViewById(R.id.ad_btn);
        if (gradientColors != null && gradientColors.length > 1) {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, gradientColors);
            // Converts 22 dp to pixels for the current screen density.
            gradientDrawable.setCornerRadius(DensityUtils.dpToPx(22f));
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            button.setBackground(gradientDrawable);
        }
        // A value of 0 means no color is set, so the layout's own text color stays.
        if (textColor != 0){
            button.setTextColor(textColor);
        }
        return button;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.ad_view_container);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.ad_title);
    }

    @Override
    public ImageView getTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getInfoView() {
        return rootView.findViewById(R.id.ad_des);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Override
    protected void bindRender() {
        AdvancedBannerRender render = new AdvancedBannerRender(getBannerContainer());
        render.setImageStyle(getImageStyle());
        setBannerRender(render);
    }

    protected @AdvancedBannerRender.ImageStyle int getImageStyle() {
        // Overridable, so subclasses can pick a different render image style.
        return 2;
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    public View getExtraView() {
        return null;
    }
}
