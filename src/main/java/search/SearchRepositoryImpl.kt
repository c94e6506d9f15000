/*
 * Turns search requests into one-shot flows over SearchApi. Each method reads the client id from
 * ClientConfig, runs the request inside ApiErrorWrapper.wrapApiError and wraps the outcome in
 * flowOf. Because flowOf takes a value that is already computed, the request runs when the method
 * is called, not when the flow is collected, and the flow emits exactly one item. Only search
 * sends the user token and maps its result through SearchResultMapper.
 */
package search

import app.apierror.ApiErrorWrapper
import app.search.mapper.toSearchParams
import app.user.UserSession
import kotlin.collections.emptyList
import ch.ricardo.shared.data.models.response.search.AutocompleteResult
import ch.ricardo.shared.data.models.response.search.CategoryFacetResponse
import ch.ricardo.shared.data.models.response.search.SearchResult
import ch.ricardo.shared.data.search.SearchFilters
import config.ClientConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import search2.SearchResultMapper
import search2.SearchResultModel

class SearchRepositoryImpl(
    private val userSessionManager: UserSession,
    private val searchService: SearchApi,
    private val deviceManager: ClientConfig,
    private val searchResultMapper: SearchResultMapper,
    private val apiErrorWrapperContract: ApiErrorWrapper,
) : SearchRepository {
    override suspend fun autocomplete(query: String): Flow<AutocompleteResult> {
        val deviceId = deviceManager.environment
        return flowOf(apiErrorWrapperContract.wrapApiError<AutocompleteResult>(emptyList()) {
            searchService.autocomplete(
                clientUniqueId = deviceId,
                query = query,
                count = 7
            )
        })
    }

    override suspend fun search(
        query: String,
        offset: Int,
        limit: Int,
        filters: SearchFilters,
        isUserAware: Boolean
    ): Flow<SearchResultModel> {
        // The token is read once, before the request, and captured by the wrapped lambda.
        val authToken = userSessionManager.getToken()
        val deviceId = deviceManager.environment

        return flowOf(
            searchResultMapper.map(
                apiErrorWrapperContract.wrapApiError<SearchResult>(emptyList()) {
                    // The filters, query and paging become the request body, and isUserAware is
                    // passed in the withAttributes position.
                    val searchParams = filters.toSearchParams(
                        query,
                        offset,
                        limit,
                        isUserAware
                    )
                    searchService.search(
                        clientUniqueId = deviceId,
                        searchParams = searchParams,
                        authToken = authToken
                    )
                }
            )
        )
    }

    override suspend fun categoryFacets(query: String, filters: SearchFilters): Flow<CategoryFacetResponse> {
        val deviceId = deviceManager.environment
        return flowOf(apiErrorWrapperContract.wrapApiError<CategoryFacetResponse>(emptyList()) {
            // Offset and pageSize are zero and attributes are off, since this call returns only a
            // CategoryFacetResponse and no result page.
            val searchParams = filters.toSearchParams(
                query = query,
                offset = 0,
                pageSize = 0,
                withAttributes = false
            )
            searchService.getCategoriesFacet(clientUniqueId = deviceId, searchParams = searchParams)
        })
    }
}
