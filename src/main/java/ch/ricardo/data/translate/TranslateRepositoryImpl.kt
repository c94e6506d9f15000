/*
 * Serves article translations from two in-memory slots: one the caller fills with setTranslation,
 * and one filled by the translate endpoint. getTranslation picks the slot by its flag. The fetched
 * slot is loaded once per repository instance and reused afterwards.
 */
package ch.ricardo.data.translate

import api.ApiService
import result.ApiResult
import result.ApiResultSuccess
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.data.models.response.ArticleTranslationResponse
import session.UserSessionManager
import translation.TranslateRepository

class TranslateRepositoryImpl(
    private val apiService: ApiService,
    private val userSessionManager: UserSessionManager
) : TranslateRepository {

    private var manualTranslation: ArticleTranslationResponse? = null
    private var fetchedTranslation: ArticleTranslationResponse? = null

    override suspend fun getTranslation(
        articleId: String, isTranslationFetched: Boolean,
    ): ApiResult<ArticleTranslationResponse> =
        if (isTranslationFetched) {
            // Only the first fetched request goes to the network. Later calls return the cached
            // value, whatever articleId they pass.
            fetchedTranslation?.let { ApiResultSuccess(it) } ?: translateArticle(articleId)
        } else {
            // Requires an earlier setTranslation call; otherwise the !! throws a
            // NullPointerException.
            ApiResultSuccess(manualTranslation!!)
        }

    override fun setTranslation(
        title: String, subtitle: String?, description: String
    ) {
        manualTranslation = ArticleTranslationResponse(
            title = title, subtitle = subtitle, description = description
        )
    }

    private suspend fun translateArticle(articleId: String): ApiResult<ArticleTranslationResponse> {
        // Without a token it throws before any request is made.
        val authToken = userSessionManager.getAuthToken() ?: throw UserNotLoggedInException
        // If the wrapped call throws, the assignment is skipped and the cache stays as it was.
        fetchedTranslation = ApiErrorWrapper.wrapApiError {
            apiService.translateArticle(
                bearerToken = authToken, articleId = articleId
            )
        }
        return ApiResultSuccess(fetchedTranslation!!)
    }
}
