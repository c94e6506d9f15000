/*
 * Adapts lifecycle callbacks to a static handler by passing its stored tracker and dispatcher,
 * along with each event's source and kind, to LifecycleDispatcher.handleStateChange.
 */
package app.dispatch;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StateChangeForwarder implements LifecycleEventObserver {
    public final StateTracker tracker;
    public final LifecycleDispatcher dispatcher;


    public StateChangeForwarder(LifecycleDispatcher dispatcher, StateTracker tracker) {
        this.tracker = tracker;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // The handler takes the tracker first, which is the reverse of the constructor's argument
        // order.
        LifecycleDispatcher.handleStateChange(tracker, dispatcher, source, event);
    }
}
