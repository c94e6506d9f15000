/*
 * Builds a SaveSearchRequest from the stored filters and query via SearchParamsMapper, then posts
 * it through the repository's bookmarkService with the token, returning the Retrofit Response.
 */
package bookmark

import ch.ricardo.data.models.request.cockpit.SaveSearchRequest
import ch.ricardo.shared.data.search.SearchFilters
import app.search.mapper.SearchParamsMapper
import retrofit2.Response
import ch.ricardo.data.models.response.cockpit.SaveSearchResponse

internal class SaveSearchRequestBlock constructor(
    private val repository: BookmarkRepositoryImpl,
    private val authToken: String,
    private val filters: SearchFilters,
    private val query: String
) {
    suspend operator fun invoke(): Response<SaveSearchResponse> {
        // Only filters and query vary between calls; priceHistogram, categoryID and storeType are
        // always passed as false, 0 and 0.
        val request = SaveSearchRequest(
            searchParams = SearchParamsMapper.toSearchParams(
                searchFilters = filters,
                priceHistogram = false,
                categoryID = 0,
                searchTerm = query,
                storeType = 0
            )
        )
        return repository.bookmarkService.saveSearch(authToken, request)
    }
}
