/*
 * Maps the view roles an AdViewHolder needs onto ids of one interaction-style layout, looking each
 * view up in rootView on every call. The button serves as both the clickable view and the button
 * text, the countdown text and close button have their own ids, there is no secondary image, and
 * the holder reports view type 1.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;

public class InteractionStyle3ViewHolder extends AdViewHolder {

    public InteractionStyle3ViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @NonNull
    @Override
    public View getClickableView() {
        // Same view as getButtonText, so only the button area takes the ad click.
        return rootView.findViewById(R.id.btn);
    }

    @Override
    public TextView getCountdownText() {
        return (TextView) rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ssdk_interction_style_3;
    }

    @Override
    public TextView getButtonText() {
        return rootView.findViewById(R.id.btn);
    }

    @Override
    public ImageView getSecondaryImageView() {
        // This layout has no secondary image, so callers get null here.
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.banner_container);
    }

    @Override
    protected int getViewType() {
        return 1;
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public TextView getTitleText() {
        return rootView.findViewById(R.id.title);
    }

    @Override
    public ImageView getAdTagImage() {
        return rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getDescriptionText() {
        return rootView.findViewById(R.id.des);
    }

    @Override
    public ImageView getLittleIconImage() {
        return rootView.findViewById(R.id.little_icon);
    }
}
