package feedbackdomain

import ch.ricardo.feedback.domain.model.FeedbackMetadata
import ch.ricardo.feedback.domain.model.FeedbackType
import feedbackmodel.FeedbackModel
import feedbackmodel.FeedbackModel.RatingItem
import java.time.LocalDateTime

/**
 * The feedback survey's questions and answers: kept on the device until [submitQuestions] hands the
 * answers of a type to the upload.
 */
interface FeedbackRepository {
    suspend fun submitQuestions(type: FeedbackType, metadata: FeedbackMetadata)
    suspend fun saveQuestion(question: FeedbackModel)
    suspend fun setLastDisplayedTime(time: LocalDateTime)
    suspend fun getLastDisplayedTime(): LocalDateTime?
    suspend fun getQuestionByIndex(type: FeedbackType, index: Int): FeedbackModel?
    suspend fun getRatingQuestion(type: FeedbackType): RatingItem?
    suspend fun getQuestion(id: String): FeedbackModel?
}
