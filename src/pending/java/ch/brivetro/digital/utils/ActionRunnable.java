/*
 * Wraps one of four fixed calls as a Runnable so that it can be posted for later execution. The
 * constructor stores a kind code, a target and an argument, and run() uses the kind to choose
 * which static call or remove() to make with those two objects.
 */
package ch.brivetro.digital.utils;

import com.inmobi.ads.AdMetaInfo;
import com.vungle.ads.internal.load.a_2;
import com.vungle.ads.internal.load.c_2;

import y0.q_2;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // The casts below trust the caller to pass a target and argument that match the kind; a
        // mismatch throws ClassCastException only when run() executes.
        switch (this.kind) {
            case 0:
                BeagleNativeLoggerOverlay.logMessage((BeagleNativeLoggerOverlay) this.target, (String) this.argument);
                return;
            case 1:
                c_2.a((c_2) this.target, (a_2) this.argument);
                return;
            case 2:
                com.inmobi.ads.controllers.d_2.D((com.inmobi.ads.controllers.d_2) this.target, (AdMetaInfo) this.argument);
                return;
            // Every kind other than 0, 1 or 2 lands here, including negative values.
            default:
                ((q_2) this.target).l.remove((u4.b_2.a_2) this.argument);
                return;
        }
    }
}
