/*
 * Forwards lifecycle events to ApplicationStateUtils: ON_START calls onMoveToForeground and
 * ON_STOP calls onMoveToBackground, each only when no logger is given or the logger approves the
 * call. Other events do nothing.
 */
package ch.brivetro.digital.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ApplicationStateUtils_LifecycleAdapter implements GeneratedAdapter {

    public final ApplicationStateUtils target;

    public ApplicationStateUtils_LifecycleAdapter(ApplicationStateUtils target) {
        this.target = target;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The any-event pass has no target method, so it returns before the event is checked.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                this.target.onMoveToForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
            	this.target.onMoveToBackground();
            }
        }
    }

}
