/*
 * Handles the item condition on top of a listing editor, which holds all the state. Loading
 * discards unsaved edits and saving persists the listing, while observing maps progress states to
 * results and setting replaces the progress state with a copy.
 */
package lanberel.condition

import app.common2.Result2
import app.listing3.ListingEditor
import app.listing3.ListingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class ConditionInteractorImpl(
    private val repository: ListingEditor,
) : ConditionInteractor {

    override suspend fun loadConditions() {
        repository.discardChanges()
    }

    override suspend fun saveConditions() {
        repository.saveListing()
    }

    override suspend fun observeConditions(): Flow<Result2<ItemPriceInfo>> {
        // Selected items are read once per call, so later selection changes do not reach the
        // returned flow.
        val items = repository.getSelectedItems().orEmpty()
        val listing = repository.getState()

        // Other states are dropped, and each progress state emits NoConditionFound when no items
        // were selected, or else the items with that state's condition.
        val progress = listing.filterIsInstance<ListingState.Progress>()
        return progress.map { state ->
            if (items.isEmpty()) Result2.Error(ConditionLookupResult.NoConditionFound)
            else Result2.Success(
                data = ItemPriceInfo(
                    selectedItems = items,
                    itemCondition = state.condition
                )
            )
        }
    }

    override fun setCondition(condition: ItemCondition): Result2<Unit> {
        val listing = repository.getListing()

        return if (listing is ListingState.Progress) {
            repository.setListing(listing.copy(condition = condition))

            Result2.Success(Unit)
        } else {
            Result2.Error(ConditionLookupResult.NoLanbeRel)
        }
    }
}
