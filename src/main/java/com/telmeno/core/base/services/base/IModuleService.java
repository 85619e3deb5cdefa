/*
 * The contract every module service keeps: one init call that receives the Application.
 */
package com.telmeno.core.base.services.base;

import android.app.Application;

public interface IModuleService {
    void init(Application app);
}
