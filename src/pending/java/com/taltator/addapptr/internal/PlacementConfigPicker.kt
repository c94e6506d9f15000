package com.taltator.addapptr.internal

import android.util.Log
import com.taltator.addapptr.internal.config.PlacementConfig
import com.taltator.addapptr.internal.module.Logger

/**
 * PlacementConfigPicker is reponsible for selecting one of given placement configurations
 * based on their share. This selection is performed using a weighted random number
 * algorithm.
 */
internal object PlacementConfigPicker {

    fun selectPlacementConfig(placementConfigs: List<PlacementConfig>?, placementName: String): PlacementConfig? {

        if (placementConfigs.isNullOrEmpty()) {
            return null
        }

        // First, let's check if there's just one placementConfig to use
        if (placementConfigs.size == 1) {
            // A single config is returned whatever its share, even zero.
            return placementConfigs[0]
        }

        // Now we can do actual weighted random selection
        var result: PlacementConfig? = null

        // Sum of the shares (relative chance)
        var chanceSum = 0
        for (config in placementConfigs) {
            chanceSum += config.share
        }

        // Get a random value
        val random = Math.random()

        // Scale the random value to the sum of the shares and pick the first config
        // whose cumulative share reaches it
        var unit = 0.0
        // Example: shares 1 and 3 give chanceSum 4 and distributionUnit 0.25. A random value of
        // 0.6 scales to 2.4. The cumulative shares are 1 and then 4, so the second config is
        // picked.
        val distributionUnit = 1.0f / chanceSum

        for (config in placementConfigs) {
            unit += config.share.toDouble()
            // Configs are tested in list order, so each one covers the scaled range between the
            // previous cumulative sum and its own.
            if (random / distributionUnit <= unit) {
                result = config
                break
            }
        }

        // Just in case some very strange value was returned
        if (result == null && Logger.isLoggable(Log.ERROR)) {
            Logger.log(
                Log.ERROR, Logger.formatMessage(
                    this,
                    "Failed to select config from list: $placementConfigs for placement:$placementName"
                )
            )
        }

        return result
    }
}
