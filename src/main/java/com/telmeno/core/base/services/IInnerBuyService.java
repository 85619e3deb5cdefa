/*
 * IModuleService whose init does nothing, so registering it has no side effects.
 */
package com.telmeno.core.base.services;

import android.app.Application;

import com.telmeno.core.base.services.base.IModuleService;

public class IInnerBuyService implements IModuleService {
    @Override
    public void init(Application app) {
    }
}
