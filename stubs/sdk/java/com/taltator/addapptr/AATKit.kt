/* Stand-in for the ad SDK's entry (no registry serves it), with the members the app calls: it
 * keeps the configuration it is given and hands out placements that serve no ad. */
package com.taltator.addapptr

object AATKit {

    private var configuration: AATKitConfiguration? = null

    fun init(configuration: AATKitConfiguration) {
        this.configuration = configuration
    }

    fun setNetworkEnabled(network: AdNetwork, enabled: Boolean) {}

    fun muteVideoAds(mute: Boolean) {}

    /** Null until init has run, as no placement can be made without a configuration. */
    fun createInfeedBannerPlacement(name: String, configuration: Any?): InfeedBannerPlacement? =
        this.configuration?.let { InfeedBannerPlacement(name) }
}
