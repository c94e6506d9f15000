/*
 * Keeps the most recently stored product in memory. Writes go through a mutex, while getProduct
 * reads the field directly and returns null until the first store.
 */
package app.product.cache

import ch.ricardo.shared.data.models.response.product.Product
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LocalProductCache : ProductCache {

    private var product: Product? = null
    private val mutex = Mutex()

    override fun getProduct() = product

    override suspend fun storeProduct(product: Product) {
        mutex.withLock {
            this.product = product
        }
    }

}
