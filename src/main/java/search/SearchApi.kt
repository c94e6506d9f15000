/*
 * Declares the Retrofit endpoints for search: posting search parameters for a result page,
 * fetching autocomplete suggestions, and posting parameters for category facets. Every call sends
 * R-Client-Unique-Id and returns the raw Response, so callers can inspect the status and error
 * body.
 */
package search

import ch.ricardo.shared.data.models.request.search.SearchParams
import ch.ricardo.shared.data.models.response.search.AutocompleteResult
import ch.ricardo.shared.data.models.response.search.CategoryFacetResponse
import ch.ricardo.shared.data.models.response.search.SearchResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface SearchApi {

    /**
     * Authorization is nullable, and Retrofit leaves out a null header, so this call can also be
     * sent without a token.
     */
    @POST("search")
    suspend fun search(
        @Header("Authorization") authToken: String?,
        @Header("R-Client-Unique-Id") clientUniqueId: String,
        @Body searchParams: SearchParams
    ): Response<SearchResult>

    /**
     * Only autocomplete pins an API version header, and it is fixed at compile time.
     */
    @Headers("R-Api-Version:2020-04-30")
    @GET("search/autocomplete")
    suspend fun autocomplete(
        @Header("R-Client-Unique-Id") clientUniqueId: String,
        @Query("query") query: String,
        @Query("count") count: Int
    ): Response<AutocompleteResult>

    @POST("search/categoriesfacet")
    suspend fun getCategoriesFacet(
        @Header("R-Client-Unique-Id") clientUniqueId: String,
        @Body searchParams: SearchParams,
    ): Response<CategoryFacetResponse>
}
