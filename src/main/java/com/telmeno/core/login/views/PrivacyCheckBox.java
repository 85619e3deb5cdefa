/*
 * Custom LinearLayout acting as an agreement check box: after XML inflation it finds its image and
 * text children, builds a tips sentence with two clickable, colored parts, and toggles a checked
 * flag on each click of the whole layout. The image shown follows the flag, isChecked exposes it,
 * and clicks on the two parts are forwarded to a DialogCallback if one is set.
 */
package com.telmeno.core.login.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmeno.core.antiaddictionsdk.R;
import com.telmeno.core.login.dialogs.DialogCallback;

import unnamed.StringResolver;

public class PrivacyCheckBox extends LinearLayout {
    /**
     * Starts false on inflation and is changed only by toggleChecked; the image must be refreshed
     * after every change to stay in step.
     */
    private boolean checked;
    private ImageView checkImage;
    private TextView contentText;
    /**
     * May stay null; the span handlers check it at click time, so it can be set before or after
     * inflation.
     */
    private DialogCallback itemClickListener;

    /**
     * Formats the tips string with the two part strings as arguments, then locates each part with
     * indexOf to place a click span and a color span over it. The formatted text must contain each
     * part verbatim, otherwise indexOf gives -1 and setSpan fails.
     */
    private void setupProtocolText() {
        String userProtocol = getResources().getString(R.string.module_anti_addiction_dialog_tips_user_protocol_part);
        String privacyPolicy = getResources().getString(R.string.module_anti_addiction_dialog_tips_privacy_part);
        String text = getResources().getString(R.string.module_anti_addiction_dialog_tips, userProtocol, privacyPolicy);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        ClickableSpan userProtocolSpanClickListener = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if(null != itemClickListener){
                    itemClickListener.onUserProtocolClicked();
                }
            }
        };
        ClickableSpan privacyPolicySpanClickListener = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if(null != itemClickListener){
                    itemClickListener.onPrivacyPolicyClicked();
                }
            }
        };
        // Example: for text "Read A and B" and part "A", start is 5 and end is 6, the end being
        // exclusive.
        int userProtocolStart = text.indexOf(userProtocol);
        int userProtocolEnd = userProtocolStart + userProtocol.length();
        ssb.setSpan(userProtocolSpanClickListener, userProtocolStart, userProtocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyPolicyStart = text.indexOf(privacyPolicy);
        int privacyPolicyEnd = privacyPolicyStart + privacyPolicy.length();
        ssb.setSpan(privacyPolicySpanClickListener, privacyPolicyStart, privacyPolicyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(ssb);
        // The color strings come from StringResolver and must be in a form Color.parseColor
        // accepts, or it throws IllegalArgumentException.
        ForegroundColorSpan userProtocolForegroundColorSpan = new ForegroundColorSpan(Color.parseColor(StringResolver.lookup("")));
        ForegroundColorSpan privacyPolicyForegroundColorSpan = new ForegroundColorSpan(Color.parseColor(StringResolver.lookup("")));
        ssb.setSpan(userProtocolForegroundColorSpan, userProtocolStart, userProtocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(privacyPolicyForegroundColorSpan, privacyPolicyStart, privacyPolicyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not deliver touches to a ClickableSpan, so
        // neither callback would fire.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(ssb);
    }

    private void toggleChecked(View view) {
        checked = !checked;
        refreshCheckImage();
    }

    private void refreshCheckImage() {
        checkImage.setImageResource(getImageResources());
    }

    /**
     * A checked value of true selects the check image, and false selects the normal one.
     */
    private int getImageResources() {
        return checked ? R.mipmap.anti_addiction_privacy_check_box_check : R.mipmap.anti_addiction_privacy_check_box_normal;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Called only when the view is inflated from XML, so the layout must supply children with ids
     * iv_check_box and tv_content; the span text is built before the click listener and the first
     * image are set.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checked = false;
        checkImage = findViewById(R.id.iv_check_box);
        contentText = findViewById(R.id.tv_content);
        setupProtocolText();
        setOnClickListener(this::toggleChecked);
        refreshCheckImage();
    }

    public PrivacyCheckBox(Context context) {
        this(context, null);
    }

    public PrivacyCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Replaces any earlier listener; passing null stops part clicks from being forwarded.
     */
    public void setItemClickListener(DialogCallback listener){
        this.itemClickListener = listener;
    }

    public PrivacyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
