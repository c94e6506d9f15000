/*
 * Groups product type, attribute value sets and selected boost option key together.
 */
package boost

import galleza.ProductType

data class ObservablePTAttributes(
    val productType: ProductType?,
    val attributes: Map<String, Set<String>>,
    val selectedBoostOptionKey: String?,
)
