/*
 * Builds an interstitial-style ad view from a fixed layout with a countdown label, a spinning
 * light background and a pulsing action button. The constructor starts both looping animations on
 * views looked up in the root view, and skips any view the layout lacks. initCountdown attaches a
 * CountdownTextUpdater to the countdown label. Its onTick rewrites the label for each tick and
 * hides it once the count drops below zero. The action button is the click view, and this layout
 * provides no title, button text or main image, so those getters return null.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.TextBinder;

public class CountdownInteractionAd extends AdViewHolder {
    private TextView adButton ;
    public CountdownInteractionAd(Context context, ViewGroup container){
        super(context,container);
        View lightBg = rootView.findViewById(R.id.light_bg);
        if(lightBg != null) {
            // Turns the light background a full circle around its own centre every 3000 ms, at
            // constant speed, repeating without end (-1).
            RotateAnimation mAnim = new RotateAnimation(0.0f, 360.0f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            mAnim.setDuration(3000);
            mAnim.setRepeatCount(-1);
            mAnim.setInterpolator(new LinearInterpolator());
            lightBg.startAnimation(mAnim);
        }
        adButton =  rootView.findViewById(R.id.ad_btn);
        if(adButton != null){
            // Scales the button between 70% and 105% around its centre. With REVERSE and infinite
            // repeat, it grows over 200 ms and shrinks over the next 200 ms, without end.
            ScaleAnimation rotateAnimation = new ScaleAnimation(
                    0.7f,  //Start X
                    1.05f,  //End X
                    0.7f,  //Start Y
                    1.05f,  //End Y
                    Animation.RELATIVE_TO_SELF, 0.5f, //现以自身中心X，中间向外扩展
                    Animation.RELATIVE_TO_SELF, 0.5f //现以自身中心Y，中间向外扩展
            );
            rotateAnimation.setRepeatMode(Animation.REVERSE);
            rotateAnimation.setRepeatCount(-1);//-1表示设置动画循环播放
            rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            rotateAnimation.setDuration(200);
            adButton.setAnimation(rotateAnimation);
            rotateAnimation.start();
        }
    }

    @Override
    protected void initCountdown() {
        setCountdownBinder(new CountdownTextUpdater(getCountdownTextView()));
    }

    @NonNull
    @Override
    public View getClickView() {
        // Clicks register on the pulsing button found in the constructor.
        return adButton;
    }

    public static class CountdownTextUpdater extends TextBinder{
        CountdownTextUpdater(TextView tv){
            super(tv);
        }
        @Override
        public void onTick(int seconds) {
            final TextView tv = getTextView();
            if(tv != null ) {
                Object[] formatArgs = {seconds};
                // Passes the seconds as the only format argument into an HTML template and shows
                // the result as styled text.
                tv.setText(Html.fromHtml(String.format(StringResolver.lookup(""), formatArgs)));
            }
            // The label is still updated first; only a negative count hides it.
            if(seconds < 0){
                ViewUtils.hide(tv);
            }
        }
    }

    @Override
    protected int getStyleType() {
        return 1;
    }
    @Override
    public TextView getButtonTextView() {
        // Null here and in the getters below marks a part that this layout does not contain.
        return null;
    }

    @Override
    public ImageView getMainImageView() {
        return null;
    }

    @Override
    public ImageView getAdTagImageView() {
        return (ImageView) rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getTitleTextView() {
        return null;
    }

    @Override
    public TextView getDescriptionTextView() {
        return (TextView) rootView.findViewById(R.id.ad_des);
    }

    @Override
    public TextView getCountdownTextView() {
        return (TextView) rootView.findViewById(R.id.countdown_tv);
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_interction_style_7;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup)rootView.findViewById(R.id.banner_container);
    }

}
