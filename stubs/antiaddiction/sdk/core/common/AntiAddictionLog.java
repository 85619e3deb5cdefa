// Stand-in for the anti-addiction SDK's logger (antiaddiction.sdk.core.common.AntiAddictionLog):
// writes to android.util.Log.
package antiaddiction.sdk.core.common;

import android.util.Log;

public final class AntiAddictionLog {

    private static final String PREFIX = "AntiAddiction-";

    private AntiAddictionLog() {
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }
}
