/*
 * Dialog shown for the night-time play limit. Its text names the date on which the limit resets,
 * and its confirm button runs the exit action registered with AntiAddictionAPI, if there is one.
 */
package com.telmeno.core.verified.dialogs;

import android.view.View;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.antiaddictionsdk.R;
import com.telmeno.core.api.AntiAddictionAPI;
import com.telmeno.core.api.LimitCallback;

import java.util.Calendar;

public class NightLimitInfoDialog extends BaseLimitDialog {

    public NightLimitInfoDialog() {
        setOnConfirmClickListener(NightLimitInfoDialog::onConfirmClicked);
    }

    private static void onConfirmClicked(View view) {
        LimitCallback exitAction = AntiAddictionAPI.getInstance().getExitAction();
        if (exitAction != null) {
            exitAction.onLimit();
        }
    }
    /**
     * Returns year, 1-based month and day of the reset: from 22:00 on it is the next calendar day,
     * otherwise today. At 23:10 on 31 December the day rolls to 1 January of the next year, since
     * Calendar.add carries into month and year.
     */
    private int[] getResetDate(){
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 22) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Calendar.MONTH is zero-based, hence the +1.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }
    @Override
    protected String getConfirmText() {
        return AdCore.getContext().getString(R.string.module_anti_addiction_common_btn_confirm);
    }

    @Override
    protected String getContentText() {
        int[] resetDate = getResetDate();
        return AdCore.getContext().getString(R.string.module_anti_addiction_night_limit_content, resetDate[0], resetDate[1], resetDate[2]);
    }
}
