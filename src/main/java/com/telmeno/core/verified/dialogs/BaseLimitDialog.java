package com.telmeno.core.verified.dialogs;

import android.view.View;
import android.widget.TextView;

import com.telmeno.core.antiaddictionsdk.R;
import com.telmeno.core.login.dialogs.BaseAntiDialog;

/**
 * Base for limit dialogs that share one layout. A subclass supplies the content and button text,
 * and initDialog writes both into the layout and attaches the confirm listener. The listener is
 * copied to the button when initDialog runs, so setOnConfirmClickListener must be called before
 * that; a later call does not reach the button.
 */
public abstract class BaseLimitDialog extends BaseAntiDialog {

    private View.OnClickListener onConfirmClickListener;

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.onConfirmClickListener = listener;
    }

    protected abstract String getConfirmText();

    protected abstract String getContentText();

    @Override
    protected int getLayoutId() {
        return R.layout.antiaddiction_dialog_limit;
    }

    @Override
    protected void initDialog(View view) {
        ((TextView) view.findViewById(R.id.tv_content)).setText(getContentText());
        TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
        btnConfirm.setText(getConfirmText());
        btnConfirm.setOnClickListener(onConfirmClickListener);
    }
}
