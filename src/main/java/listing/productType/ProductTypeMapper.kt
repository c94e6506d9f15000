/*
 * Declares conversion from network responses to ProductType models: a plain list, and a
 * suggestions response split into its types and insert id.
 */
package listing.productType

import ch.ricardo.lanberel.steps.productType.data.ProductTypeResponse
import ch.ricardo.lanberel.steps.productType.data.ProductTypeSuggestionsResponse
import galleza.ProductType

interface ProductTypeMapper {
    fun mapProductTypes(response: List<ProductTypeResponse>): List<ProductType>
    fun mapSuggestions(response: ProductTypeSuggestionsResponse): Pair<List<ProductType>, String>
}
