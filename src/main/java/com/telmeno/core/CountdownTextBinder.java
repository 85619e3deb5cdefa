/*
 * Shows a numeric progress value as formatted text on the bound TextView, and hides the view once
 * the value goes below zero.
 */
package com.telmeno.core;

import android.widget.TextView;

import unnamed.StringResolver;
import unnamed.ViewUtils;

public class CountdownTextBinder extends TextBinder{
    public CountdownTextBinder(TextView view) {
        super(view);
    }

    @Override
    public void setProgress(int progress) {
        TextView view = getTextView();
        if (view != null) {
            view.setText(String.format(StringResolver.lookup("CFVG"), progress));
        }
        if(progress < 0) {
            ViewUtils.hide(view);
        }
    }

}
