/*
 * Converts dp and px using the system density read once at class load, rounding half up: 10 dp at
 * density 2.75 gives 28 px.
 */
package unnamed;

import android.content.res.Resources;

public class DensityUtils {
    private static float density = 1;
    static {
        Resources res = Resources.getSystem();
        if (res != null) {
            density = res.getDisplayMetrics().density;
        }
    }

    public static int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static int pxToDp(float px) {
        return (int) (px / density + 0.5f);
    }
}
