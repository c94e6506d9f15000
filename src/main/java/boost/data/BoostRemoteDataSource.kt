/*
 * Fetches boost options from the network for a product type, an attribute selection and the
 * attribute states, and reports the outcome as a Result2.
 */
package boost.data

import app.attribute.AttributeState
import app.common2.Result2
import boost.BoostOption
import galleza.ProductType

interface BoostRemoteDataSource {
    suspend fun fetchBoosts(
        productType: ProductType,
        attributes: Map<String, Set<String>>,
        attributeStates: Map<String, AttributeState>,
    ): Result2<List<BoostOption>>
}
