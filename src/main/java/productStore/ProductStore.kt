/*
 * Contract for holding one current product, observed as a StateFlow.
 */
package productStore

import kotlinx.coroutines.flow.StateFlow
import product.models.Product as Listing

interface ProductStore {
    fun setProduct(product: Listing)

    fun asFlow(): StateFlow<Listing?>
}
