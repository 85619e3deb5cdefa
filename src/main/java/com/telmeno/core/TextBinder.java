/*
 * Timer callback holding the TextView a countdown belongs to. Every tick runs onTick, then
 * onCountdownTick, then setProgress, and setProgress is empty here, so nothing is written to the
 * TextView until a subclass overrides one of those steps.
 */
package com.telmeno.core;

import android.widget.TextView;

import unnamed.TimerCallback;

/**
 * Writes a countdown into a TextView. The countdown calls onTick; subclasses take the tick under
 * onTick, onCountdownTick or setProgress, so each passes it on to the next.
 */
public class TextBinder implements TimerCallback {
    private final TextView textView;

    public TextBinder(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void onTick(int seconds) {
        onCountdownTick(seconds);
    }

    public void onCountdownTick(int seconds) {
        setProgress(seconds);
    }

    public void setProgress(int seconds) {
    }
}
