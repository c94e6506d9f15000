/*
 * Sends question-and-answer requests for offers through the API service, each time first reading
 * the auth token from the user session manager. Every call runs inside ApiErrorWrapper. Posts use
 * its empty-body variant and report true once it returns, while fetches return the unwrapped
 * response.
 */
package ch.ricardo.data.questionsAnswers

import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.data.models.request.product.PostAnswerRequest
import ch.ricardo.data.models.request.product.PostQuestionRequest
import ch.ricardo.data.models.response.solbeRa.OpenQuestionAnswer
import ch.ricardo.data.models.response.product.QuestionsAnswers
import e3.QuestionsAnswersRepository
import api.ApiService
import session.UserSessionManager

class QuestionsAnswersRepositoryImpl(
    private val userSessionManager: UserSessionManager,
    private val apiService: ApiService,
) : QuestionsAnswersRepository {

    override suspend fun postQuestion(
        offerId: String,
        question: String,
    ): Boolean {
        // The token goes to the API as read, with no login check here.
        val authToken = userSessionManager.getAuthToken()

        ApiErrorWrapper.wrapEmptyBodyApiCall {
            apiService.postQuestion(authToken, offerId, PostQuestionRequest(question))
        }

        // Reached only if the wrapped call returns without throwing, so callers get either true or
        // an exception.
        return true
    }

    override suspend fun fetchOpenQuestionsAndAnswers(): List<OpenQuestionAnswer> {
        // A missing token ends the call before any request by throwing UserNotLoggedInException.
        val authToken =
            userSessionManager.getAuthToken() ?: throw UserNotLoggedInException

        return ApiErrorWrapper.wrapApiError {
            // Only the solbeRa list is kept from the wrapped response.
            apiService.getSolbeRa(authToken)
        }.solbeRa
    }

    override suspend fun fetchQuestionsAndAnswers(articleId: String): List<QuestionsAnswers> {
        val authToken = userSessionManager.getAuthToken()

        return ApiErrorWrapper.wrapApiError {
            apiService.getQuestionsAndAnswers(authToken, articleId)
        }
    }

    override suspend fun postAnswer(
        offerId: String,
        questionId: String,
        answerText: String,
        makeAnswerPublic: Boolean,
    ): Boolean {
        val authToken = userSessionManager.getAuthToken()

        ApiErrorWrapper.wrapEmptyBodyApiCall {
            apiService.postAnswer(
                authToken,
                offerId,
                questionId,
                PostAnswerRequest(answerText, makeAnswerPublic)
            )
        }

        // As in postQuestion, false is never returned, and failures surface only as exceptions.
        return true
    }
}
