/*
 * Fills the dialog shown when a day's rewards are complete: total award, the user's coin balance,
 * the module title and a recommended-module banner. The constructor wires the banner and three
 * buttons to onClick, and bindData fills the texts and loads the banner. Continue closes the
 * dialog and logs an event. Earn-more and the banner both go through handleActionClick with
 * different labels; it jumps via the recommend protocol, closes the dialog, finishes the page and
 * logs. Close only closes.
 */
package com.telmeno.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.base.beans.AdModuleExcitationBean;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;
import com.telmeno.core.statistics.StatisticsManager;

import java.util.HashMap;

import unnamed.StringResolver;
import unnamed.UserInfoProvider;

public class RewardCompleteView extends BaseRewardView implements View.OnClickListener {
    private final ImageView bannerView;
    /**
     * Null until bindData gets a non-null bean; the click handlers check it before use.
     */
    private AdModuleExcitationBean moduleBean;
    private final TextView titleView;
    private final TextView totalAwardView;
    private final TextView totalCoinView;

    public RewardCompleteView(Context context, ViewGroup container, RewardDialogCallback callback) {
        super(context, container, callback);
        this.totalAwardView = (TextView) findView(R.id.total_award_coin_tv);
        this.totalCoinView = (TextView) findView(R.id.total_coin_tv);
        this.bannerView = (ImageView) findView(R.id.banner);
        this.bannerView.setOnClickListener(this);
        findView(R.id.continue_btn).setOnClickListener(this);
        findView(R.id.earn_more_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);
        this.titleView = (TextView) findView(R.id.title);
    }

    @Override // com.telmeno.core.BaseRewardView
    int getLayoutId() {
        return R.layout.ssdk_day_reward_complete_layout;
    }

    @Override // com.telmeno.core.BaseRewardView
    public void bindData(AdModuleExcitationBean excitationBean) {
        // A null bean leaves the views and moduleBean unchanged.
        if (excitationBean == null) {
            return;
        }
        this.moduleBean = excitationBean;
        if (this.totalAwardView != null) {
            // The arguments are the total award first, then the coin name.
            this.totalAwardView.setText(String.format(StringResolver.lookup(""), excitationBean.getTotalAward(), UserInfoProvider.getCoinName()));
        }
        if (this.bannerView != null) {
            // Unlike the banner in the other reward view, the URL comes from
            // getRecommendModuleBanner and is passed on without an emptiness check.
            ImageLoader.getInstance().displayImage(excitationBean.getRecommendModuleBanner(), this.bannerView, ImageOptionUtils.getDefaultOption());
        }
        if (this.totalCoinView != null) {
            // The arguments are the coin name first, then the user's balance.
            this.totalCoinView.setText(String.format(StringResolver.lookup(""), UserInfoProvider.getCoinName(), excitationBean.getUserCoin()));
        }
        // moduleBean was just set to a non-null bean, so the module name is always the one used
        // here.
        this.titleView.setText(String.format(StringResolver.lookup(""), this.moduleBean != null ? this.moduleBean.getModuleName() : ""));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int id = v.getId();
        // Continue only closes the dialog and logs; it neither jumps nor finishes the page.
        if (id == R.id.continue_btn) {
            if (this.callback != null) {
                // The close is requested before logging, and the event is logged only when a bean
                // is bound.
                this.callback.requestClose();
                if (this.moduleBean != null) {
                    HashMap map = new HashMap<>();
                    map.put(StringResolver.lookup(""), this.moduleBean.getModuleName());
                    map.put(StringResolver.lookup(""), StringResolver.lookup(""));
                    map.put(StringResolver.lookup(""), this.callback.isAutoPop() ? StringResolver.lookup("") : StringResolver.lookup(""));
                    // Continue logs a fixed click label in the slot where handleActionClick logs
                    // its event argument.
                    map.put(StringResolver.lookup(""), StringResolver.lookup(""));
                    StatisticsManager.getIns(v.getContext()).doStatistics(StringResolver.lookup(""), map);
                }
            }
        } else if (id == R.id.earn_more_btn) {
            // Earn-more and the banner share one handler and differ only in the label they pass,
            // which keeps the two sources apart in the logged data.
            handleActionClick(v.getContext(), StringResolver.lookup(""));
        } else if (id == R.id.banner) {
            handleActionClick(v.getContext(), StringResolver.lookup(""));
        } else if (id == R.id.close_btn && this.callback != null) {
            this.callback.requestClose();
        }
    }

    /**
     * Does nothing without a callback; with one it jumps only if a protocol is set, then closes,
     * finishes the page, and logs last.
     */
    private void handleActionClick(Context context, String event) {
        if (this.callback != null) {
            if (this.moduleBean != null && !TextUtils.isEmpty(this.moduleBean.getRecommendProtocol())) {
                this.callback.handleJump(this.moduleBean.getRecommendProtocol());
            }
            this.callback.requestClose();
            this.callback.finishPage();
            if (this.moduleBean != null) {
                // Unlike the other reward view, this map carries no banner name.
                HashMap map = new HashMap<>();
                map.put(StringResolver.lookup(""), this.moduleBean.getModuleName());
                map.put(StringResolver.lookup(""), StringResolver.lookup(""));
                map.put(StringResolver.lookup(""), this.callback.isAutoPop() ? StringResolver.lookup("") : StringResolver.lookup(""));
                map.put(StringResolver.lookup(""), event);
                map.put(StringResolver.lookup(""), this.moduleBean.getRecommendModuleName());
                StatisticsManager.getIns(context).doStatistics(StringResolver.lookup(""), map);
            }
        }
    }
}
