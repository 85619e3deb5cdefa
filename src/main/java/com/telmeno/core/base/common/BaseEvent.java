/*
 * Generic wrapper around one mutable payload. The no-arg constructor leaves data null until
 * setData is called.
 */
package com.telmeno.core.base.common;

/**
 * An EventBus event carrying one value.
 */
public class BaseEvent<T> {
    private T data;

    public BaseEvent() {
    }

    public BaseEvent(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
