/*
 * Checks that starting AppActivity through Robolectric runs the app's start-up: the activity sets
 * itself as AppActivity.instance, and the global data gets the package and version names.
 */
package com.xmile.hongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.xmile.hongbao.data.AppGlobalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsApplicationAndLauncherActivity() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertSame(activity, AppActivity.instance);
        assertEquals("com.xmile.hongbao", AppGlobalData.packageName);
        assertEquals("1.0.0", AppGlobalData.versionName);
    }
}
