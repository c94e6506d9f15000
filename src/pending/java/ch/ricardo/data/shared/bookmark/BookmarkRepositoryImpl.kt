/*
 * Runs bookmark operations (saved searches, saved sellers, saved articles and the JalveTor list)
 * against ApiService on behalf of the signed-in user. Each method first reads the auth token from
 * UserSessionManager and throws UserNotLoggedInException before any network call if it is null.
 * List reads and saved-search create and edit go through ApiErrorWrapper.instance.wrapApiError,
 * while deletes and the seller and article calls inspect the raw response with isSuccessful() or
 * body(). Depending on the endpoint, the session's user id or the device's client unique id is
 * passed along; the class holds no state beyond its three collaborators.
 */
package ch.ricardo.data.shared.bookmark

import api.ApiService
import bookmark.BookmarkRepository
import ch.ricardo.data.api.util.ApiErrorWrapper
import ch.ricardo.data.exceptions.SaveSearchException
import ch.ricardo.data.exceptions.SaveSellerException
import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.data.models.request.cockpit.SaveArticleRequest
import ch.ricardo.data.models.request.cockpit.SaveSellerRequest
import ch.ricardo.data.models.response.cockpit.SaveSearchResponse
import ch.ricardo.data.models.response.cockpit.SaveSellerResponse
import ch.ricardo.data.models.response.cockpit.SavedSearchesResponse
import ch.ricardo.data.models.response.cockpit.JalveTorResponse
import ch.ricardo.data.models.response.search.Article
import ch.ricardo.data.search.SearchFilters
import device.DeviceManager
import mapper.toSaveSearchRequest
import session.UserSessionManager

/**
 * Collaborators are injected, so tests can swap the session, device and API sources without
 * touching request logic.
 */
