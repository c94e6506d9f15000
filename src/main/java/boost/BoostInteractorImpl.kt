/*
 * Loads the available boosts for the listing being edited and records which boost is chosen.
 * observeBoost turns listing states into product type, attributes and selected key, and loads
 * boosts whenever that triple changes. It merges those results with the shared results flow, which
 * refreshBoosts feeds on demand. selectBoost loads the boosts the same way and writes the matching
 * one back into the listing. fetchBoosts needs a product type, that type's attribute map and at
 * least one boost.
 */
package boost

import app.attribute.AttributeInteractor
import app.common2.Result2
import app.listing3.ListingEditor
import app.listing3.ListingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class BoostInteractorImpl(
    private val listingRepository: ListingEditor,
    private val attributeRepository: AttributeInteractor,
    private val boostRepository: BoostSource,
) : BoostInteractor {
    /**
     * With replay 0, a result reaches only collectors subscribed at that moment. The one-slot
     * buffer lets tryEmit hand it over without suspending.
     */
    private val results = MutableSharedFlow<Result2<BoostItem>>(
        replay = 0,
        extraBufferCapacity = 1,
    )

    override suspend fun refreshListings() {
        listingRepository.saveListing()
    }

    /**
     * Only calls the editor's discardChanges. It reloads nothing and emits no boost result.
     */
    override suspend fun refreshAttributes() {
        listingRepository.discardChanges()
    }

    override fun observeBoost(): Flow<Result2<BoostItem>> {
        // BoostStateFlow skips states that are not Progress, so those leave the last result in
        // place. distinctUntilChanged means a state whose triple equals the previous one triggers
        // no reload.
        val listingFlow = BoostStateFlow(listingRepository.getState())

        // product type and attributes come from the first listing, the selected boost from the second
        val boostItemFlow: Flow<Result2<BoostItem>> = listingFlow
            .combine(BoostStateFlow(listingRepository.getState())) { listing, boostOption ->
                ObservablePTAttributes(
                    listing.productType,
                    listing.attributes,
                    boostOption.boostOption?.key
                )
            }
            .distinctUntilChanged()
            .map { fetchBoosts(it) }

        // Each call builds a new state-driven pipeline, but every caller shares results. Items
        // from both sources interleave in arrival order.
        return merge(
            results,
            boostItemFlow,
        )
    }

    override suspend fun selectBoost(key: String?): Result2<Unit> {
        // Selection needs a listing in progress; otherwise it fails with NoLanbeRel.
        val listing = listingRepository.getListing() as? ListingState.Progress
            ?: return Result2.Error(BoostFailure.NoLanbeRel)

        // A null key clears the boost without loading anything.
        val selectedBoost = if (key != null) {
            val productType = listing.productType
                ?: return Result2.Error(BoostFailure.NoProductType)

            val attributes = attributeRepository.observeName(productType.key)
            // An attribute error is returned unchanged as the result of the selection.
            if (attributes is Result2.Error) {
                return attributes
            }
            val mappedAttributes = (attributes as Result2.Success<*>).data as Map<String, app.attribute.AttributeState>

            val boosts =
                boostRepository.loadBoosts(productType, listing.attributes, mappedAttributes)
            if (boosts is Result2.Error) {
                return boosts
            }
            // The key is checked against a fresh load. For example, key "x" against loaded keys
            // "a" and "b" gives NoBoostFound.
            val selectedBoost = (boosts as Result2.Success).data.firstOrNull { it.key == key }
                ?: return Result2.Error(BoostFailure.NoBoostFound)
            // Only key, name and trackingPrefix are kept on the listing.
            SimpleBoost(
                key = selectedBoost.key,
                name = selectedBoost.name,
                trackingPrefix = selectedBoost.trackingPrefix
            )
        } else {
            null
        }

        // copy keeps every other listing field as it was.
        val updatedListing = listing.copy(
            boostOption = selectedBoost
        )
        listingRepository.setListing(updatedListing)

        return Result2.Success(Unit)
    }

    override suspend fun refreshBoosts() {
        // Reads a one-off snapshot of the listing. Failures are reported through results rather
        // than returned.
        val listingState =
            listingRepository.getListing() as? ListingState.Progress ?: run {
                results.tryEmit(Result2.Error(BoostFailure.NoLanbeRel))
                return
            }

        val boosts = fetchBoosts(
            ObservablePTAttributes(
                listingState.productType,
                listingState.attributes,
                listingState.boostOption?.key
            )
        )

        results.tryEmit(boosts)
    }

    private suspend fun fetchBoosts(
        observablePTAttributes: ObservablePTAttributes
    ): Result2<BoostItem> {
        val productType =
            observablePTAttributes.productType ?: return Result2.Error(BoostFailure.NoProductType)

        // Any non-success or non-map attribute result becomes NoAttributes, replacing the original
        // error.
        val mappedAttributes = (attributeRepository.observeName(productType.key) as? Result2.Success<*>)?.data as? Map<String, app.attribute.AttributeState>
            ?: return Result2.Error(BoostFailure.NoAttributes)

        val boosts = when (
            val boostSource = boostRepository.loadBoosts(
                productType,
                observablePTAttributes.attributes,
                mappedAttributes
            )
        ) {
            is Result2.Error -> return boostSource
            is Result2.Success -> boostSource.data
        }
        // An empty list counts as failure, so a success always carries at least one boost.
        if (boosts.isEmpty()) {
            return Result2.Error(BoostFailure.NoBoostFound)
        }

        // The selected key is passed through unchecked and may match none of the boosts.
        return Result2.Success(BoostItem(boosts = boosts, selected = observablePTAttributes.selectedBoostOptionKey))
    }

}
