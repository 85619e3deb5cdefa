/*
 * Makes a fresh random (version 4) UUID string on each call, so session ids differ with
 * overwhelming likelihood.
 */
package com.telmeno.core.base.utils;

import java.util.UUID;

public class SceneUtil {
    public static String newSessionId() {
        return UUID.randomUUID().toString();
    }
}
