/*
 * Declares the HTTP call that posts a feedback request as the JSON body with the given
 * Authorization header, returning the raw Response with no body.
 */
package feedback.questions

import ch.ricardo.feedback.data.model.FeedbackRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface FeedbackApi {
    @POST("single-ease-question/answer")
    suspend fun submitAnswer(
        @Header("Authorization") authToken: String,
        @Body feedback: FeedbackRequest
    ): Response<Unit>
}
