package feedback.interactor

import app.common2.ApiErrorBody
import app.common2.Result
import ch.ricardo.feedback.domain.model.FeedbackMetadata
import ch.ricardo.feedback.domain.model.FeedbackType
import feedback.form.SubmitResult
import feedbackdomain.FeedbackRepository
import feedbackmodel.FeedbackModel

/** The survey's question screens: a question to show, an answer to keep, the survey closed. */
interface FeedbackInteractor {
    suspend fun loadQuestion(questionId: String): Result<FeedbackModel.TextItem>
    suspend fun submitFeedback(type: FeedbackType, metadata: FeedbackMetadata, questionId: String, answer: String): Result<SubmitResult>
    suspend fun closeFeedback(type: FeedbackType, metadata: FeedbackMetadata)
}

/** No survey question of the form's kinds has the id asked for. */
data object QuestionNotFound : ApiErrorBody

/**
 * Over the survey's repository: an answer is kept with its question; the question after it (by number) follows, and
 * after the last one the survey's answers are handed to the upload. Closing (with the survey's metadata) hands over
 * the answers given so far.
 */
class FeedbackInteractorImpl(private val repository: FeedbackRepository) : FeedbackInteractor {

    override suspend fun loadQuestion(questionId: String): Result<FeedbackModel.TextItem> =
        (repository.getQuestion(questionId) as? FeedbackModel.TextItem)?.let { Result.Success(it) }
            ?: Result.Error(QuestionNotFound)

    override suspend fun submitFeedback(
        type: FeedbackType,
        metadata: FeedbackMetadata,
        questionId: String,
        answer: String,
    ): Result<SubmitResult> {
        val question = repository.getQuestion(questionId) ?: return Result.Error(QuestionNotFound)
        repository.saveQuestion(
            when (question) {
                is FeedbackModel.RatingItem -> question.copy(answer = answer)
                is FeedbackModel.TextItem.FeedbackItemBase -> question.copy(text = answer)
                // A choice item keeps no answer (the upload leaves choice items out).
                is FeedbackModel.TextItem.FeedbackItemWithChoices -> question
            }
        )
        val next = repository.getQuestionByIndex(type, question.index + 1)
        if (next != null) return Result.Success(SubmitResult.NextQuestion(next.id))
        repository.submitQuestions(type, metadata)
        return Result.Success(SubmitResult.Completed)
    }

    override suspend fun closeFeedback(type: FeedbackType, metadata: FeedbackMetadata) =
        repository.submitQuestions(type, metadata)
}
