/*
 * Holds two string constants that are resolved once, when the class loads.
 */
package com.telmeno.core.base.utils;

import unnamed.StringResolver;

public class BaseConst {

    public static final String CONFIG_JSON_OBJECT = StringResolver.lookup("");
    public static final String KEY_START_FROM = StringResolver.lookup("");
}
