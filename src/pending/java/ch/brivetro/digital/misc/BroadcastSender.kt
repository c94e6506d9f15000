/*
 * Sends the client-reference broadcast at most once per instance, triggered by the first activity
 * created after construction. Construction registers lifecycle callbacks on the application, and
 * only onActivityCreated acts; the other callbacks are empty.
 */
package ch.brivetro.digital.misc

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ch.brivetro.digital.BeagleNative
import ch.brivetro.digital.tracking.BroadcastReceiver

class BroadcastSender(private val application: Application) {
    private var wasSendBroadcastOnce = false

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                sendBroadcastIfNeeded()
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }

    private fun sendBroadcastIfNeeded() {
        // The flag is set before the opt-out check. If the user is opted out when that first
        // activity is created, no broadcast is ever sent by this instance, even if the opt-out
        // state changes later.
        if (!wasSendBroadcastOnce) {
            wasSendBroadcastOnce = true
            if (!BeagleNative.isOptedOut()) {
                BroadcastReceiver.sendClientRefBroadcast(BeagleNative.getClientRef(), null)
            }
        }
    }

}
