/*
 * Hands one task to the host for running and reports the outcome as a boolean.
 */
package com.telmeno.core;

/**
 * A host-supplied executor that {@link TaskDispatcher} hands tasks to (created by reflection: needs a public no-arg constructor).
 */
public interface TaskExecutor<T> {
    boolean execute(T task);
}
