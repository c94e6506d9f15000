/*
 * Joins a listing state and section map pair with the upload states into one triple, keeping every
 * value in place.
 */
package summary

import app.listing3.ListingState
import app.listing4.ListingRoute.ListingSection
import app.pictures2.UploadState

class SummaryCombineMapper {
    suspend operator fun invoke(
        pair: Pair<
                ListingState,
                Map<ListingSection, AccountViewModel<ItemPriceInfo>>>,
        list: List<UploadState>
    ) = Triple(
        first = pair.first,
        second = pair.second,
        third = list
    )
}
