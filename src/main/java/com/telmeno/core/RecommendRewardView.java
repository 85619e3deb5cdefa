/*
 * Fills a reward-complete dialog with the module title, the user's coin balance, today's reward
 * and an optional banner that leads to a recommended module. findView, callback and getLayoutId
 * belong to BaseRewardView. The constructor wires the close button and the banner to onClick.
 * bindData fills the texts from formatted coin figures, or from two custom text lines that it then
 * clears in the bean so they show only once. A banner tap runs the bean's jump protocol, closes
 * the dialog and records a statistics event.
 */
package com.telmeno.core;

import android.content.Context;
import android.graphics.Color;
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

public class RecommendRewardView extends BaseRewardView implements View.OnClickListener {
    private final ImageView bannerView;
    private final TextView coinView;
    /**
     * Stays null until bindData receives a non-null bean, which is why the click path checks it.
     */
    private AdModuleExcitationBean moduleBean;
    private final TextView rewardView;
    private final TextView titleView;

    public RecommendRewardView(Context context, ViewGroup container, RewardDialogCallback callback) {
        super(context, container, callback);
        this.titleView = (TextView) findView(R.id.title);
        this.coinView = (TextView) findView(R.id.my_coin);
        this.rewardView = (TextView) findView(R.id.today_reward);
        // Listeners are set on the found views directly, so the layout must contain close_btn and
        // rec_img.
        findView(R.id.close_btn).setOnClickListener(this);
        this.bannerView = (ImageView) findView(R.id.rec_img);
        this.bannerView.setOnClickListener(this);
    }

    @Override // com.telmeno.core.BaseRewardView
    int getLayoutId() {
        return R.layout.ssdk_day_reward_complete_layout_2;
    }

    @Override // com.telmeno.core.BaseRewardView
    public void bindData(AdModuleExcitationBean excitationBean) {
        // A null bean leaves both the views and moduleBean unchanged.
        if (excitationBean == null) {
            return;
        }
        this.moduleBean = excitationBean;
        this.titleView.setText(String.format(StringResolver.lookup(""), excitationBean.getModuleName()));
        if (TextUtils.isEmpty(this.moduleBean.getTextLine1())) {
            // The two formats take their arguments in opposite order: coin name then balance here,
            // total award then coin name on the next line.
            this.coinView.setText(String.format(StringResolver.lookup(""), UserInfoProvider.getCoinName(), excitationBean.getUserCoin()));
            this.rewardView.setText(String.format(StringResolver.lookup(""), excitationBean.getTotalAward(), UserInfoProvider.getCoinName()));
        } else {
            this.coinView.setText(this.moduleBean.getTextLine1());
            // The white text colour is set only on this path; the formatted path does not reset
            // it.
            this.coinView.setTextColor(Color.WHITE);
            if (!TextUtils.isEmpty(this.moduleBean.getTextLine2())) {
                this.rewardView.setText(this.moduleBean.getTextLine2());
            }
            // Clearing the lines changes the caller's bean, so a later bindData with the same bean
            // takes the formatted path.
            this.moduleBean.setTextLine1("");
            this.moduleBean.setTextLine2("");
        }
        // Without a URL nothing is loaded and the ImageView keeps its previous content.
        if (!TextUtils.isEmpty(excitationBean.getQuitBannerImgUrl())) {
            ImageLoader.getInstance().displayImage(excitationBean.getQuitBannerImgUrl(), this.bannerView, ImageOptionUtils.getDefaultOption());
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_btn) {
            if (this.callback != null) {
                this.callback.requestClose();
            }
        } else if (id == R.id.rec_img) {
            // The fixed style string is passed on and recorded in the statistics map.
            handleRecommendClick(v.getContext(), StringResolver.lookup(""));
        }
    }

    /**
     * Does nothing at all without a callback; with one, the jump is requested before the close,
     * and the event is logged only when a bean is bound.
     */
    private void handleRecommendClick(Context context, String style) {
        if (this.callback != null) {
            if (this.moduleBean != null && !TextUtils.isEmpty(this.moduleBean.getRecommendProtocol())) {
                this.callback.handleJump(this.moduleBean.getRecommendProtocol());
            }
            this.callback.requestClose();
            if (this.moduleBean != null) {
                // Records the module name, a fixed value, whether the dialog popped up by itself,
                // the click style, the recommended module and the banner name.
                HashMap map = new HashMap<>();
                map.put(StringResolver.lookup(""), this.moduleBean.getModuleName());
                map.put(StringResolver.lookup(""), StringResolver.lookup(""));
                map.put(StringResolver.lookup(""), this.callback.isAutoPop() ? StringResolver.lookup("") : StringResolver.lookup(""));
                map.put(StringResolver.lookup(""), style);
                map.put(StringResolver.lookup(""), this.moduleBean.getRecommendModuleName());
                map.put(StringResolver.lookup(""), this.moduleBean.getQuitBannerImgName());
                StatisticsManager.getIns(context).doStatistics(StringResolver.lookup(""), map);
            }
        }
    }
}
