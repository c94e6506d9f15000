package bookmark

import app.apierror.ApiErrorWrapper
import ch.ricardo.data.models.request.cockpit.EmailNotificationRequest
import ch.ricardo.data.models.request.cockpit.SaveArticleRequest
import ch.ricardo.data.models.request.cockpit.SaveSearchRequest
import ch.ricardo.data.models.request.cockpit.SaveSellerRequest
import ch.ricardo.data.models.response.cockpit.SaveSellerResponse
import ch.ricardo.data.models.response.cockpit.SavedSearchesResponse
import ch.ricardo.shared.data.models.response.search.Article
import ch.ricardo.shared.data.search.SearchFilters
import app.errors2.FailureException
import app.errors2.SilentIoException
import app.errors2.UnknownException
import app.user.UserSession
import config.ClientConfig
import saved.search.SavedSearch
import saved.search.SavedSearchMapper
import saved.search.SavedSeller
import saved.search.SavedSellerMapper

class BookmarkRepositoryImpl(
    private val userSessionManager: UserSession,
    private val bookmarkService: BookmarkService,
    private val deviceManager: ClientConfig,
    private val apiErrorWrapperContract: ApiErrorWrapper,
    private val savedSellerMapper: SavedSellerMapper,
    private val savedSearchMapper: SavedSearchMapper
) : BookmarkRepository {

    /**
     * The saved search name comes from searchName with only its first character upper-cased, for
     * example "shoes" becomes "Shoes". The user id is sent as phoneId.
     */
    override suspend fun saveSearch(query: String, filters: SearchFilters): Unit =
        userSessionManager.withToken { token ->
            apiErrorWrapperContract.wrapApiError(Unit) {
                bookmarkService.saveSearch(
                    token,
                    SaveSearchRequest(
                        savedSearchName =
                        searchName(query, filters)
                            .replaceFirstChar { it.uppercase() },
                        filters = filters,
                        phoneId = userSessionManager.getUserId()
                    )
                )
            }
        }

    /**
     * A missing access token throws SilentIoException, and any unsuccessful response throws
     * UnknownException, so this returns true or throws.
     */
    override suspend fun removeSavedSearch(searchId: String): Boolean {
        val accessToken = userSessionManager.getAccessToken()
        // The user id is read before the token is checked
        val userId = userSessionManager.getUserId()
        return accessToken?.let { token ->
            val response = bookmarkService.deleteSavedSearch(
                token,
                userId,
                searchId
            )
            when {
                response.isSuccessful ->
                    true

                else -> throw UnknownException
            }
        } ?: throw SilentIoException
    }

    /**
     * A missing token throws SilentIoException. A response with no body throws FailureException,
     * even when the status is successful.
     */
    override suspend fun saveSeller(sellerNickname: String): SaveSellerResponse {
        return userSessionManager.getAccessToken()?.let { token ->
            bookmarkService.saveSeller(
                token,
                SaveSellerRequest(sellerNickname)
            ).body() ?: throw FailureException
        } ?: throw SilentIoException
    }

    /**
     * A missing token throws SilentIoException rather than returning an empty list.
     */
    override suspend fun getSavedArticles(): List<Article> {
        val accessToken = userSessionManager.getAccessToken()
        return (accessToken?.let { token ->
            apiErrorWrapperContract.wrapApiError(emptyList()) {
                bookmarkService.getSavedArticles(token).map {
                    it.article
                }
            }
        } ?: throw SilentIoException).map {
            // Every returned article is flagged as on the wishlist, since it came from the saved
            // list.
            it.withOnWishlist(true)
        }
    }

    override suspend fun getSavedSearches(): List<SavedSearch> {
        val accessToken = userSessionManager.getAccessToken()
        // The region comes from the device's default region.
        val region = deviceManager.getDefaultRegion()
        return (accessToken?.let { token ->
            apiErrorWrapperContract.wrapApiError(emptyList()) {
                bookmarkService.getSavedSearches(token, region)
            }
        } ?: throw SilentIoException).map {
            savedSearchMapper.map(it)
        }
    }

    /**
     * true is returned whenever withAccessToken completes without throwing. The service response
     * itself is not read here.
     */
    override suspend fun editSavedSearchEmailPreferences(searchId: String, active: Boolean): Boolean {
        userSessionManager.withToken { token ->
            apiErrorWrapperContract.wrapApiError(emptyList()) {
                bookmarkService.updateSearchNotification(
                    authorization = token,
                    savedSearchId = searchId,
                    EmailNotificationRequest(active)
                )
            }
        }
        return true
    }

    override suspend fun getSavedSearch(searchId: String): SavedSearch =
        userSessionManager.getAccessToken()?.let { token ->
            apiErrorWrapperContract.wrapApiError<SavedSearchesResponse>(emptyList()) {
                bookmarkService.getSavedSearch(
                    authorization = token,
                    savedSearchId = searchId
                )
            }.let(savedSearchMapper::map)
        } ?: throw SilentIoException

    override suspend fun getJalveTor(): List<SavedSeller> {
        val accessToken = userSessionManager.getAccessToken()
        val region = deviceManager.getDefaultRegion()
        return (accessToken?.let { token ->
            apiErrorWrapperContract.wrapApiError(emptyList()) {
                bookmarkService.getJalveTor(token, region)
            }
        } ?: throw SilentIoException).map(savedSellerMapper::map)
    }

    /**
     * An unsuccessful delete throws FailureException here, unlike removeSavedSearch, which throws
     * UnknownException.
     */
    override suspend fun removeSavedSeller(sellerNickname: String): Boolean {
        return userSessionManager.getAccessToken()?.let { accessToken ->
            val response = bookmarkService.deleteSavedSeller(accessToken, sellerNickname)
            when {
                response.isSuccessful -> {
                    true
                }

                else -> throw FailureException
            }
        } ?: throw SilentIoException
    }

    /**
     * An HTTP failure returns false instead of throwing. Only a missing token throws.
     */
    override suspend fun saveArticle(articleId: String): Boolean {
        return userSessionManager.getAccessToken()?.let { token ->
            bookmarkService.saveArticle(token, SaveArticleRequest(articleId)).isSuccessful
        } ?: throw SilentIoException
    }

    override suspend fun removeSavedArticle(articleId: String): Boolean {
        return userSessionManager.getAccessToken()?.let { token ->
            bookmarkService.deleteSavedArticle(token, articleId).isSuccessful
        } ?: throw SilentIoException
    }
}
