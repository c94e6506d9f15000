/*
 * Holds the latest product in a MutableStateFlow, which setProduct overwrites and asFlow exposes
 * read-only.
 */
package productStore

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import product.models.Product as Listing

internal class ProductStoreImpl : ProductStore {
    /**
     * Null means no product set yet, and setting an equal value emits nothing.
     */
    private val state = MutableStateFlow<Listing?>(null)

    override fun setProduct(product: Listing) {
        state.value = product
    }

    override fun asFlow(): StateFlow<Listing?> = state.asStateFlow()
}
