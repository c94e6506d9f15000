package com.taltator.addapptr.internal

import android.util.Log
import com.taltator.addapptr.AdType
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.module.Logger

/**
 * PlacementGeneralConfigsHandler is responsible for assigning matching ad configurations
 * to the placement instance.
 */
internal object PlacementGeneralConfigsHandler {

    /**
     * Configs are matched only when their size equals the placement's ad type. Every match is
     * added through addConfig, so duplicates in the list are added as often as they appear.
     */
    fun filterAdConfigs(placement: PlacementImplementation, config: ArrayList<AdConfig>) {
        for (adConfig in config) {
            // Skip configs for other ad types
            if (placement.adType != adConfig.size) {
                continue
            }

            // Ad types other than these four receive no configs at all.
            when (placement.adType) {
                AdType.BANNER -> filterWithBannerAdConfig(placement, adConfig)
                AdType.NATIVE, AdType.REWARDED, AdType.FULLSCREEN -> matchPlacementWithConfig(
                    placement,
                    adConfig
                )
                else -> {}
            }
        }
    }

    /**
     * Check if given ClassicBannerPlacementAbstract matches given AdConfig, determine if the config is
     * eligible to be added to given placement
     *
     * @param adConfig
     * @param stickyPlacement
     */
    private fun filterStickyBannerPlacement(adConfig: AdConfig, stickyPlacement: ClassicBannerPlacementAbstract) {
        // Check if the creative sizes match
        if (adConfig.supportedPlacementSizes.contains(stickyPlacement.size)) {
            matchPlacementWithConfig(stickyPlacement, adConfig)
        } else if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(
                Log.VERBOSE,
                Logger.formatMessage(this, "No matching sizes for config: $adConfig and placement: $stickyPlacement")
            )
        }
    }

    /**
     * Check if given InfeedBannerPlacementImplementation matches given AdConfig, determine if the
     * config is eligible to be added to given placement
     *
     * @param adConfig
     * @param infeedPlacement
     */
    private fun filterInfeedBannerPlacement(adConfig: AdConfig, infeedPlacement: InfeedBannerPlacementImplementation) {
        // Infeed placements leave the support check to their own request config handler, using the
        // placement size. Sticky placements instead need the size listed in
        // supportedPlacementSizes.
        if (infeedPlacement.requestConfigHandler.isConfigSupported(adConfig, infeedPlacement.size)) {
            matchPlacementWithConfig(infeedPlacement, adConfig)
        } else if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(
                Log.VERBOSE,
                Logger.formatMessage(this, "No matching sizes for config: $adConfig and placement: $infeedPlacement")
            )
        }
    }

    private fun filterWithBannerAdConfig(placement: PlacementImplementation, adConfig: AdConfig) {
        // Any other banner placement type is only logged, and no config is added to it.
        if (placement is ClassicBannerPlacementAbstract) {
            filterStickyBannerPlacement(adConfig, placement)
        } else if (placement is InfeedBannerPlacementImplementation) {
            filterInfeedBannerPlacement(adConfig, placement)
        } else  if (Logger.isLoggable(Log.ERROR)) {
            Logger.log(
                Log.ERROR,
                Logger.formatMessage(this, "Invalid placement type " + placement)
            )
        }
    }

    /**
     * Check whether the names of the config and placement match. If they do, add the config to
     * that placement.
     *
     * @param adConfig
     * @param placement
     */
    private fun matchPlacementWithConfig(placement: PlacementImplementation, adConfig: AdConfig) {
        // Check if we have to apply generic configs to this placement
        if (adConfig.placementName.isNullOrEmpty()) {
            // Generic config support is indicated by the placement
            if (placement.isAcceptsGeneralRules) {
                if (Logger.isLoggable(Log.VERBOSE)) {
                    Logger.log(
                        Log.VERBOSE, Logger.formatMessage(
                            this,
                            "(acceptsGeneralRules) Add config: $adConfig - placement: $placement"
                        )
                    )
                }
                // A config without a placement name is generic. It reaches only placements that
                // accept general rules.
                placement.addConfig(adConfig)
            } else if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(
                    Log.VERBOSE,
                    Logger.formatMessage(this, "Ignoring config: $adConfig for placement: $placement")
                )
            }
        } else if (adConfig.placementName == placement.reportingName) {
            // Test if the names match. If they do, add the config to that placement.
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(
                    Log.VERBOSE,
                    Logger.formatMessage(this, "Add config: $adConfig - placement: $placement")
                )
            }
            // Named configs are compared with reportingName, not name. A config with a mismatching
            // name is dropped without a log entry.
            placement.addConfig(adConfig)
        }
    }
}
