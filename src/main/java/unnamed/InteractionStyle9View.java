/*
 * Ad view holder for the ssdk_interction_style_9 layout. The constructor looks up the bottom
 * button and starts two endless animations: a rotation on a light view and a pulse on the button.
 * That same button is both the click target and the button-text view. bind lets the base class
 * fill the views and then rewrites the button text, and the nested CountdownBinder renders the
 * ticking countdown.
 */
package unnamed;

import android.content.Context;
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

public class InteractionStyle9View  extends AdViewHolder {


    /**
     * 底部按钮
     */
    private final TextView bottomButton;


    public InteractionStyle9View(Context ctx,  ViewGroup parent) {
        super(ctx, parent);

        bottomButton =rootView.findViewById(R.id.bottom_btn);
        View foViewObj =rootView.findViewById(R.id.fo_light);
        // One full turn about the view's own centre every 6000 ms; a repeat count of -1 repeats
        // forever, and the linear interpolator keeps the speed constant.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(6000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        foViewObj.startAnimation(rotateAnimation);
        // Scales between 90% and 105% around the centre; with REVERSE mode and infinite repeats it
        // grows for 200 ms and then shrinks for 200 ms, giving a pulse.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.05f, 0.9f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
        // setAnimation only attaches the animation to the button; the following start() call
        // begins it.
        bottomButton.setAnimation(scaleAnimation);
        scaleAnimation.start();


    }

    @Override
    protected void setupCountdown() {
        CountdownBinder countdownBinder = new CountdownBinder(getCountdownTextView());
        setCountdownBinder(countdownBinder);
    }

    @Override
    protected int getCloseMode() {
        return 1;
    }

    @NonNull
    @Override
    public View getClickView() {
        // Only the bottom button takes the ad click, not the whole root view.
        return bottomButton;
    }


    @Override
    public TextView getCountdownTextView() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_interction_style_9;
    }

    @Override
    public TextView getButtonTextView() {
        return bottomButton;
    }


    @Override
    public ImageView getMainImageView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public void bind(BaseNativeAd<?> nativeAd) {
        super.bind(nativeAd);
        String btnText = nativeAd.getBtnText();
        // Null text, or text of two characters or fewer, leaves whatever the base bind set on the
        // button.
        if (bottomButton != null && btnText != null && btnText.length() > 2) {
            String text = nativeAd.getBtnText().replaceAll(StringResolver.lookup(""), StringResolver.lookup(""));
            // 去掉末尾的换行
            String trimmedText = text.lastIndexOf("\n") == text.length() - 1 ? text.substring(0, text.length() - 1) : text;
            bottomButton.setText(trimmedText);
        }
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getDescriptionTextView() {
        return null;
    }

    @Override
    public TextView getTitleTextView() {
        return rootView.findViewById(R.id.sub_title);
    }


    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }


    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.icon);
    }


    public static class CountdownBinder extends TextBinder {

        CountdownBinder(TextView view) {
            super(view);
        }

        @Override
        public void onTick(int seconds) {
            TextView textView = getTextView();
            if (textView != null) {
                // Positive seconds are formatted into a looked-up template, zero or below switches
                // to a fixed looked-up text, and a null view is ignored.
                if (seconds > 0) {
                    textView.setText(String.format(StringResolver.lookup(""), seconds));
                } else {
                    textView.setText(StringResolver.lookup(""));
                }
            }
        }
    }
}
