/*
 * Destination event saying whether the fees badge should be removed.
 */
package ui.product.events

data class RemoveAppBadges(
    val removeFeesBadge: Boolean,
) : ProductDestination()
