/*
 * Declares Retrofit endpoints for questions and answers: reading the signed-in user's open
 * entries, reading one listing's entries, and posting a question or an answer to a listing. Each
 * call takes its Authorization header value from the caller and returns the raw Retrofit Response,
 * so callers handle status checks and bodies.
 */
package app.qna.data

import ch.ricardo.qna.data.AnswerResponse
import ch.ricardo.qna.data.SolbeRaResponse
import ch.ricardo.qna.data.PostAnswerRequest
import ch.ricardo.data.models.request.product.PostQuestionRequest
import ch.ricardo.shared.data.models.response.product.QuestionAnswer
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface QnAService {

    @GET("users/self/questions_and_answers")
    suspend fun getOpenQuestionAnswers(
        @Header("Authorization") authToken: String,
    ): Response<SolbeRaResponse>

    @POST("listings/{offer_id}/questions")
    suspend fun postQuestion(
        @Header("Authorization") authToken: String,
        @Path("offer_id") offerId: String,
        @Body postQuestionResponse: PostQuestionRequest,
    ): Response<Unit>

    /**
     * Only this call takes a nullable token; Retrofit leaves a null header out of the request.
     */
    @GET("listings/{id}/questions_and_answers")
    suspend fun getQuestionsAndAnswers(
        @Header("Authorization") authToken: String?,
        @Path("id") articleId: String,
    ): Response<List<QuestionAnswer>>

    @POST("listings/{offer_id}/questions/{question_id}/answers")
    suspend fun postAnswer(
        @Header("Authorization") authToken: String,
        @Path("offer_id") offerId: String,
        @Path("question_id") questionId: String,
        @Body postAnswerResponse: PostAnswerRequest,
    ): Response<AnswerResponse>
}
