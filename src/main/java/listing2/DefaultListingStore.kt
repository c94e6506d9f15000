/*
 * Adapts a ListingEditor to ListingStore. refreshListing delegates to the editor's reset, and
 * getState reads the editor's listing on every call, copying a published one into an
 * ArticleListing wrapped in Result2.Success.
 */
package listing2

import app.common2.Result2
import app.listing3.ListingEditor
import app.listing3.ListingState

class DefaultListingStore(private val listingRepository: ListingEditor) : ListingStore {

	override suspend fun refreshListing() {
		listingRepository.reset()
	}

	override fun getState(): Result2<*> {
		var state = listingRepository.getListing()
		// Every state other than Published maps to the NoLanbeRel error.
		return if (state is ListingState.Published) {
			Result2.Success(
				ArticleListing(
					articleId = state.articleId,
					title = state.title,
					prices = state.prices,
					startTime = state.startTime,
					endTime = state.endTime,
					imageUrl = state.pictureUrl,
					boost = state.boostOption?.name,
					moneyGuarded = state.moneyguarded
				)
			)
		} else {
			Result2.Error(
				error = LanbeRel.NoLanbeRel
			)
		}
	}
}
