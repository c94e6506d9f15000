/*
 * Declares what every internal placement must provide: a name, an optional statistics listener,
 * activity lifecycle hooks, teardown, and callbacks for receiving downloaded configurations.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.internal.config.Config
import com.taltator.addapptr.internal.config.PlacementConfig

internal interface InternalPlacement {

    val name: String

    var statisticsListener: AATKit.StatisticsListener?

    fun onResume(activity: Activity)
    fun onPause()
    fun destroy()
    fun configsFinishedDownloading()
    fun distributeAdConfigsWithSize(config: Config)
    fun onConfigDownloaded(placementConfigs: List<PlacementConfig>?)
    fun isActivityResumed(): Boolean

}
