package ch.ricardo.util.lifecycleObserver

import android.app.Activity
import androidx.lifecycle.e_2
import androidx.lifecycle.q_2
import ads.AdsLifecycle
import java.lang.ref.WeakReference

/**
 * The activity is held only weakly so this observer does not keep it alive; once it is collected,
 * both callbacks do nothing.
 */
class AATKitLifecycleObserver(activity: Activity, val adsLifecycle: AdsLifecycle) : e_2 {

    /**
     * Cleared by the garbage collector when the activity is gone, so read it through get() each
     * time.
     */
    val activityRef = WeakReference(activity);

    override fun m(owner: q_2) {
        activityRef.get()?.let { adsLifecycle.start(it) }
    }

    override fun o(owner: q_2) {
        activityRef.get()?.let { adsLifecycle.stop(it) }
    }
}
