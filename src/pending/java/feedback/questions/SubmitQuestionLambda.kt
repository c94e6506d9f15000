/*
 * Wraps one submission as a suspend function: invoking it posts the stored feedback with the
 * stored token through the worker's feedbackApi value.
 */
package feedback.questions

import ch.ricardo.feedback.data.FeedbackWorker
import ch.ricardo.feedback.data.model.FeedbackRequest
import retrofit2.Response

internal class SubmitQuestionLambda(
    private val worker: FeedbackWorker,
    private val authToken: String,
    private val feedback: FeedbackRequest
) : suspend () -> Response<Unit> {
    public override suspend fun invoke(): Response<Unit> {
        return worker.feedbackApi.value.submitAnswer(authToken, feedback)
    }
}
