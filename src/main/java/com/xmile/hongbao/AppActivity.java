package com.xmile.hongbao;

import android.app.Activity;
import android.os.Bundle;

import com.telmeno.core.adcore.core.AdCore;
import com.xmile.hongbao.data.AppGlobalData;
import com.xmile.hongbao.utils.AdLogger;

import unnamed.ConfigManager;
import unnamed.GameEngineMgr;

/**
 * The launcher activity: hosts the game and is where the game engine calls in.
 */
public class AppActivity extends Activity {
    public static AppActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        AdLogger.info("AppActivity::onCreate");
        GameEngineMgr engine = GameEngineMgr.getInstance();
        engine.init(this);
        engine.setSdkReady();
        AppGlobalData.channelCode = AdCore.getChannel();
        engine.setChannelReady();
        ConfigManager.getInstance().fetchAccount();
        ConfigManager.getInstance().fetchConfig(null);
        engine.startReadyPolling();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameEngineMgr.getInstance().setStarted(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameEngineMgr.getInstance().setVisible(true);
        GameEngineMgr.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameEngineMgr.getInstance().setVisible(false);
        GameEngineMgr.getInstance().onPause();
    }
}
