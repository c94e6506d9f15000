package app.wiring

import listing.productType.ProductTypeMapperImpl

/**
 * Builds listing.productType.ProductTypeMapperImpl, not the productType one.
 */
internal class ProductTypeMapperFactoryDefinition : Function2<ni0.a_2,ki0.a_2,ProductTypeMapperImpl> {
    override fun invoke(p1: ni0.a_2, p2: ki0.a_2): ProductTypeMapperImpl {
        return ProductTypeMapperImpl()
    }
}
