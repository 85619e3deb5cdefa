/*
 * Single-method callback that hands one result of type T back to the caller.
 */
package com.telmeno.core.adcore.core;

public interface ResultCallback<T> {
    void onResult(T result);
}
