/*
 * Provides the interaction group that trackSuggestionChipClicked attaches to chip taps.
 */
package search.analytics

import app.analytics5.NamedItem

sealed class SuggestionChipsEvent : NamedItem {
    override val name = "Suggestions Chips Interaction"

    data object SuggestionChipsInteraction : SuggestionChipsEvent()
}
