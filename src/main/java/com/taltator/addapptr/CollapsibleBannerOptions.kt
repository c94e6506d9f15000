package com.taltator.addapptr

/**
 * Defines a positioning of Collapsible Banner.
 *
 * @property position [CollapsiblePosition] where the collapsible should be attached to
 * @property minDelayInSeconds minimum delay in seconds
 */
class CollapsibleBannerOptions @JvmOverloads constructor(
    val position: CollapsiblePosition,
    val minDelayInSeconds: Int = 0
) {
    /**
     * Each position carries its lowercase string form in value. For example, BOTTOM gives
     * "bottom".
     */
    enum class CollapsiblePosition(val value: String) {
        TOP("top"),
        BOTTOM("bottom"),
    }
}
