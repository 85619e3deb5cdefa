// Stand-in for the anti-addiction SDK's play-time limiter (antiaddiction.sdk.core.time.limit.TimeLimitManager):
// counts the app's foreground time per day (kept in SharedPreferences) and, for an authenticated
// minor, stops play in the night curfew (22:00-8:00) and after 1.5 h on a weekday or 3 h on a
// weekend by opening the project's limit dialogs; checks once a minute while in the foreground.
package antiaddiction.sdk.core.time.limit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.blankj.utilcode.util.Utils;
import com.telmeno.core.verified.dialogs.BaseLimitDialog;
import com.telmeno.core.verified.dialogs.NightLimitInfoDialog;
import com.telmeno.core.verified.dialogs.TimeLimitInfoDialog;

import java.util.Calendar;

import antiaddiction.sdk.core.common.UserManager;

public final class TimeLimitManager {

    private static final long CHECK_INTERVAL = 60_000L;
    private static final long NORMAL_DAY_LIMIT = 90 * 60_000L;
    private static final long HOLIDAY_LIMIT = 180 * 60_000L;
    private static final TimeLimitManager instance = new TimeLimitManager();
    private static boolean enabled;

    private final Runnable check = this::checkInForeground;
    private Handler handler;
    private long foregroundSince = -1;
    private BaseLimitDialog limitDialog;

    public static TimeLimitManager getInstance() {
        return instance;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public void onAppForeground() {
        foregroundSince = SystemClock.elapsedRealtime();
        handler().post(check);
    }

    public void onAppBackground() {
        playedToday();
        foregroundSince = -1;
        handler().removeCallbacks(check);
    }

    /** Whether play is stopped now; opens the matching limit dialog when it is. */
    public boolean isLimited() {
        UserManager user = UserManager.getInstance();
        if (!enabled || !user.isAuthenticated() || user.isAdult()) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int weekDay = now.get(Calendar.DAY_OF_WEEK);
        boolean holiday = weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
        BaseLimitDialog dialog;
        if (hour >= 22 || hour < 8) {
            dialog = new NightLimitInfoDialog();
        } else if (playedToday() >= (holiday ? HOLIDAY_LIMIT : NORMAL_DAY_LIMIT)) {
            dialog = TimeLimitInfoDialog.create(holiday ? TimeLimitInfoDialog.LimitType.typeHoliday
                    : TimeLimitInfoDialog.LimitType.typeNormalDay);
        } else {
            return false;
        }
        if (limitDialog == null || !limitDialog.isShowing()) {
            limitDialog = dialog;
            dialog.show();
        }
        return true;
    }

    private void checkInForeground() {
        isLimited();
        handler().postDelayed(check, CHECK_INTERVAL);
    }

    /** Today's foreground time in ms, adding the time since the last count. */
    private long playedToday() {
        SharedPreferences prefs = Utils.getApp().getSharedPreferences("anti_addiction_time", Context.MODE_PRIVATE);
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
        long played = prefs.getInt("day", 0) == day ? prefs.getLong("played", 0) : 0;
        if (foregroundSince >= 0) {
            long time = SystemClock.elapsedRealtime();
            played += time - foregroundSince;
            foregroundSince = time;
        }
        prefs.edit().putInt("day", day).putLong("played", played).apply();
        return played;
    }

    private Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
