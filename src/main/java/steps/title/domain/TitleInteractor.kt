/*
 * Contract for the listing title step: observing the current and generated title, generating a
 * title, recording feedback, undoing, storing and clearing.
 */
package steps.title.domain

import app.common2.Result
import app.listing3.FeedbackRating
import app.listing3.GeneratedModel
import kotlinx.coroutines.flow.Flow

interface TitleInteractor {
    fun observeTitle(): Flow<Result.Success<GeneratedModel>>

    fun updateTitle(
        currentTitle: String,
        useful: FeedbackRating,
    ): Result<Unit>

    suspend fun generateTitle(title: String): Result<Unit>

    suspend fun clearTitle()

    fun undoTitle(): Result<Unit>

    suspend fun storeTitle(title: String): Result<Unit>
}
