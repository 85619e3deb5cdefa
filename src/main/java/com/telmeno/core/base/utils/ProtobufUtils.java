/*
 * Maps null to the empty string so the value can be passed to generated setters.
 */
package com.telmeno.core.base.utils;

public class ProtobufUtils {
    /** Protobuf setters refuse null. */
    public static String toNonNullString(String value) {
        return value == null ? "" : value;
    }
}
