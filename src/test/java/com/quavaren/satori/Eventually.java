/*
 * Polls a condition between bounded runs of the Robolectric main looper.
 */
package com.quavaren.satori;

import android.os.Looper;

import java.time.Duration;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper (where network answers and player events arrive) and its clock until a condition holds;
 * 30 s at most, for a slow machine.
 */
public final class Eventually {
    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void until(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // The looper runs before the first check, so even a condition that is already true
            // lets 50 ms of posted work run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.holds()) {
                return;
            }
            // The limit is wall-clock time; the 10 ms sleep gives background threads real time
            // between rounds.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }
}
