/*
 * Receives revenue results as strings; an ARPU update goes to onResult unless overridden.
 */
package com.telmeno.core;

public interface RevenueCallback {
    void onResult(String value);

    default void onArpuUpdate(String arpu) {
        onResult(arpu);
    }
}