class BookmarkRepositoryImpl(
    private val userSessionManager: UserSessionManager,
    private val apiService: ApiService,
    private val deviceManager: DeviceManager
): BookmarkRepository {

    override suspend fun getSavedSearches(): List<SavedSearchesResponse> {
        val token = userSessionManager.getAuthToken()
        val clientUniqueId = deviceManager.getClientUniqueId()

        return if (token != null) {
            ApiErrorWrapper.instance.wrapApiError {
                apiService.getSavedSearches(
                    authToken = token,
                    clientUniqueId = clientUniqueId
                )
            }
        } else {
            // UserNotLoggedInException is referenced without a constructor call, so it is a single
            // object instance that is thrown each time.
            throw UserNotLoggedInException
        }
    }

    /**
     * Fetches one saved search by id, scoped to the session user id alongside the token.
     */
    override suspend fun getSavedSearch(
        searchId: String
    ): SavedSearchesResponse {
        val token = userSessionManager.getAuthToken()
        val userId = userSessionManager.getUserId()
        return if (token != null) {
            ApiErrorWrapper.instance.wrapApiError {
                apiService.getSavedSearch(
                    authToken = token,
                    searchId = searchId,
                    userId = userId
                )
            }
        } else {
            throw UserNotLoggedInException
        }
    }

    override suspend fun saveSearch(
        query: String,
        filters: SearchFilters
    ): SaveSearchResponse {
        val token = userSessionManager.getAuthToken()
        val userId = userSessionManager.getUserId()
        return if (token != null) {
            ApiErrorWrapper.instance.wrapApiError {
                // The request is mapped inside the wrapper block, so a failure in
                // toSaveSearchRequest passes through wrapApiError just like a failing API call.
                val request = filters.toSaveSearchRequest(query)
                apiService.saveSearch(
                    authToken = token,
                    cockpitRequest = request,
                    userId = userId
                )
            }
        } else {
            throw UserNotLoggedInException
        }


    }

    /**
     * Uses the same filter-to-request mapping as saveSearch but targets the edit endpoint keyed by
     * searchId.
     */
    override suspend fun editSavedSearch(
        searchId: String,
        query: String,
        filters: SearchFilters
    ): SaveSearchResponse {
        val token = userSessionManager.getAuthToken()
        val userId = userSessionManager.getUserId()
        return if (token != null) {
            ApiErrorWrapper.instance.wrapApiError {
                val request = filters.toSaveSearchRequest(query)
                apiService.editSavedSearch(
                    authToken = token,
                    cockpitRequest = request,
                    userId = userId,
                    searchId = searchId
                )
            }
        } else {
            throw UserNotLoggedInException
        }
    }

    override suspend fun removeSavedSearch(
        searchId: String
    ): Boolean {
        val token = userSessionManager.getAuthToken()
        val userId = userSessionManager.getUserId()
        return if (token != null) {
            // Deletion skips wrapApiError; the outcome is judged only from the response status.
            val response = apiService.deleteSavedSearch(
                    authToken = token,
                    searchId = searchId,
                    userId = userId
                )
            // A failing status throws SaveSearchException, so callers receiving a value always get
            // true, never false.
            response.isSuccessful()
                .also { isSuccess ->
                    if (!isSuccess) throw SaveSearchException
                }
        } else {
            throw UserNotLoggedInException
        }
    }

    /**
     * Only the seller id goes into the request; no user id or client id is sent for sellers.
     */
    override suspend fun saveSeller(id: String): SaveSellerResponse {
        val token = userSessionManager.getAuthToken()
        return if (token != null) {
            val request = SaveSellerRequest(
                sellerId = id
            )
            // A missing body throws SaveSellerException, even if the HTTP status itself was
            // successful.
            apiService.saveSeller(
                authToken = token,
                sellerRequest = request
            ).body() ?: throw SaveSellerException
        } else {
            throw UserNotLoggedInException
        }
    }

    override suspend fun removeSavedSeller(id: String): Boolean {
        val token = userSessionManager.getAuthToken()
        return if (token != null) {
            // Same pattern as saved-search removal: false is turned into SaveSellerException, so
            // the returned Boolean is only ever true.
            apiService.deleteSavedSeller(
                authToken = token,
                id = id
            ).isSuccessful().also { isSuccess ->
                if (!isSuccess) throw SaveSellerException
            }
        } else {
            throw UserNotLoggedInException
        }
    }

    /**
     * Follows the same token plus client unique id pattern as getSavedSearches.
     */
    override suspend fun getJalveTor(): List<JalveTorResponse> {
        val token = userSessionManager.getAuthToken()
        val clientUniqueId = deviceManager.getClientUniqueId()

        return if (token != null) {
            ApiErrorWrapper.instance.wrapApiError {
                apiService.getJalveTor(
                    authToken = token,
                    clientUniqueId = clientUniqueId
                )
            }
        } else {
            throw UserNotLoggedInException
        }
    }

    override suspend fun saveArticle(articleId: String): Boolean {
        val token = userSessionManager.getAuthToken()
        return if (token != null) {
            val request = SaveArticleRequest(
                articleId = articleId
            )
            // Unlike the seller and saved-search calls, a failing status is returned as false here
            // instead of being thrown.
            apiService.saveArticle(
                authToken = token,
                saveArticleRequest = request
            ).isSuccessful()
        } else {
            throw UserNotLoggedInException
        }
    }

    override suspend fun removeSavedArticle(articleId: String): Boolean {
        val token = userSessionManager.getAuthToken()
        return if (token != null) {
            // A failed delete likewise returns false rather than throwing, so callers must check
            // the Boolean.
            apiService.deleteSavedArticle(
                authToken = token,
                articleId = articleId,
            ).isSuccessful()
        } else {
            throw UserNotLoggedInException
        }
    }

    override suspend fun getSavedArticles(): List<Article> {
        val token = userSessionManager.getAuthToken()
        return if (token != null) {
            // Only the token is sent; the saved-article list is resolved from it alone, without
            // user id or client id.
            ApiErrorWrapper.instance.wrapApiError {
                apiService.getSavedArticles(
                    authToken = token
                )
            }
        } else {
            throw UserNotLoggedInException
        }
    }

}
