/*
 * Interstitial ad template 12. It binds a layout with a close button, subtitle, ad tag and a
 * bottom button that pulses without end. It also shows a seconds countdown, which is replaced by a
 * scene title image when it reaches zero. The button text comes from the ad info, and the button
 * is the click target.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.TextBinder;

/**
 * 模板样式12：插屏广告，带缩放动画的按钮和倒计时
 */
public class CountdownInteractionAdView extends AdViewHolder {
    /**
     * Also returned by getAdClickView; getBottomButton looks up the same id.
     */
    private TextView bottomButton;
    /**
     * Shown during the countdown and swapped for sceneTitleImage at zero.
     */
    private LinearLayout countdownTitleLayout;
    private ImageView sceneTitleImage;

    public CountdownInteractionAdView(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
        bottomButton = rootView.findViewById(R.id.bottom_btn);
        countdownTitleLayout = rootView.findViewById(R.id.ll_countdown_title);
        sceneTitleImage = rootView.findViewById(R.id.scene_title_iv);

        // Scales from 90% to full size about the view's centre. With REVERSE and INFINITE repeats,
        // each 200 ms pass either grows or shrinks the button.
        ScaleAnimation gdtButtonAnimation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f
                , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        gdtButtonAnimation.setRepeatMode(Animation.REVERSE);//设置重复模式
        gdtButtonAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        gdtButtonAnimation.setInterpolator(new AccelerateDecelerateInterpolator());//设置变化速度
        gdtButtonAnimation.setDuration(200);//设置时间间隔
        bottomButton.setAnimation(gdtButtonAnimation);
        gdtButtonAnimation.start();//启动动画
    }

    @Override
    protected void startCountdown() {
        // Binds a fresh binder to the countdown text each time the countdown starts.
        setCountdownBinder(new CountdownTextListener(getCountdownText()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_interction_style_12;
    }

    @NonNull
    @Override
    public View getAdClickView() {
        return bottomButton;
    }

    @Override
    public TextView getSummaryView() {
        return null;
    }

    @Override
    public TextView getSubTitleView() {
        return rootView.findViewById(R.id.sceneadsdk_sub_title);
    }

    @Override
    public TextView getCountdownText() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public TextView getBottomButton() {
        return rootView.findViewById(R.id.bottom_btn);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ImageView getCoverView() {
        return null;
    }

    @Override
    protected int getCountdownMode() {
        return 1;
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public void setAdInfo(BaseNativeAd<?> info) {
        super.setAdInfo(info);
        if (info != null) {
            // super.setAdInfo runs first, and the button text is set only for non-null info.
            bottomButton.setText(info.getBtnText());
        }
    }

    /**
     * Drives the countdown text from tick callbacks.
     */
    private class CountdownTextListener extends TextBinder {
        CountdownTextListener(TextView text) {
            super(text);
        }

        @Override
        public void onCountdownTick(int seconds) {
            TextView tv = getTextView();
            if (tv != null) {
                // A positive count goes into the text, so 5 formats the template with 5. At zero
                // or below, the countdown row is hidden and the title image shown. If the text
                // view is null, neither happens.
                if (seconds > 0) {
                    tv.setText(String.format(StringResolver.lookup(""), seconds));
                } else {
                    countdownTitleLayout.setVisibility(View.GONE);
                    sceneTitleImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
