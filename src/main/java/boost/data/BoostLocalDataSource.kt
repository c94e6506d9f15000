/*
 * Stores and retrieves boost lists keyed by product type key and attribute selection. A null
 * result means nothing usable is stored.
 */
package boost.data

import boost.BoostOption

interface BoostLocalDataSource {
    fun saveBoosts(
        attributes: Map<String, Set<String>>,
        boosts: List<BoostOption>,
        productType: String,
    )

    fun loadBoosts(
        productType: String,
        attributes: Map<String, Set<String>>,
    ): List<BoostOption>?
}
