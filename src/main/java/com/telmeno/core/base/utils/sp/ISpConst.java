/*
 * Groups SharedPreferences constants: each nested interface holds a preferences file NAME and a
 * KEY interface with the keys used inside that file.
 */
package com.telmeno.core.base.utils.sp;

import unnamed.StringResolver;

/**
 * @describe SharedPreferences常量接口
 */

public interface ISpConst {

    interface Web {

        /**
         * web页面相关存储
         */
        String NAME = StringResolver.resolve("");

        interface KEY {
            /**
             * Key stored in the Web.NAME file.
             */
            String WEB_KEY_VALUE = StringResolver.resolve("");
        }
    }

    interface Other {
        String NAME_COMMON = StringResolver.resolve("");

        interface KEY {
            /**
             * Key stored in the NAME_COMMON file.
             */
            String KEY_APP_FIRST_LAUNCH_TIME = StringResolver.resolve("");
        }
    }
}
