/*
 * Reads and edits the title of an in-progress listing held by ListingEditor, and asks
 * SellingService to generate one from uploaded cover pictures. The editing methods act only when
 * the current listing is a ListingState.Progress, write back a modified copy with setListing, and
 * otherwise return NoLanbeRel. observeTitle reads the same repository state, so these writes reach
 * observers. Only storeTitle calls saveListing.
 */
package steps.title.domain

import app.common2.Result
import app.listing3.FeedbackRating
import app.listing3.GeneratedModel
import app.listing3.GeneratedText
import app.listing3.ListingEditor
import app.listing3.ListingState
import app.pictures2.PictureRepository
import app.pictures2.UploadState
import evverix.EvveRix
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import listing.GenerateFields
import listing.GenerateListingDataRequest
import selling.SellingService

internal class TitleInteractorImpl(
    private val repository: ListingEditor,
    private val sellingService: SellingService,
    private val pictureRepository: PictureRepository,
) : TitleInteractor {
    /**
     * Non-Progress states are skipped, a null title becomes an empty string, and a value is
     * emitted only when it differs by equality from the previous one.
     */
    override fun observeTitle() =
        repository.getState()
            .filterIsInstance<ListingState.Progress>()
            .map { Result.Success(GeneratedModel(it.title.orEmpty(), it.generatedTitle)) }
            .distinctUntilChanged()

    override fun updateTitle(
        currentTitle: String,
        useful: FeedbackRating,
    ): Result<Unit> {
        (repository.getListing() as? ListingState.Progress)
            ?.let {
                // The edited text replaces the title and the rating goes onto the existing
                // generated title; with no generated title, the title still changes and
                // generatedTitle stays null.
                repository.setListing(
                    it.copy(
                        title = currentTitle,
                        generatedTitle = it.generatedTitle?.withFeedbackRating(useful),
                    ))
            } ?: return Result.Error(TitleError.NoLanbeRel)
        return Result.Success(Unit)
    }

    override suspend fun storeTitle(title: String): Result<Unit> {
        (repository.getListing() as? ListingState.Progress)
            ?.let { repository.setListing(it.copy(title = title)) }
            ?: return Result.Error(TitleError.NoLanbeRel)

        // Saving happens only after the copy was written; the earlier return skips it.
        repository.saveListing()
        return Result.Success(Unit)
    }

    override suspend fun generateTitle(title: String): Result<Unit> {
        val fields = GenerateFields(title = true, description = false)
        // Only covers in the Uploaded state contribute a remote key, so the request may carry no
        // images.
        val pictures =
            pictureRepository.cover
                .filterIsInstance<UploadState.Uploaded>()
                .map { it.remoteKey }
        val result =
            sellingService.generateListingData(
                GenerateListingDataRequest(
                    fields = fields,
                    imagesAssetId = pictures,
                ),
            )

        return if (result is EvveRix.Success) {
            val generateTitle = result.data.generatedContent.title.orEmpty()
            // undoText keeps the caller's title for undoTitle; imageCount is the number of keys
            // sent, so 3 uploaded covers give 3.
            val generatedTitle =
                GeneratedText(
                    originalAI = generateTitle,
                    undoText = title,
                    imageCount = pictures.count(),
                    feedbackRating =
                        FeedbackRating.UNRATED,
                )

            (repository.getListing() as? ListingState.Progress)
                ?.let {
                    // The listing is read again after the suspending call; if it is no longer
                    // Progress, the generated text is dropped with NoLanbeRel.
                    repository.setListing(it.copy(title = generateTitle, generatedTitle = generatedTitle))
                }
                ?: return Result.Error(TitleError.NoLanbeRel)

            Result.Success(Unit)
        } else {
            Result.Error(TitleError.GenerateTitleError)
        }
    }

    override fun undoTitle(): Result<Unit> {
        val listing = (repository.getListing() as? ListingState.Progress) ?: return Result.Error(TitleError.NoLanbeRel)

        // Restores the original title and marks the generated one as undone
        val originalTitle = listing.generatedTitle?.undoText.orEmpty()
        // With a generated title, its AI text and image count are kept, undoText is emptied and
        // the rating becomes UNDO, so a second undo sets the title to an empty string.
        listing.generatedTitle
            ?.let {
                repository.setListing(
                    listing.copy(
                        title = originalTitle,
                        generatedTitle =
                            GeneratedText(
                                originalAI = it.originalAI,
                                undoText = "",
                                imageCount = it.imageCount,
                                feedbackRating = FeedbackRating.UNDO,
                            ),
                    ))
            } ?: return Result.Error(TitleError.NoGeneratedTitleError)

        return Result.Success(Unit)
    }

    override suspend fun clearTitle() {
        // No state check is made and nothing is returned.
        repository.reset()
    }
}
