/*
 * Shared Throwable instances passed as signals; RecentlyPlayedFragment picks its error text by
 * testing for NetworkErrorSignal.
 */
package com.quavaren.satori.signals;

public class Signals {
    public static final InterruptSignal interruptSignal = new InterruptSignal();
    public static final NetworkErrorSignal networkErrorSignal = new NetworkErrorSignal();
    public static final StopSignal stopSignal = new StopSignal();

    public static class InterruptSignal extends Throwable {}

    public static class NetworkErrorSignal extends Throwable {
        /**
         * Package-private, so code outside this package uses networkErrorSignal.
         */
        NetworkErrorSignal() {}
    }

    public static class StopSignal extends Throwable {}
}
