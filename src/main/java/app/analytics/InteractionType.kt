/*
 * A sealed set of interaction types, each a singleton whose fixed label is returned as the name
 * that NamedItem requires.
 */
package app.analytics

import app.analytics5.NamedItem

sealed class InteractionType(val label: String) : NamedItem {
    override val name: String get() = label

    data object WatchlistInteraction : InteractionType("Watchlist Interaction")

    data object SavedCockpitInteraction : InteractionType("Saved Cockpit Interaction")
}
