/*
 * A public static holder and a mutable HashSet, neither of them guarded. The instance is not
 * created here, so it stays null until some code assigns it.
 */
package com.telmeno.core.statistics;

import java.util.HashSet;
import java.util.Set;

/**
 * The activity names that page-show statistics know.
 */
public class ActivityShowValidator {
    public static ActivityShowValidator instance;

    public final Set<String> activityNames = new HashSet<>();
}
