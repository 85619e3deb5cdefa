/*
 * Passes runnables to an executor whose class comes from AdCore's params, creating it lazily, and
 * returns false for a null runnable or when no executor exists.
 */
package com.telmeno.core;

import com.telmeno.core.adcore.core.AdCore;

public class TaskDispatcher {
    private static TaskExecutor<Runnable> dispatcher = null;
    public static boolean execute(Runnable r){
        if(r!=null){
            if(dispatcher == null&&AdCore.getParams()!=null&&AdCore.getParams().getExecutorClass()!=null) {
                try {
                    // newInstance needs an accessible no-arg constructor. If it fails, dispatcher
                    // stays null and the next call tries again.
                    dispatcher = (TaskExecutor) AdCore.getParams().getExecutorClass().newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(dispatcher!=null) return dispatcher.execute(r);
        }
        return false;
    }
}
