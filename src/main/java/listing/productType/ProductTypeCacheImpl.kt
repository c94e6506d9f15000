/*
 * Keeps product types in memory: suggestion lists and insert ids in two concurrent maps sharing
 * one key built from search text and category, and the full type list in a MutexProtectedList.
 * putSuggestions writes both maps together, while the getters read each map on its own. The full
 * list is set through the suspending storeProductTypes and read back without suspending.
 */
package listing.productType

import money2.MutexProtectedList
import galleza.ProductType
import java.util.concurrent.ConcurrentHashMap

class ProductTypeCacheImpl : ProductTypeCache {
    /**
     * A lookup for a key that was never put returns null.
     */
    private val suggestionsCache = ConcurrentHashMap<String, List<ProductType>>()
    private val productTypeStore = MutexProtectedList<ProductType>()
    /**
     * Holds the insert id given to putSuggestions, which getCachedTitle returns for the same key.
     */
    private val titleCache = ConcurrentHashMap<String, String>()

    override suspend fun storeProductTypes(types: List<ProductType>) {
        productTypeStore.assign(types)
    }

    override fun putSuggestions(
        searchText: String,
        buildCategoryKey: String?,
        suggestions: List<ProductType>,
        insertId: String
    ) {
        // The key is the search text followed by the category, e.g. "shoe" and "12" give "shoe12";
        // a later put with the same key replaces both entries.
        suggestionsCache[buildKey(searchText, buildCategoryKey)] = suggestions
        titleCache[buildKey(searchText, buildCategoryKey)] = insertId
    }

    override fun getCachedSuggestions(
        searchText: String,
        buildCategoryKey: String?
    ): List<ProductType>? =
        suggestionsCache[buildKey(searchText, buildCategoryKey)]

    override fun getCachedTitle(
        searchText: String,
        buildCategoryKey: String?
    ): String? =
        titleCache[buildKey(searchText, buildCategoryKey)]

    // An empty store is reported as null.
    override fun getAllCachedProductTypes(): Collection<ProductType>? =
        productTypeStore.list.takeIf { it.isNotEmpty() }

    // A missing category key adds nothing to the cache key.
    private fun buildKey(searchText: String, buildCategoryKey: String?): String =
        searchText + (buildCategoryKey ?: "")
}
