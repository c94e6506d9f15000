package ch.ricardo.ui.product

import ui.product.events.NavigationEvent

/**
 * Shows the blocked billing state again instead of loading the product.
 */
class ShowBlocked : NavigationEvent()
