/*
 * Declares the network calls: one returning every product type response, one returning suggestions
 * for a search text and optional category key.
 */
package listing.productType

import ch.ricardo.lanberel.steps.productType.data.ProductTypeResponse
import ch.ricardo.lanberel.steps.productType.data.ProductTypeSuggestionsResponse

interface ProductTypeRemoteDataSource {
    suspend fun getAllProductTypes(): List<ProductTypeResponse>
    suspend fun getSuggestions(
        searchText: String,
        buildCategoryKey: String?
    ): ProductTypeSuggestionsResponse
}
