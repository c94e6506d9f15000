/*
 * When run, passes the shared AnalyticsLifecycleObserver.INSTANCE, captured at construction, to an
 * external call.
 */
package app.analytics2;

import c10.a_2;

public final class AnalyticsFlushRunnable implements Runnable {

    public final AnalyticsLifecycleObserver observer;

    public AnalyticsFlushRunnable() {
        AnalyticsLifecycleObserver analyticsLifecycleObserver = AnalyticsLifecycleObserver.INSTANCE;
        this.observer = analyticsLifecycleObserver;
    }

    @Override
    public final void run() {
        a_2.b.a.a(this.observer);
    }
}
