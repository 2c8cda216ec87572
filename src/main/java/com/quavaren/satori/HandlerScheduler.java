/*
 * Runs tasks on the wrapped Android Handler's thread, passing scheduling and cancellation straight
 * to its callback queue.
 */
package com.quavaren.satori;

import android.os.Handler;

/**
 * An Android specific implementation of {@link Scheduler}
 */
public class HandlerScheduler implements Scheduler {
    private final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    @Override
    public void schedule(Runnable task, long delay) {
        // Removing first keeps at most one pending copy of the task.
        handler.removeCallbacks(task);
        handler.postDelayed(task, delay);
    }
}
