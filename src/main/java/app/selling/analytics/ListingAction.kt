package app.selling.analytics

import app.analytics5.NamedItem

/**
 * The interaction that every listing-flow event carries (EventFactory gives each event Default).
 */
sealed class ListingAction(override val name: String) : NamedItem {
    data object Default : ListingAction("Listing Form Interaction")
}
