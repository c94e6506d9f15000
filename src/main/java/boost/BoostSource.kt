/*
 * Declares a suspending lookup of boost options for an optional product type and attribute
 * selections.
 */
package boost

import app.attribute.AttributeState
import app.common2.Result2
import galleza.ProductType

interface BoostSource {

    suspend fun loadBoosts(
        productType: ProductType?,
        attributes: Map<String, Set<String>>,
        attributeStates: Map<String, AttributeState>,
    ): Result2<List<BoostOption>>
}
