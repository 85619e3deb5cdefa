/*
 * Drives the anti-addiction API singleton with a real AppActivity. Each test registers a user with
 * an adult or a minor ID number, moves the local clock by installing a default time zone, reports
 * the app started, and checks whether checkAndStart lets play begin and which limit dialog
 * appears. setUp installs an exit action that counts its calls, so pressing a dialog's confirm
 * button shows up as exits reaching 1. tearDown restores the zone, reports the app stopped and
 * dismisses any leftover dialog so the next test begins with none showing.
 */
package com.telmeno.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.telmeno.core.antiaddictionsdk.R;
import com.telmeno.core.login.dialogs.BaseAntiDialog;
import com.telmeno.core.verified.dialogs.NightLimitInfoDialog;
import com.xmile.hongbao.AppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import antiaddiction.sdk.core.common.UserManager;

/** The anti-addiction module as MainApplication starts it and AppActivity hosts its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {
    /**
     * The two ID numbers differ only in their birth-date digits, which decide whether the
     * registered player is treated as adult or minor.
     */
    private static final String ADULT_ID = "110105198001011238";
    private static final String MINOR_ID = "110105201506011238";
    private final TimeZone zone = TimeZone.getDefault();
    private final AntiAddictionAPI api = (AntiAddictionAPI) AntiAddictionAPI.getInstance();
    private int exits;

    @Before
    public void setUp() {
        api.setExitAction(() -> exits++);
        // Set before every test because the API is a process-wide singleton.
        api.setMinorRestricted(false);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        api.onAppStopped();
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    /** Moves the local clock to the given hour of today (the real clock, in a zone of our own). */
    private static void setLocalHour(int hour) {
        // The offset is the target hour minus the current UTC hour. Example: at UTC 15:xx a target
        // of 23 gives (23 - 15) × 3,600,000 = 28,800,000 ms, so local time reads 23:xx. A target
        // of 12 at UTC 20:xx gives minus 8 hours. Minutes are unchanged and the local date may
        // differ from the UTC date.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((hour - utcHour) * 3_600_000, "test"));
    }

    /** Starts AppActivity; the process lifecycle would then report the app in the foreground
     *  (ProcessLifecycleOwner is a static that Robolectric keeps between tests, so it is called here). */
    private AppActivity start(String idNumber) {
        UserManager.getInstance().register("player", "secret", idNumber);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Called by hand after the activity is set up; the anti-addiction checks then start from
        // that point.
        api.onAppStarted();
        return activity;
    }

    private static String content(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void adultPassesTheGateEvenAtNight() {
        setLocalHour(23);
        start(ADULT_ID);
        assertTrue(api.checkAndStart(null));
        // An adult at 23:00 is allowed and ends in login state 2 with no dialog shown.
        assertEquals(2, api.getLoginState());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void playTimeLimitOpensItsDialogAndConfirmExits() {
        setLocalHour(12);
        AppActivity activity = start(MINOR_ID);
        // Saturday and Sunday count as holidays here. The idle steps trace the limits: 89 minutes
        // on a weekday (179 on a weekend) shows no dialog, and 2 more minutes, 91 or 181, opens
        // the play-time dialog.
        int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        boolean holiday = weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
        assertTrue(api.checkAndStart(null));
        ShadowLooper.idleMainLooper(holiday ? 179 : 89, TimeUnit.MINUTES);
        assertNull(ShadowDialog.getLatestDialog());

        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(holiday ? R.string.module_anti_addiction_three_hours_limit_content
                : R.string.module_anti_addiction_one_and_half_hour_limit_content), content(dialog));
        // While the limit dialog is up, checkAndStart refuses to start.
        assertFalse(api.checkAndStart(null));
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(1, exits);
    }

    @Test
    public void nightCurfewOpensItsDialogAndConfirmExits() {
        setLocalHour(23);
        AppActivity activity = start(MINOR_ID);
        assertFalse(api.checkAndStart(null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The night dialog names tomorrow's date in the same shifted zone. MONTH is 0-based, hence
        // the + 1.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(activity.getString(R.string.module_anti_addiction_night_limit_content, tomorrow.get(Calendar.YEAR),
                tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH)), content(dialog));
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(1, exits);
    }

    @Test
    public void dialogOnFinishingActivityStopsRetryingAtTheMaximum() {
        // The activity is finished at once, so the dialog cannot attach and keeps retrying.
        Robolectric.buildActivity(AppActivity.class).setup().get().finish();
        // The anonymous subclass only exposes the protected currentRetryTimes counter for the
        // assertions.
        var dialog = new NightLimitInfoDialog() {
            int retries() {
                return currentRetryTimes;
            }
        };
        dialog.show();
        // Ten seconds of main-looper time lets every scheduled retry run. The count stops at
        // MAX_RETRY_TIMES and the dialog ends up not showing.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(BaseAntiDialog.MAX_RETRY_TIMES, dialog.retries());
        assertFalse(dialog.isShowing());

        // shown on a live activity, it counts its retries anew on the next finishing one
        AppActivity live = Robolectric.buildActivity(AppActivity.class).setup().get();
        // A live activity now exists, so this show succeeds without retrying.
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        live.finish();
        // After the live activity finishes, showing again retries up to the same maximum.
        dialog.show();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(BaseAntiDialog.MAX_RETRY_TIMES, dialog.retries());
    }
}
