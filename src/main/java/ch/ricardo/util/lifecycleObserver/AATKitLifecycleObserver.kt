/*
 * Ties an ads lifecycle to an activity: onResume calls start and onPause calls stop with that
 * activity, and both are skipped once the weakly held activity has been collected.
 */
package ch.ricardo.util.lifecycleObserver

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ads.AdsLifecycle
import java.lang.ref.WeakReference

class AATKitLifecycleObserver(activity: Activity, val adsLifecycle: AdsLifecycle) : DefaultLifecycleObserver {

    val activityRef = WeakReference(activity);

    override fun onResume(owner: LifecycleOwner) {
        activityRef.get()?.let { adsLifecycle.start(it) }
    }

    override fun onPause(owner: LifecycleOwner) {
        activityRef.get()?.let { adsLifecycle.stop(it) }
    }
}
