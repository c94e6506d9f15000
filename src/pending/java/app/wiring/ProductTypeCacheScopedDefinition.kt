package app.wiring

import listing.productType.ProductTypeCacheImpl

/**
 * Created empty, with no dependencies taken from p1.
 */
internal class ProductTypeCacheScopedDefinition : Function2<ni0.a_2,ki0.a_2,ProductTypeCacheImpl> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): ProductTypeCacheImpl {
        return ProductTypeCacheImpl()
    }
}
