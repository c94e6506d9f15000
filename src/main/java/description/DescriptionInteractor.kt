package description

import app.common2.Result
import app.listing3.FeedbackRating
import app.listing3.GeneratedModel
import kotlinx.coroutines.flow.Flow

/** The description step's data (written from DescriptionInteractorImpl): the draft's text, AI generation, rating, undo. */
interface DescriptionInteractor {
    fun observeDescription(): Flow<Result.Success<GeneratedModel>>

    fun updateUsefulness(currentDescription: String, useful: FeedbackRating): Result<Unit>

    suspend fun storeDescription(text: String): Result<Unit>

    suspend fun clearDescription()

    suspend fun generateDescription(currentDescription: String): Result<Unit>

    fun undoDescription(): Result<Unit>
}
