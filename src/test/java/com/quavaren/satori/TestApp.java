package com.quavaren.satori;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The app's object graph as SatoriApplication builds it, and a wait on the main looper (where Retrofit calls back). */
public final class TestApp {
    public interface Condition {
        boolean holds();
    }

    /** A MainActivity filled from the graph, as MainActivity.onCreate has it filled. */
    static MainActivity injected() {
        MainActivity activity = new MainActivity();
        component().injectMainActivity(activity);
        return activity;
    }

    /** The graph of a new start of the app (new DataManager and MemberManager, same preferences). */
    static MainActivity restarted() {
        RuntimeEnvironment.getApplication().onCreate();
        return injected();
    }

    public static com.quavaren.satori.injection.AppComponent component() {
        return ((SatoriApplication) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    public static void until(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }
}
