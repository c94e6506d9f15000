/*
 * Defines the storage contract for feedback questions: lookup by type, by index within a type, by
 * id or as the first rating item of a type, plus saving a question and resetting.
 */
package feedback.questions

import ch.ricardo.feedback.domain.model.FeedbackType
import feedbackmodel.FeedbackModel
import feedbackmodel.FeedbackModel.RatingItem

internal interface FeedbackLocalDataSource {
    suspend fun getQuestionsByType(type: FeedbackType): List<FeedbackModel>
    suspend fun getQuestionByIndex(type: FeedbackType, index: Int): FeedbackModel?
    suspend fun getRatingQuestion(type: FeedbackType): RatingItem?
    suspend fun saveQuestion(question: FeedbackModel)
    suspend fun getQuestion(id: String): FeedbackModel?
    suspend fun reset()
}
