/*
 * Shows the pass-check layout. When the enter button is tapped, it runs the script from the
 * intent's backString extra in the game engine and closes. The static instance is set on create
 * and cleared on destroy only if it still points at this activity, so a newer instance is not
 * cleared.
 */
package com.xmile.hongbao.view;

import android.app.Activity;
import android.os.Bundle;

import com.xmile.hongbao.R;

import unnamed.GameEngineMgr;

/**
 * The pass-check screen shown to natural-channel users: the game gets its start-up data
 * (the readback in the "backString" extra) when the user passes it.
 */
public class PassCheckActivity extends Activity {
    public static PassCheckActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_pass_check);
        String backString = getIntent().getStringExtra("backString");
        findViewById(R.id.pass_check_enter).setOnClickListener(v -> {
            GameEngineMgr.getInstance().invokeJs(backString);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
