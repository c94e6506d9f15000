/*
 * Saves, lists and removes a user's bookmarks (searches, sellers and articles) and switches e-mail
 * notifications for saved searches, all through BookmarkService calls that carry the current
 * user's access token. Each method first gets a token from UserSession, either through withToken
 * or through getAccessToken; with getAccessToken, a null token throws SilentIoException before any
 * service call. Several calls run inside ApiErrorWrapper.wrapApiError, and their results are
 * mapped on the way out: articles are marked as on the wishlist, while searches and sellers go
 * through their mappers. The two delete calls that check the response status throw when it fails,
 * while saveArticle and removeArticle return the status flag itself.
 */
package bookmark

import app.apierror.ApiErrorWrapper
import ch.ricardo.data.models.request.cockpit.EmailNotificationRequest
import ch.ricardo.data.models.request.cockpit.SaveArticleRequest
import ch.ricardo.data.models.request.cockpit.SaveSearchRequest
import ch.ricardo.data.models.request.cockpit.SaveSellerRequest
import ch.ricardo.data.models.response.cockpit.SaveSearchResponse
import ch.ricardo.data.models.response.cockpit.SaveSellerResponse
import ch.ricardo.shared.data.models.response.search.Article
import ch.ricardo.shared.data.search.SearchFilters
import app.errors2.FailureException
import app.errors2.SilentIoException
import app.errors2.UnknownException
import app.user.UserSession
import config.ClientConfig
import app.search.mapper.toSearchParams
import saved.search.SavedSearch
import saved.search.SavedSearchMapper
import saved.search.SavedSellerModel
import saved.search.SavedSellerMapper

/**
 * Holds no state of its own beyond the injected collaborators, so every call reads the token
 * afresh from the session.
 */
class BookmarkRepositoryImpl(
    private val userSessionManager: UserSession,
    private val bookmarkService: BookmarkService,
    private val deviceManager: ClientConfig,
    private val apiErrorWrapperContract: ApiErrorWrapper,
    private val savedSellerMapper: SavedSellerMapper,
    private val savedSearchMapper: SavedSearchMapper
) : BookmarkRepository {

    /**
     * The search is saved with the params that a search with this query and these filters sends.
     */
    override suspend fun saveSearch(query: String, filters: SearchFilters): SaveSearchResponse =
        userSessionManager.withToken { token ->
            apiErrorWrapperContract.wrapApiError(emptyList()) {
                // The two zeros and the false flag are fixed arguments, so the saved params depend
                // only on the caller's query and filters.
                bookmarkService.saveSearch(
                    token,
                    SaveSearchRequest(
                        filters.toSearchParams(query, 0, 0, false)
                    )
                )
            }
        }

    override suspend fun removeSavedSearch(searchId: String): Boolean {
        val accessToken = userSessionManager.getAccessToken()
        // The user id is read before the token is checked
        val userId = userSessionManager.getUserId()
        // A null token throws SilentIoException only after both session reads have run.
        return accessToken?.let { token ->
            val response = bookmarkService.deleteSavedSearch(
                token,
                userId.orEmpty(),
                searchId
            )
            when {
                // A successful response yields true and any other status throws UnknownException,
                // so this method never returns false.
                response.isSuccessful ->
                    true

                else -> throw UnknownException
            }
        } ?: throw SilentIoException
    }

    override suspend fun saveSeller(sellerNickname: String): SaveSellerResponse {
        // A successful call whose body is null throws FailureException instead of returning null.
        return userSessionManager.getAccessToken()?.let { token ->
            bookmarkService.saveSeller(
                token,
                SaveSellerRequest(sellerNickname)
            ).body() ?: throw FailureException
        } ?: throw SilentIoException
    }

    override suspend fun getSavedArticles(): List<Article> {
        val accessToken = userSessionManager.getAccessToken()
        return (accessToken?.let { token ->
            apiErrorWrapperContract.wrapApiError(emptyList()) {
                bookmarkService.getSavedArticles(token)
            }
        } ?: throw SilentIoException).map {
            // Every returned article is copied with onWishlist set to true, because each item in
            // this list is one the user has saved.
            it.copy(onWishlist = true)
        }
    }

    override suspend fun getSavedSearches(): List<SavedSearch> {
        val accessToken = userSessionManager.getAccessToken()
        // The device's id (the client's unique id) goes in the R-Client-Unique-Id header.
        val region = deviceManager.apiKey
        return (accessToken?.let { token ->
            apiErrorWrapperContract.wrapApiError(emptyList()) {
                bookmarkService.getSavedSearches(token, region)
            }
        } ?: throw SilentIoException).map {
            // Each raw response item is turned into a SavedSearch one by one, so an empty response
            // gives an empty list.
            savedSearchMapper.map(it)
        }
    }

    /**
     * true is returned whenever withToken completes without throwing. The service response
     * itself is not read here.
     */
    override suspend fun setSearchNotification(searchId: String, active: Boolean): Boolean {
        userSessionManager.withToken { token ->
            apiErrorWrapperContract.wrapApiError(emptyList()) {
                bookmarkService.updateSearchNotification(
                    authToken = token,
                    searchId = searchId,
                    EmailNotificationRequest(active)
                )
            }
        }
        return true
    }

    override suspend fun getSavedSearch(searchId: String): SavedSearch =
        userSessionManager.getAccessToken()?.let { token ->
            apiErrorWrapperContract.wrapApiError(emptyList()) {
                bookmarkService.getSavedSearch(
                    authToken = token,
                    searchId = searchId
                )
            }.let(savedSearchMapper::map)
        } ?: throw SilentIoException

    override suspend fun getJalveTor(): List<SavedSellerModel> {
        val accessToken = userSessionManager.getAccessToken()
        val region = deviceManager.apiKey
        return (accessToken?.let { token ->
            apiErrorWrapperContract.wrapApiError(emptyList()) {
                // The token and the same deviceManager.apiKey value used by getSavedSearches are
                // passed, and each result item is mapped through savedSellerMapper.
                bookmarkService.getJalveTor(token, region)
            }
        } ?: throw SilentIoException).map(savedSellerMapper::map)
    }

    override suspend fun removeSavedSeller(sellerNickname: String): Boolean {
        return userSessionManager.getAccessToken()?.let { accessToken ->
            val response = bookmarkService.deleteSavedSeller(accessToken, sellerNickname)
            when {
                // Unlike removeSavedSearch, a failed status here throws FailureException.
                response.isSuccessful -> {
                    true
                }

                else -> throw FailureException
            }
        } ?: throw SilentIoException
    }

    override suspend fun saveArticle(articleId: String): Boolean {
        // The isSuccessful flag is returned as is, so a failed status gives false instead of
        // throwing; only a missing token throws.
        return userSessionManager.getAccessToken()?.let { token ->
            bookmarkService.saveArticle(token, SaveArticleRequest(articleId)).isSuccessful
        } ?: throw SilentIoException
    }

    override suspend fun removeArticle(articleId: String): Boolean {
        // Mirrors saveArticle: the status flag is returned unchanged, and SilentIoException is
        // thrown only when no token is present.
        return userSessionManager.getAccessToken()?.let { token ->
            bookmarkService.deleteSavedArticle(token, articleId).isSuccessful
        } ?: throw SilentIoException
    }
}
