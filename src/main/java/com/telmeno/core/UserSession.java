/*
 * Eagerly created singleton; uploadPending flushes the statistics cache that StatCacheManager
 * keeps for AdCore's application, so held-back statistics go out once the account is known.
 */
package com.telmeno.core;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.statistics.cache.StatCacheManager;

/**
 * The logged-in user's session: once the account is known, the statistics held back so far are uploaded with it.
 */
public class UserSession {
    private static final UserSession instance = new UserSession();

    public static UserSession getInstance() {
        return instance;
    }

    public void uploadPending() {
        StatCacheManager.getInstance(AdCore.getApplication()).flush();
    }
}
