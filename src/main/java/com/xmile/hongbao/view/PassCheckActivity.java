package com.xmile.hongbao.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * The pass-check screen shown to natural-channel users before the game gets its start-up data.
 */
public class PassCheckActivity extends Activity {
    public static PassCheckActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
