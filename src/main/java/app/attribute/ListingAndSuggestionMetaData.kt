/*
 * Bundles a ListingState.Progress with SuggestionMetaData as one value.
 */
package app.attribute

import app.listing3.ListingState

data class ListingAndSuggestionMetaData(
    val lanbeRel: ListingState.Progress,
    val suggestionMetaData: SuggestionMetaData
)
