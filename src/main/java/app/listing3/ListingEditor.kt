/*
 * Declares the operations on a listing under edit. These are reset, discard, save, text
 * generation, submit and resume, plus access to the current ListingState. Submit takes the draft,
 * pictures, product type and attributes, and returns a Result2. Resume takes stored listing data
 * and reports progress through a suspending callback. Both getEvents and getState return
 * MutableStateFlow, so callers can observe listing state and also write it directly.
 */
package app.listing3

import app.attribute.Attribute
import app.common2.Result2
import app.pictures2.UploadState
import kotlinx.coroutines.flow.MutableStateFlow
import calsario.ListingAndPictures
import galleza.ProductType
import lanberel.condition.ItemCondition

interface ListingEditor {
    suspend fun reset()
    suspend fun discardChanges()
    suspend fun saveListing()
    suspend fun generateText() : ListingAndPictures?
    suspend fun submitListing(
        progress: ListingState.Progress,
        pictures: List<UploadState>,
        productType: ProductType,
        attributes: List<Attribute>
    ): Result2<Unit>

    suspend fun resumeListing(listingAndPictures : ListingAndPictures, progressCallback: suspend (Float) -> Unit) : Result2<Unit>

    fun updateProgress(lanbeRel: ListingState.Progress, changedStep: ListingStep)
    fun getListing() : ListingState
    fun setListing(lanbeRel: ListingState)
    fun getEvents() : MutableStateFlow<ListingState>
    fun getState() : MutableStateFlow<ListingState>
    fun getSelectedItems() : Set<ItemCondition>?
}
