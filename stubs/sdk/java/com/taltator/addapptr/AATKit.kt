/* Stand-in for the ad SDK's entry (no registry serves it), with the members the app calls: it
 * keeps the configuration it is given, follows the activity on screen (started and stopped by the
 * app's lifecycle observer) and hands out placements that serve no ad. */
package com.taltator.addapptr

import ads.AdsLifecycle
import android.app.Activity
import android.util.Log
import java.lang.ref.WeakReference

object AATKit : AdsLifecycle {

    private var configuration: AATKitConfiguration? = null

    /** The activity on screen, between start and stop; placements serve only while there is one. */
    private var resumed: WeakReference<Activity>? = null

    fun init(configuration: AATKitConfiguration) {
        this.configuration = configuration
    }

    override fun start(activity: Activity) {
        resumed = WeakReference(activity)
        Log.d("AATKit", "started on ${activity.javaClass.simpleName}")
    }

    override fun stop(activity: Activity) {
        if (resumed?.get() === activity) resumed = null
        Log.d("AATKit", "stopped on ${activity.javaClass.simpleName}")
    }

    fun isActivityResumed(): Boolean = resumed?.get() != null

    fun setNetworkEnabled(network: AdNetwork, enabled: Boolean) {}

    fun muteVideoAds(mute: Boolean) {}

    /** Null until init has run, as no placement can be made without a configuration. */
    fun createInfeedBannerPlacement(name: String, configuration: Any?): InfeedBannerPlacement? =
        this.configuration?.let { InfeedBannerPlacement(name) }
}
