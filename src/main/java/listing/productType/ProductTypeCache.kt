/*
 * Describes a local store for product types: one full list set by a suspending call, plus
 * suggestion lists and titles saved and looked up by search text and optional category key.
 */
package listing.productType

import galleza.ProductType

interface ProductTypeCache {
    fun getCachedSuggestions(searchText: String, buildCategoryKey: String?): List<ProductType>?
    fun getCachedTitle(searchText: String, buildCategoryKey: String?): String?
    fun getAllCachedProductTypes(): Collection<ProductType>?

    suspend fun storeProductTypes(productTypes: List<ProductType>)
    fun putSuggestions(
        searchText: String,
        buildCategoryKey: String?,
        suggestions: List<ProductType>,
        insertId: String
    )
}
