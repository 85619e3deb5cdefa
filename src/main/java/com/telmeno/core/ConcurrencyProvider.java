/*
 * Supplies the maximum number of loader requests allowed at once for a source type.
 */
package com.telmeno.core;

public interface ConcurrencyProvider {
    int getConcurrencyLimit(String sourceType);
}
