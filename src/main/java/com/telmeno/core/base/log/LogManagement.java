/*
 * Eagerly created singleton whose isDisEnable returns false for every tag, null included.
 */
package com.telmeno.core.base.log;

/**
 * The per-tag log switch: this app switches no tag off.
 */
public class LogManagement {
    private static final LogManagement instance = new LogManagement();

    public static LogManagement getInstance() {
        return instance;
    }

    public boolean isDisEnable(String tag) {
        return false;
    }
}
