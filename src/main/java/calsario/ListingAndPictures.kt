/*
 * Holds a restored draft listing together with its picture upload states.
 */
package calsario

import app.listing3.ListingState
import app.pictures2.UploadState

data class ListingAndPictures(
    val listing: ListingState.Progress,
    val pictures: List<UploadState>
)
