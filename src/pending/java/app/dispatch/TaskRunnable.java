/*
 * Runs one of three actions, chosen by an integer kind, casting the stored target to the type that
 * action requires.
 */
package app.dispatch;

import androidx.camera.core.impl.u0_2;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
            // Kind 0 runs LifecycleDispatcher.execute and kind 1 calls a(). Any other value, such
            // as 2 or -1, takes the default branch. A target of the wrong type for its kind throws
            // ClassCastException only when run is called.
            switch (kind) {
                case 0:
                    LifecycleDispatcher.execute((LifecycleDispatcher) target);
                    break;

                case 1:
                    ((u0_2) target).a();
                    break;

                default:
                    com.inmobi.ads.controllers.d_2.C((com.inmobi.ads.controllers.d_2) target);
                    break;
            }
        }
}
