/*
 * Fetches and posts an article's questions and answers through QnAService, with every service call
 * running inside ApiErrorWrapper.wrapApiError and using a token from UserSession. The fetch
 * returns the QuestionAnswer list, while the two post methods return nothing to their callers.
 */
package qna

import app.apierror.ApiErrorWrapper
import app.user.UserSession
import ch.ricardo.qna.data.PostAnswerRequest
import ch.ricardo.data.models.request.product.PostQuestionRequest
import app.qna.data.QnARemoteDataSource
import app.qna.data.QnAService
import ch.ricardo.shared.data.models.response.product.QuestionAnswer

internal class QnARemoteDataSourceImpl(
    private val userSessionManager: UserSession,
    private val apiWrapper: ApiErrorWrapper,
    private val service: QnAService,
) : QnARemoteDataSource {

    override suspend fun fetchQnAs(articleId: String): List<QuestionAnswer> {
        return apiWrapper.wrapApiError(emptyList()) {
            // The token is read inside wrapApiError here, while the post methods get it through
            // withToken outside the wrapper.
            val token = userSessionManager.getToken()
            service.getQuestionsAndAnswers(token, articleId)
        }
    }

    override suspend fun updateQnA(
        productId: String,
        questionId: String,
        answerText: String,
        makeAnswerPublic: Boolean
    ) {
        // withToken hands the session token to the lambda, and the wrapped post result is dropped,
        // so callers get only Unit.
        userSessionManager.withToken { token ->
            apiWrapper.wrapApiError(emptyList()) {
                // makeAnswerPublic travels inside PostAnswerRequest with the answer text, while
                // productId and questionId go as separate arguments.
                service.postAnswer(token, productId, questionId, PostAnswerRequest(answerText, makeAnswerPublic))
            }
        }
    }

    override suspend fun deleteQnA(productId: String, questionText: String) {
        userSessionManager.withToken { token ->
            apiWrapper.wrapApiError(emptyList()) {
                // questionText is wrapped in a PostQuestionRequest and sent through postQuestion
                // for the given productId.
                service.postQuestion(token, productId, PostQuestionRequest(questionText))
            }
        }
    }
}
