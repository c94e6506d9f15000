/*
 * Declares how a listing draft is saved, restored and cleared, and how picture upload progress is
 * reported.
 */
package calsario

import app.listing3.ListingState
import app.common2.Result2
import app.pictures2.UploadState

interface LanbeRelDataSource {
    suspend fun save(listingState: ListingState.Progress, version: Int)
    fun getSavedListing(): ListingAndPictures?
    suspend fun clear()
    suspend fun processPictures(pictures: List<UploadState>, progressCallback: suspend (Float) -> Unit): Result2<Unit>
}
