/*
 * Converts responses into ProductType field by field, reusing the list mapping for suggestions and
 * passing the insert id through unchanged.
 */
package listing.productType

import ch.ricardo.lanberel.steps.productType.data.ProductTypeResponse
import ch.ricardo.lanberel.steps.productType.data.ProductTypeSuggestionsResponse
import galleza.ProductType

class ProductTypeMapperImpl : ProductTypeMapper {
    /**
     * Each response becomes one ProductType built from its key, name and source, in the same
     * order; an empty list maps to an empty list.
     */
    override fun mapProductTypes(response: List<ProductTypeResponse>): List<ProductType> =
        response.map { ProductType(it.key, it.name, it.productTypeSource) }

    override fun mapSuggestions(response: ProductTypeSuggestionsResponse): Pair<List<ProductType>, String> {
        val suggestions = mapProductTypes(response.productTypes)
        val insertId = response.insertId
        return suggestions to insertId
    }
}
