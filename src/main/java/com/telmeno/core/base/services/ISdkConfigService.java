/*
 * Module service whose ad show and click counts are always 0 for any context; its init does
 * nothing.
 */
package com.telmeno.core.base.services;

import android.app.Application;
import android.content.Context;

import com.telmeno.core.base.services.base.IModuleService;

public class ISdkConfigService implements IModuleService {
    @Override
    public void init(Application app) {
    }

    public int getAdShowTimes(Context context) {
        return 0;
    }

    public int getAdClickTimes(Context context) {
        return 0;
    }
}
