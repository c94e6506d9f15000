/*
 * Connects the listing editor's state to the delivery options that come from the repository.
 * observeDeliveryInfo watches in-progress listing states and reacts only when a delivery choice
 * changes. On each such change it fetches the option list again and joins it with the listing's
 * current choices. updateDeliveryOption writes new choices into the in-progress listing that
 * observeDeliveryInfo reads from. Refreshing and saving hand off straight to the editor.
 */
package delivery2

import app.common2.Result2
import app.listing3.ListingEditor
import app.listing3.ListingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class DeliveryInteractorImpl(
    private val listingRepository: ListingEditor,
    private val deliveryRepository: DeliveryRepository,
) : DeliveryInteractor {
    /**
     * Repository errors are returned unchanged; on success the fetched options are paired with
     * this listing's current selections.
     */
    private suspend fun fetchDeliveryInfo(listing: ListingState.Progress): Result2<DeliveryInfo> {
        return when (val result = deliveryRepository.fetchDeliveryInfo()) {
            is Result2.Success -> Result2.Success(
                DeliveryInfo(
                    deliveryOptions = result.data,
                    selected = listing.deliveryOption,
                    extraPickupAllowed = listing.extraPickupOption
                )
            )

            is Result2.Error -> result
        }
    }

    /**
     * Refreshing here means dropping the editor's unsaved changes.
     */
    override suspend fun refreshListing() {
        listingRepository.discardChanges()
    }

    override suspend fun saveListing() {
        listingRepository.saveListing()
    }

    /**
     * Non-Progress states are dropped, so nothing is emitted until a listing is in progress; edits
     * to other listing fields do not trigger a new fetch.
     */
    override fun observeDeliveryInfo(): Flow<Result2<DeliveryInfo>> {
        return listingRepository.getState()
            .filterIsInstance<ListingState.Progress>()
            .distinctUntilChangedBy { it.deliveryOption to it.extraPickupOption }
            .map { fetchDeliveryInfo(it) }
    }

    override fun updateDeliveryOption(
        deliveryOption: DeliveryOption2?,
        extraPickupOption: ExtraPickupOption?
    ): Result2<Unit> {
        // Any state other than Progress, including null, yields NoLanbeRel instead of an
        // update.
        val listingState = listingRepository.getListing() as? ListingState.Progress
        return if (listingState != null) {
            // Only the two delivery fields are replaced; every other field is kept from the
            // current state.
            listingRepository.setListing(
                listingState.copy(
                    deliveryOption = deliveryOption,
                    extraPickupOption = extraPickupOption
                )
            )
            Result2.Success(Unit)
        } else {
            Result2.Error(LanbeRelError.NoLanbeRel)
        }
    }
}
