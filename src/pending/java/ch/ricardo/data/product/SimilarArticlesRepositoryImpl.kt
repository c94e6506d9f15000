/*
 * Fetches articles similar to a given one from the API service, sending the session's auth token
 * and this device's unique id. The request runs inside ApiErrorWrapper.wrapCall.
 */
package ch.ricardo.data.product

import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.models.response.product.SimilarArticles
import d3.SimilarArticlesRepository
import api.ApiService
import session.UserSessionManager
import q3.DeviceManager

class SimilarArticlesRepositoryImpl(
    private val userSessionManager: UserSessionManager,
    private val apiService: ApiService,
    private val deviceManager: DeviceManager
) : SimilarArticlesRepository {
    override suspend fun getSimilarArticles(articleId: String): SimilarArticles {
        // Unlike the token, the device id is read before the wrapped call, outside
        // ApiErrorWrapper.
        val clientUniqueId = deviceManager.getUniqueId()
        // The auth token is fetched inside the wrapped call so its failures are handled too
        return ApiErrorWrapper.wrapCall {
            // The 10 is passed as a fixed argument on every request; callers cannot change it.
            apiService.getSimilarArticles(userSessionManager.getAuthToken(), clientUniqueId, articleId, 10)
        }
    }
}
