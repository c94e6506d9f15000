/*
 * Manages the description step of a listing draft held by the ListingEditor. It streams the
 * current description, stores user text, requests a generated description from the selling
 * service, and records feedback or an undo on that generated text. Each mutating method reads the
 * current listing and returns NotInProgress unless it is a Progress, then writes back a modified
 * copy. generateDescription saves the text the user had before as undoText, and undoDescription
 * later restores it. Only storeDescription calls saveListing; the other writers only set the
 * listing in the editor.
 */
package description

import app.attribute.AttributeInteractor
import ch.ricardo.lanberel.steps.attribute.data.AttributeMapper
import condition2.ConditionMapper
import app.attribute.AttributeState
import app.common2.Result2
import description.DescriptionError.AttributesUnavailable
import description.DescriptionError.BlankDescription
import description.DescriptionError.FieldAttributeDefinition
import description.DescriptionError.NoUndoAvailable
import description.DescriptionError.NotInProgress
import app.listing3.FeedbackRating
import app.listing3.GeneratedModel
import app.listing3.GeneratedText
import app.listing3.ListingEditor
import app.listing3.ListingState.Progress
import app.common2.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import listing.GenerateFields
import listing.GenerateListingDataRequest
import evverix.EvveRix
import app.pictures2.PictureRepository
import app.pictures2.UploadState
import selling.SellingService

internal class DescriptionInteractorImpl(
    private val repository: ListingEditor,
    private val sellingService: SellingService,
    private val pictureRepository: PictureRepository,
    private val conditionMapper: ConditionMapper,
    private val attributeDataMapper: AttributeMapper,
    private val attributeRepository: AttributeInteractor
) : DescriptionInteractor {

    /**
     * Emits only while the state is a Progress, and a null description becomes "".
     * distinctUntilChangedBy compares the wrapped GeneratedModel, so an emission equal to the
     * previous one is dropped.
     */
    override fun observeDescription(): Flow<Result.Success<GeneratedModel>> {
        return repository.getState()
            .filterIsInstance<Progress>()
            .map {
                Result.Success(
                    GeneratedModel(
                        input = it.description.orEmpty(),
                        generatedText = it.generatedDescription
                    )
                )
            }
            .distinctUntilChangedBy { it.value }
    }

    override fun updateUsefulness(
        currentDescription: String,
        useful: FeedbackRating
    ): Result<Unit> {
        // Also stores currentDescription, so edits made since generation are kept. If nothing was
        // generated, generatedDescription stays null and the rating is discarded, but success is
        // still returned.
        val progress = repository.getListing() as? Progress ?: return Result.Error(NotInProgress)
        repository.setListing(
            progress.copy(
                description = currentDescription,
                generatedDescription = progress.generatedDescription?.withFeedbackRating(useful)
            )
        )
        return Result.Success(Unit)
    }

    /**
     * Stores the description entered by the user.
     *
     * @return success, or an error if the text is blank or no listing is in progress.
     */
    override suspend fun storeDescription(text: String): Result<Unit> {
        // The blank check runs before the state check, so "   " yields BlankDescription even when
        // no listing is in progress.
        if (text.isBlank()) return Result.Error(BlankDescription)
        val progress = repository.getListing() as? Progress ?: return Result.Error(NotInProgress)
        repository.setListing(progress.copy(description = text))
        // Persists the copy set just above, and the result of saveListing is not inspected.
        repository.saveListing()
        return Result.Success(Unit)
    }

    override suspend fun clearDescription() {
        repository.reset()
    }

    override suspend fun generateDescription(currentDescription: String): Result<Unit> {
        val fields = GenerateFields(title = false, description = true)
        // Keeps remote keys of uploaded cover pictures only, so pending uploads are left out. The
        // list's size later becomes imageCount.
        val imageUrl = pictureRepository.cover
            .filterIsInstance<UploadState.Uploaded>()
            .map(UploadState.Uploaded::remoteKey)
        val progress = repository.getListing() as? Progress
            ?: return Result.Error(NotInProgress)
        val categoryKey = progress.productType?.key
        // Uses "" as the category key when the product type is missing. Any result other than a
        // Result2.Success whose data is a Map returns AttributesUnavailable.
        val attributes =
            (attributeRepository.observeName(categoryKey.orEmpty()) as? Result2.Success<*>)?.data as? Map<*, *>
                ?: return Result.Error(AttributesUnavailable)
        // Each map value is read as an AttributeState, and the list of their values is passed to
        // buildFilters along with the listing's chosen attributes.
        val attr = attributeDataMapper.buildFilters(progress.attributes, ArrayList(attributes.values.map { (it as AttributeState).value }))
        val params = GenerateListingDataRequest(
            fields = fields,
            imagesAssetId = imageUrl,
            condition = conditionMapper.mapToDamageLevel(progress.condition),
            productTypeKey = categoryKey,
            attributes = attr
        )
        // Any response that is not EvveRix.Success becomes FieldAttributeDefinition.
        val response = sellingService.generateListingData(params) as? EvveRix.Success
            ?: return Result.Error(FieldAttributeDefinition)
        // A missing generated description becomes "", and it still replaces the user's
        // description.
        val text = response.data.generatedContent.description.orEmpty()
        // undoText keeps the pre-generation text, and each new generation resets the rating to
        // UNRATED.
        val generatedDescription = GeneratedText(
            originalAI = text,
            undoText = currentDescription,
            imageCount = imageUrl.size,
            feedbackRating = FeedbackRating.UNRATED
        )
        repository.setListing(
            progress.copy(
                description = text,
                generatedDescription = generatedDescription
            )
        )
        return Result.Success(Unit)
    }

    /**
     * Undo clears undoText but leaves generatedDescription non-null. A second undo therefore sets
     * the description to "" instead of returning NoUndoAvailable. For example, "old" → generate
     * "new" → undo gives "old" → undo again gives "".
     */
    override fun undoDescription(): Result<Unit> {
        val progress = repository.getListing() as? Progress ?: return Result.Error(NotInProgress)
        val generatedDescription = progress.generatedDescription
            ?: return Result.Error(NoUndoAvailable)
        repository.setListing(
            progress.copy(
                description = generatedDescription.undoText,
                generatedDescription = GeneratedText(
                    originalAI = generatedDescription.originalAI,
                    undoText = "",
                    imageCount = generatedDescription.imageCount,
                    feedbackRating = FeedbackRating.UNDO,
                ),
            )
        )
        return Result.Success(Unit)
    }
}
