/*
 * Pairs a listing state with its section-to-view-model map, with the state first.
 */
package summary

import app.listing3.ListingState
import app.listing4.ListingRoute.ListingSection

class SummaryPairMapper {
    suspend operator fun invoke(
        flowState: ListingState,
        map: Map<ListingSection, AccountViewModel<ItemPriceInfo>>
    ) = Pair(first = flowState, second = map)
}
