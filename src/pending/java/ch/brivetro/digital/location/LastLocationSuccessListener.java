/*
 * Callback adapter that holds one target object and passes each result it receives on to that
 * target.
 */
package ch.brivetro.digital.location;

import android.location.Location;
import android.view.Surface;

import com.google.android.gms.tasks.OnSuccessListener;

import s0.s_2;

import y0.h_2;

public final class LastLocationSuccessListener implements OnSuccessListener, h_2.b_2.a_2 {
    public final Object target;

    public LastLocationSuccessListener(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Casts target to LocationManager and the result to Location; a null result is passed on
        // and handled there.
        LocationManager.onLastLocationReceived((LocationManager) this.target, (Location) obj);
    }

    /**
     * Casts the same target to s_2 and hands the surface to its p method, so the object given to
     * the constructor must match whichever callback is used, or the cast throws
     * ClassCastException.
     */
    @Override
    public void a(Surface surface) {
        ((s_2) this.target).p(surface);
    }
}
