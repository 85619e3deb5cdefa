package com.xmile.hongbao;

import android.app.Activity;
import android.os.Bundle;

import com.xmile.hongbao.utils.AdLogger;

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
    }
}
