/*
 * A dialog whose whole content is a spinning ProgressBar, set in onCreate after the parent's own
 * setup; it shows no text or buttons.
 */
package com.telmeno.core.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * A loading dialog: a spinning progress bar.
 */
public class ProgressDialog extends AlertDialog {
    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
    }
}
