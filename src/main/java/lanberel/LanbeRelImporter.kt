package lanberel

import app.common2.Result2
import app.listing3.FeedbackRating
import app.listing3.GeneratedPrices
import app.listing3.GeneratedText
import app.listing3.ListingEditor
import app.listing3.ListingState
import app.pictures2.PictureRepository
import ch.ricardo.shared.data.models.GeneratedSelling
import java.util.UUID

/**
 * Starts the form from an AI-generated listing: a new draft with its title, description and price range, and its photo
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
        // What the AI proposed stays marked as generated (unrated), so the steps offer its feedback and the published
        // listing reports it with the suggested price (LanbeRelMapperImpl's headers).
        listingRepository.setListing(
            ListingState.Progress(
                UUID.randomUUID().toString(), title = generatedListing.title, description = generatedListing.description,
                generatedTitle = GeneratedText(generatedListing.title, "", feedbackRating = FeedbackRating.UNRATED),
                generatedDescription = GeneratedText(generatedListing.description, "", feedbackRating = FeedbackRating.UNRATED),
                generatedPrices = generatedListing.priceRange?.let {
                    GeneratedPrices(it.from.getMoney(), it.to.getMoney(), feedbackRating = FeedbackRating.UNRATED)
                },
            )
        )
        listingRepository.saveListing()
        progressCallback(0.5f)
        return pictureRepository.uploadPicture(UUID.randomUUID().toString(), generatedListing.uri).also { progressCallback(1f) }
    }
}
