/*
 * Generic request callback: a typed result on success, a message string on failure.
 */
package com.telmeno.core.base.net;

public interface ICommonRequestListener<T> {
    void onSuccess(T result);

    void onFail(String message);
}
