/*
 * Adds tinted views behind an activity's translucent system bars. The constructor decides from
 * theme attributes and window flags whether the status and navigation bars are translucent, then
 * measures the bars through SystemBarConfig. For each translucent bar it adds a hidden,
 * semi-transparent black View to the decor view, sized and placed to cover that bar. The setters
 * recolor or show these views and do nothing for a bar that is not translucent. A static
 * initializer reads one system property once, and checkHasNavBar uses it to override the
 * navigation-bar resource.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import java.lang.reflect.Method;

public class StatusBarTint {

    /**
     * Null before KitKat or when the reflective lookup fails. It is only compared with equals, so
     * null means no override.
     */
    static private String  systemProperty;

    private final SystemBarConfig config;
    private View              statusBarView;
    private View              navBarView;
    private boolean           statusBarTranslucent;
    private boolean           navBarTranslucent;
    private boolean           visible;

    static {
        String prop = null;
        // Loads a class by name and calls its one-String method through reflection. Any failure
        // leaves prop null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                @SuppressLint("PrivateApi")
                Class<?>   classType = Class.forName(StringResolver.lookup(""));
                String     val       = StringResolver.lookup("");
                Method     m         = classType.getDeclaredMethod(val, String.class);
                m.setAccessible(true);
                // The receiver is null, so the invoked method must be static.
                prop = (String)m.invoke(null, StringResolver.lookup(""));
            } catch (Throwable e) {
                prop = null;
            }
        }
        systemProperty = prop;
    }

    @TargetApi(19)
    public StatusBarTint(Activity act) {
        Window                  window  = act.getWindow();
        ViewGroup               decor   = (ViewGroup)window.getDecorView();
        TypedArray a;
        // Before KitKat both flags stay false, so no views are added and every setter does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            a = act.obtainStyledAttributes(new int[]{android.R.attr.windowTranslucentStatus, android.R.attr.windowTranslucentNavigation});
            try {
                statusBarTranslucent    = a.getBoolean(0, false);
                navBarTranslucent       = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }
            WindowManager.LayoutParams winParams = window.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // Flags set on the window in code count as well as the theme attributes read above.
            if ((winParams.flags & bits) != 0) {
                statusBarTranslucent = true;
            }
            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) != 0) {
                navBarTranslucent = true;
            }
        }
        config = new SystemBarConfig(act, statusBarTranslucent, navBarTranslucent);
        // With no navigation bar there is nothing to tint, so the flag is cleared and
        // setNavBarColor has no effect.
        if (!config.hasNavBar()) {
            navBarTranslucent = false;
        }
        if (statusBarTranslucent) {
            addStatusBarView(act, decor);
        }
        if (navBarTranslucent) {
            addNavBarView(act, decor);
        }
    }

    private void addNavBarView(Context context, ViewGroup decor) {
        navBarView              = new View(context);
        FrameLayout.LayoutParams params;
        // In portrait the view spans the full width at the bottom with navBarHeight. Otherwise it
        // spans the full height on the right with navBarWidth. Devices at least 600dp wide always
        // take the portrait branch.
        if (config.isPortrait()) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, config.getNavBarHeight());
            params.gravity      = Gravity.BOTTOM;
        } else {
            params = new LayoutParams(config.getNavBarWidth(), LayoutParams.MATCH_PARENT);
            params.gravity      = Gravity.RIGHT;
        }
        navBarView.setLayoutParams(params);
        // ARGB 0x99000000 is black at alpha 153 of 255, about 60% opaque.
        navBarView.setBackgroundColor(0x99000000);
        navBarView.setVisibility(View.GONE);
        decor.addView(navBarView);
    }

    private void addStatusBarView(Context context, ViewGroup decor) {
        statusBarView           = new View(context);
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity          = Gravity.TOP;
        // In landscape with a translucent navigation bar on the right, this margin keeps the
        // status tint from overlapping that bar.
        if (navBarTranslucent && !config.isPortrait()) {
            params.rightMargin  = config.getNavBarWidth();
        }
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(0x99000000);
        // Stays hidden until setStatusBarVisible(true) is called.
        statusBarView.setVisibility(View.GONE);
        decor.addView(statusBarView);
    }

    public void setNavBarColor(int color) {
        if (navBarTranslucent) {
            // navBarView exists only when navBarTranslucent is true, so this guard also avoids a
            // null view.
            navBarView.setBackgroundColor(color);
        }
    }

    public void setStatusBarColor(int color) {
        if (statusBarTranslucent) {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void setStatusBarVisible(boolean visible) {
        // The flag is stored even when there is no status bar view to change.
        this.visible    = visible;
        if (statusBarTranslucent) {
            statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setColor(int color) {
        setStatusBarColor(color);
        setNavBarColor(color);
    }

    /**
     * Reads the system bar sizes and orientation once, at construction, from the activity's
     * resources, display metrics and theme. Later rotation does not update these values.
     */
    public static class SystemBarConfig {

        private static final String statusBarHeightRes          = StringResolver.lookup("");
        private static final String navBarHeightPortraitRes     = StringResolver.lookup("");
        private static final String navBarHeightLandscapeRes    = StringResolver.lookup("");
        private static final String navBarWidthRes              = StringResolver.lookup("");
        private static final String showNavBarRes               = StringResolver.lookup("");
        private final boolean                                   isPortrait;
        private final float                                     smallestWidthDp;
        private final int                                       statusBarHeight;
        private final int                                       actionBarHeight;
        private final int                                       navBarHeight;
        private final int                                       navBarWidth;
        private final boolean                                   hasNavBar;
        private final boolean                                   translucentStatus;
        private final boolean                                   translucentNavigation;

        @SuppressLint("NewApi")
        private float computeSmallestWidthDp(Activity act) {
            DisplayMetrics  dm = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // getRealMetrics includes the area taken by the system bars, while getMetrics may
                // leave it out.
                act.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            } else {
                act.getWindowManager().getDefaultDisplay().getMetrics(dm);
            }
            // Example: 1080x1920 px at density 3.0 gives 360x640 dp, so the smallest width is 360.
            float widthDp       = dm.widthPixels / dm.density;
            float heightDp      = dm.heightPixels / dm.density;
            return Math.min(widthDp, heightDp);
        }

        @TargetApi(14)
        private int getActionBarHeight(Context context) {
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                TypedValue tv = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                // Converts the theme's actionBarSize to pixels. The result stays 0 before ICS.
                result = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            }
            return result;
        }

        private int getDimenPixelSize(Resources resources, String name) {
            int resId   = resources.getIdentifier(name, StringResolver.lookup(""), StringResolver.lookup(""));
            int result  = 0;
            // getIdentifier returns 0 for a resource that is not found, so a missing dimension
            // gives 0.
            if (resId > 0) {
                result = resources.getDimensionPixelSize(resId);
            }
            return result;
        }

        @TargetApi(14)
        private int computeNavBarHeight(Context context) {
            Resources resources = context.getResources();
            int result          = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (checkHasNavBar(context)) {
                    // Portrait and landscape use different height resources. The result is 0 when
                    // there is no navigation bar.
                    String key  = isPortrait ? navBarHeightPortraitRes : navBarHeightLandscapeRes;
                    return getDimenPixelSize(resources, key);
                }
            }
            return result;
        }

        @TargetApi(14)
        private int computeNavBarWidth(Context context) {
            Resources resources = context.getResources();
            int result          = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (checkHasNavBar(context)) {
                    return getDimenPixelSize(resources, navBarWidthRes);
                }
            }
            return result;
        }

        @TargetApi(14)
        private boolean checkHasNavBar(Context context) {
            Resources res       = context.getResources();
            int resourceId      = res.getIdentifier(showNavBarRes, StringResolver.lookup(""), StringResolver.lookup(""));
            // If the boolean resource exists it decides, subject to the property override.
            // Otherwise a device without a permanent menu key is taken to have a navigation bar.
            if (resourceId != 0) {
                boolean hasNav  = res.getBoolean(resourceId);
                // the system property can force the navigation bar off or on
                if (StringResolver.lookup("").equals(systemProperty)) {
                    hasNav = false;
                } else if (StringResolver.lookup("").equals(systemProperty)) {
                    hasNav = true;
                }
                return hasNav;
            } else {
                return !ViewConfiguration.get(context).hasPermanentMenuKey();
            }
        }

        public int getNavBarHeight() {
            return navBarHeight;
        }

        public int getNavBarWidth() {
            return navBarWidth;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        public boolean hasNavBar() {
            return hasNavBar;
        }

        public boolean isPortrait() {
            // A device whose smaller side is at least 600dp reports portrait in any orientation.
            // Example: 800dp returns true even in landscape, so the navigation tint goes along the
            // bottom.
            return smallestWidthDp >= 600 || isPortrait;
        }

        private SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean traslucentNavBar) {
            Resources res                   = activity.getResources();
            isPortrait                      = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            smallestWidthDp                 = computeSmallestWidthDp(activity);
            statusBarHeight                 = getDimenPixelSize(res, statusBarHeightRes);
            actionBarHeight                 = getActionBarHeight(activity);
            // Must run after isPortrait is set, because computeNavBarHeight reads it.
            navBarHeight                    = computeNavBarHeight(activity);
            navBarWidth                     = computeNavBarWidth(activity);
            // Derived from the height, so if a navigation bar exists but its height resource is
            // missing, it is treated as absent.
            hasNavBar                       = navBarHeight > 0;
            translucentStatus               = translucentStatusBar;
            translucentNavigation           = traslucentNavBar;
        }
    }
}
