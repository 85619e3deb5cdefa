/*
 * Builds each toast from the application context, so the toast does not keep the calling Activity
 * reachable.
 */
package com.telmeno.core.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}
