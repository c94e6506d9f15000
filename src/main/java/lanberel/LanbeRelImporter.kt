package lanberel

import app.common2.Result2
import app.listing3.ListingEditor
import app.listing3.ListingState
import app.pictures2.PictureRepository
import ch.ricardo.shared.data.models.GeneratedSelling
import java.util.UUID

/**
 * Starts the form from an AI-generated listing: a new draft with its title and description, and its photo
 * copied and uploaded as the first picture (a photo that can't be read is the picture's CoverResult error).
 */
internal class LanbeRelImporter(
    private val listingRepository: ListingEditor,
    private val pictureRepository: PictureRepository,
) {
    suspend fun import(generatedListing: GeneratedSelling?, progressCallback: suspend (Float) -> Unit): Result2<Unit> {
        progressCallback(0f)
        listingRepository.reset()
        pictureRepository.resetPictures()
        if (generatedListing == null) {
            progressCallback(1f)
            return Result2.Success(Unit)
        }
        listingRepository.setListing(
            ListingState.Progress(UUID.randomUUID().toString(), title = generatedListing.title, description = generatedListing.description)
        )
        listingRepository.saveListing()
        progressCallback(0.5f)
        return pictureRepository.uploadPicture(UUID.randomUUID().toString(), generatedListing.uri).also { progressCallback(1f) }
    }
}
