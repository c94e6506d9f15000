/*
 * Retrofit endpoints for product types: one lists every type, and the other asks for suggestions
 * for a title, optionally narrowed by asset id. Both take the Authorization header as a raw string
 * and return the Retrofit Response.
 */
package listing.productType

import ch.ricardo.lanberel.steps.productType.data.ProductTypeResponse
import ch.ricardo.lanberel.steps.productType.data.ProductTypeSuggestionsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface ProductTypeService {
    @GET("product-types")
    suspend fun fetchProductTypes(
        @Header("Authorization") authToken: String,
    ): Response<List<ProductTypeResponse>>

    @GET("product-types/suggestions")
    suspend fun fetchProductTypeSuggestions(
        @Header("Authorization") authToken: String,
        @Query("title") title: String,
        @Query("asset_id") coverId: String?,
    ): Response<ProductTypeSuggestionsResponse>
}
