package com.quavaren.satori;

/**
 * An interface wrapper around android.os.Handler
 * scheduling logic
 */
public interface Scheduler {
    /**
     * Cancels a {@code Runnable} which has been previously scheduled.
     * @param runnable The {@code Runnable} to be canceled
     */
    void cancel(Runnable runnable);

    /**
     * Schedule a {@code Runnable} to be executed after a given delay. If already scheduled,
     * the new one replaces the previous (which is cancelled).
     * @param task  The {@code Runnable} task to be executed
     * @param delay The delay in milliseconds after which the {@code Runnable} should execute
     */
    void schedule(Runnable task, long delay);
}
