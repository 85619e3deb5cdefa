/*
 * Dialog for the daily play-time limits, with its text chosen by a LimitType. The constructor
 * picks a LimitStrategy through LimitStrategyFactory, and getContentText takes its content string
 * from that strategy. getConfirmText uses the strategy's button text when it gives a non-zero
 * resource, and otherwise the common confirm text. Confirming runs the exit action registered with
 * AntiAddictionAPI when one is set.
 */
package com.telmeno.core.verified.dialogs;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.antiaddictionsdk.R;
import com.telmeno.core.api.AntiAddictionAPI;
import com.telmeno.core.api.LimitCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.StringResolver;

public class TimeLimitInfoDialog extends BaseLimitDialog {

    private static final String configKey = StringResolver.lookup("");

    /**
     * SOURCE retention means the IntDef only drives lint checks; any int can still reach create
     * and the constructor at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LimitType.typeNormalDay, LimitType.typeHoliday, LimitType.typeNewLimit})
    public @interface LimitType {
        int typeNormalDay = 0;
        int typeHoliday = 1;
        int typeNewLimit = 2;
    }

    public static BaseLimitDialog create(@LimitType int type) {
        return new TimeLimitInfoDialog(type);
    }

    private LimitStrategy strategy;

    public TimeLimitInfoDialog(@LimitType int type) {
        strategy = LimitStrategyFactory.create(type);
        setOnConfirmClickListener(TimeLimitInfoDialog::onConfirmClicked);
    }

    private static void onConfirmClicked(View view) {
        LimitCallback exitAction = AntiAddictionAPI.getInstance().getExitAction();
        if (exitAction != null) {
            exitAction.onLimit();
        }
    }

    @Override
    protected String getConfirmText() {
        String confirm  = AdCore.getContext().getResources().getString(R.string.module_anti_addiction_common_btn_confirm);
        // A resource id of 0 means the strategy has no button text of its own, so the common
        // confirm text stays.
        if( strategy.getButtonTextRes() != 0 ) {
            confirm = AdCore.getContext().getResources().getString(strategy.getButtonTextRes());
        }
        return confirm;
    }

    @Override
    protected String getContentText() {
        return strategy.getContent(AdCore.getContext());
    }

    private interface LimitStrategy {
        String getContent(Context  context);
        @StringRes int getButtonTextRes();
    }

    private static final class LimitStrategyFactory {
        private static LimitStrategy create(@LimitType int type) {
            // Holiday and normal-day types get their own strategies; typeNewLimit and any other
            // value, such as 5, fall through to MinorLimitStrategy.
            if (type == LimitType.typeHoliday) {
                return new ThreeHoursLimitStrategy();
            } else if (type == LimitType.typeNormalDay) {
                return new OneAndHalfHourLimitStrategy();
            }else{
                return new MinorLimitStrategy();
            }
        }
    }

    private static final class ThreeHoursLimitStrategy implements LimitStrategy {

        @Override
        public String getContent(Context context) {
            return context.getString(R.string.module_anti_addiction_three_hours_limit_content);
        }

        @Override
        public int getButtonTextRes() {
            return 0;
        }
    }

    private static final class OneAndHalfHourLimitStrategy implements LimitStrategy {

        @Override
        public String getContent(Context context) {
            return context.getString(R.string.module_anti_addiction_one_and_half_hour_limit_content);
        }

        @Override
        public int getButtonTextRes() {
            return 0;
        }
    }

    private static final class MinorLimitStrategy implements LimitStrategy {

        @Override
        public String getContent(Context context) {
            return context.getString(R.string.module_anti_addiction_new_minor_limit_content);
        }

        /**
         * The only strategy here that replaces the confirm button text.
         */
        @Override
        public int getButtonTextRes() {
            return R.string.module_anti_addiction_common_btn_confirm_and_exit;
        }
    }
}
