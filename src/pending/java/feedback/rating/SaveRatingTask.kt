/*
 * Submits one integer rating for the view model's current question and reports the outcome through
 * handleSaveResult. The question id comes from the view model's state, and the rating is sent as
 * its decimal string, so 4 is sent as "4". On success the interactor's FeedbackResult is passed
 * straight on.
 */
package feedback.rating

import app.common2.Result
import app.common2.ApiErrorBody
import app.common2.ResultException
import feedback.model.FeedbackResult
import timber.log.Timber

internal class SaveRatingTask(
    private val viewModel: RatingViewModel,
    private val rating: Int,
) {
    suspend operator fun invoke() {
        val question = viewModel.state.value.question
        val questionId = question?.id

        // Without a loaded question or id nothing is sent, and Idle closes the prompt.
        if (question == null || questionId == null) {
            viewModel.handleSaveResult(FeedbackResult.Idle)
            return
        }

        when (val result = viewModel.interactor.saveRating(
            type = viewModel.feedbackType,
            metaData = viewModel.metaData,
            id = questionId,
            answer = rating.toString(),
        )) {
            is Result.Success -> {
                viewModel.handleSaveResult(result.value)
            }
            is Result.Error -> {
                val error = result.error
                // An ApiErrorBody failure is recorded and logged, then closes the prompt as Idle.
                if (error is ApiErrorBody) {
                    ResultException(error, "answer not submitted")
                        .also(viewModel.crashlytics::recordException)
                        .also(Timber::e)
                        .also { viewModel.handleSaveResult(FeedbackResult.Idle) }
                } else {
                    // Other errors are logged and keep the form open for another rating.
                    Timber.e("answer not submitted: %s", error)
                }
            }
        }
    }
}
