package app.listing3

import android.net.Uri
import app.common2.Result2
import flow.MutableStateFlow
import calsario.ListingAndPictures
import galleza.ProductType

interface ListingEditor {
    suspend fun reset()
    suspend fun discardChanges()
    suspend fun saveListing()
    suspend fun generateText() : ListingAndPictures?
    suspend fun submitListing(
        progress: ListingState.Progress,
        pictures: List<Uri?>,
        productType: ProductType,
        attributes: List<String>
    ): Result<AdvertisementUpdate>

    /**
     * The progress callback is suspending, so it may itself call suspend functions.
     */
    suspend fun streamGeneratedText(model : ListingAndPictures, progress: suspend (Float) -> Unit) : Result2<Unit>

    fun updateProgress(progress: ListingState.Progress, target: AccountViewModel)
    var listing : ListingState
    val events : MutableStateFlow<AccountViewModel>
    val state : MutableStateFlow<ListingState>
    /**
     * Nullable, so callers must treat null apart from an empty set.
     */
    val selectedItems : Set<ListingState.Published>?
}
