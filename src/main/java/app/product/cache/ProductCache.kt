/*
 * Defines a holder for one product, with a plain read and a suspending store.
 */
package app.product.cache

import ch.ricardo.shared.data.models.response.product.Product

interface ProductCache {
    fun getProduct(): Product?
    suspend fun storeProduct(product: Product)
}
