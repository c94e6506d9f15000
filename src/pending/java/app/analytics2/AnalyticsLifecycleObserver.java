/*
 * Lifecycle observer that passes a boolean to Analytics.a as the observed owner starts and stops:
 * false on ON_START, true on ON_STOP. One shared INSTANCE is exposed.
 */
package app.analytics2;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.libraries.intelligence.acceleration.Analytics;

public final class AnalyticsLifecycleObserver implements LifecycleObserver {
    /**
     * Single shared instance, also captured by AnalyticsFlushRunnable.
     */
    public static final AnalyticsLifecycleObserver INSTANCE = new AnalyticsLifecycleObserver();

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(@NonNull LifecycleOwner owner) {
        Analytics.a(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(@NonNull LifecycleOwner owner) {
        Analytics.a(true);
    }
}
