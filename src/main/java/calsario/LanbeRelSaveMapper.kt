package calsario

import ch.ricardo.lanberel.save.data.LanbeRelSave
import app.listing3.ListingState
import app.pictures2.UploadState

/**
 * Converts between in-memory listing state and the persisted LanbeRelSave model, in both
 * directions.
 */
internal interface LanbeRelSaveMapper {
    fun toLanbeRelSave(listingState: ListingState.Progress, pictures: List<UploadState>): LanbeRelSave
    fun toListingAndPictures(model: LanbeRelSave): Pair<ListingState.Progress, List<UploadState>>
}
