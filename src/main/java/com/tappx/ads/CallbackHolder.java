/*
 * Holds one mutable callback whose single method signals completion.
 */
package com.tappx.ads;

public final class CallbackHolder {
    public Callback callback;

    public interface Callback {
        void onComplete();
    }
}
