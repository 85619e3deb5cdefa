/*
 * Draws a rectangle over the whole view whose colour changes every 300 ms. The step runnable
 * advances frame and posts itself again until stop removes it, and onDraw picks the fill from
 * frame.
 */
package com.telmeno.core.adcore.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A running light along the ad: style 2 cycles plain colours, style 3 alternates two gradients.
 */
public class AdMarqueeView extends View {
    private static final long FRAME_MILLIS = 300;
    private final Paint paint = new Paint();
    private int style;
    private int[] colors = new int[0];
    private int[][] gradients = new int[0][];
    private int frame;
    private boolean running;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            frame++;
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public AdMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdMarqueeViewStyle(int style) {
        this.style = style;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setGradientColors(int[] first, int[] second) {
        this.gradients = new int[][]{first, second};
    }

    public void start() {
        // The running flag keeps a second start from posting another step, which would make the
        // animation run twice as fast.
        if (!running) {
            running = true;
            post(step);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(step);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (style == 2 && colors.length > 0) {
            // The shader is cleared because the same Paint serves both styles, and a left-over
            // gradient would hide the plain colour.
            paint.setShader(null);
            // With three colours, frame 4 gives index 1. Any other style, or an empty array,
            // leaves the view undrawn.
            paint.setColor(colors[frame % colors.length]);
        } else if (style == 3 && gradients.length > 0) {
            // Each frame builds a horizontal gradient across the full width with evenly spaced
            // stops. With the two arrays from setGradientColors, the parity of frame picks the
            // first or the second.
            paint.setShader(new LinearGradient(0, 0, getWidth(), 0, gradients[frame % gradients.length], null, Shader.TileMode.CLAMP));
        } else {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
