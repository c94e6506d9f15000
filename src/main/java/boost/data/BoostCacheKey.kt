/*
 * Identifies a cached boost list by product type key and attribute selection.
 */
package boost.data

internal data class BoostCacheKey(
    val productType: String,
    val attributes: Map<String, Set<String>>,
)
